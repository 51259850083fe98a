/*
 * Shows a picked or remote image in a rounded frame and acts as the callback for the multipicker
 * image picker. A chosen image or a tap on delete updates imagePath, notifies delegate through
 * photoChanged and calls refresh, which re-runs bind on the holder kept from the last bind. bind
 * loads the local imagePath in preference to imageUrl with Glide, and it sets the delete icon, the
 * extra button, the subtitle and the background from the widget's fields.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback
import com.kbeanie.multipicker.api.entity.ChosenImage

import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.getAppContext
import cz.jalmevel.et_kutils.getETColor
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.visible
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget.DynamicViewHolder

class ImagePickWidget(private val context: Context = getAppContext(), idString: String = "")
    : MyDynamicWidget<DynamicViewHolder>(-1L, idString), ImagePickerCallback {

    /**
     * Url of an image - as an additional option
     */
    var imageUrl: String? = null

    /**
     * Filled image path
     */
    var imagePath: String? = null

    /**
     * Does nothing until bind has stored a holder in lastHolder.
     */
    fun refresh() {
        lastHolder?.let { bind(it) }
    }

    var delegate: IImagePickerDelegate? = null

    /**
     * Whether to show the delete button
     */
    var showDelete: Boolean = false

    /**
     * Additional click on the main button
     */
    var btnOnClick: View.OnClickListener? = null

    override val viewLayoutId: Int = R.layout.widget_pick_image

    /**
     * When several images arrive, the last one wins, and thumb falls back to the original path.
     * With a null or empty list, imagePath keeps its old value and the delegate still gets an
     * empty thumb.
     */
    override fun onImagesChosen(images: MutableList<ChosenImage>?) {
        var thumb = ""

        images?.forEach {
            imagePath = it.originalPath
            thumb = it.thumbnailPath ?: it.originalPath
        }
        delegate?.photoChanged(imagePath, thumb)

        refresh()
    }

    /**
     * errorText is ignored; the user sees a fixed string resource instead.
     */
    override fun onError(errorText: String?) {
        Toast.makeText(context,
                getAppContext().getString(R.string.failed_to_pick_kutils),
                Toast.LENGTH_SHORT)
                .show()
    }

    private var lastHolder: DynamicViewHolder? = null

    override fun bind(holder: DynamicViewHolder) {
        super.bindDefault(holder)
        lastHolder = holder

        val itemView = holder.itemView

        itemView.findViewById<AppCompatImageView>(R.id.deleteImageView).visible(showDelete)
        itemView.findViewById<AppCompatImageView>(R.id.deleteImageView).setOnClickListener {
            // The path is cleared and the view redrawn before the delegate is told the photo was
            // removed.
            imagePath = null
            refresh()

            delegate?.photoChanged(null, null)
        }

        // A local path takes precedence over imageUrl when loading into the image view.
        if (imagePath != null) {
            Glide.with(itemView.context)
                .load(imagePath)
                .into(itemView.findViewById<ImageView>(R.id.image))

            itemView.findViewById<TextView>(R.id.subtitleTextView).visibility = View.GONE
        } else {
            Glide.with(itemView.context)
                .load(imageUrl)
                .into(itemView.findViewById<ImageView>(R.id.image))

            if (imageUrl.isNullOrBlank()) {
                itemView.findViewById<TextView>(R.id.subtitleTextView).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.subtitleTextView).visibility = View.GONE
            }
        }

        itemView.findViewById<AppCompatImageButton>(R.id.btn).setOnClickListener(btnOnClick)
        // Shown only with a listener and a null imageUrl; an empty-string URL still hides it.
        itemView.findViewById<AppCompatImageButton>(R.id.btn).visible(btnOnClick != null && imageUrl == null)
        itemView.findViewById<TextView>(R.id.subtitleTextView).visible(btnOnClick != null && imageUrl == null && imagePath == null)

        val shape = GradientDrawable()

        // Copied into a local so the mutable property can be smart-cast after the null check; with
        // a null fillColor the shape gets no fill colour.
        var _fillColor = fillColor
        if (_fillColor != null) {
            shape.setColor(itemView.context.getETColor(_fillColor))
        }
        shape.cornerRadius = getDp(10f)

        itemView.findViewById<FrameLayout>(R.id.contentFrameLayout).background = shape
    }

    /**
     * Background of this View is FrameLayout ..
     */
    var fillColor: Int? = R.color.gray_background
}
