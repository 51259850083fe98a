/*
 * A list row showing one drawable resource, with its height and scale type set on each bind.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets

import android.view.ViewGroup
import android.widget.ImageView
import cz.jalmevel.et_kutils.R

/** An image from a drawable resource. */
open class ImageWidget : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    override val viewLayoutId: Int = R.layout.widget_image

    var drawableRes: Int? = null
    var heightPx: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    var scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP

    override fun bind(holder: DynamicViewHolder) {
        val imageView = holder.itemView.findViewById<ImageView>(R.id.imageView)
        // With no resource the image is cleared, so a reused view does not keep the previous row's
        // picture.
        drawableRes?.let { imageView.setImageResource(it) } ?: imageView.setImageDrawable(null)
        imageView.scaleType = scaleType
        // Setting layoutParams again, not only changing the height, makes the view lay itself out
        // anew.
        imageView.layoutParams = imageView.layoutParams.apply { height = heightPx }
    }
}
