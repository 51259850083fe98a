/*
 * Renders one list row with an icon or remote thumbnail, a title, a subtitle, a date and an arrow.
 * Callers set the public properties, and bind then copies them into the inflated view. Each
 * optional text view is shown only when its value is non-null. A non-blank thumbnailUrl takes
 * precedence over icon and is loaded through GlideUtils with a circle crop; otherwise the icon's
 * drawable or a placeholder is shown.
 */
package cz.taldatix.widget

import android.graphics.Bitmap
import android.util.TypedValue
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import cz.jalmevel.et_importer.util.PreparatorUtils
import cz.jalmevel.et_kutils.GlideUtils
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.getETColor
import cz.jalmevel.et_kutils.visible
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.taldatix.R
import cz.taldatix.util.Icon
import kotlinx.android.synthetic.main.widget_base_list.view.*

class BaseListWidget(val idStr: String = "") : MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>(-1L, idStr) {

    override val viewLayoutId: Int = R.layout.widget_base_list

    var icon: Icon? = null
    var thumbnailUrl: String? = null
    var title: String? = null
    var subtitle: String? = null
    var dateText: String? = null
    var titleColorRes: Int = R.color.colorAccent
    var subtitleMaxLines: Int = 1
    // Held in pixels, because getDp converts 14 dp once at construction. bind applies it with
    // COMPLEX_UNIT_PX so it is not scaled a second time.
    var subtitleTextSize: Float = getDp(14.0f)
    var titleToUpperCase: Boolean = true
    var withBackground: Boolean = false

    var hideIcon: Boolean = false

    override fun bind(holder: DynamicViewHolder) {
        with(holder.itemView) {
            titleTextView.text = if (titleToUpperCase) title?.toUpperCase() else title
            titleTextView.visible(title != null)
            titleTextView.setTextColor(getETColor(appContext, titleColorRes))

            // The circle background needs 8 dp of padding so the image sits inside it. Both
            // branches set background and padding so that nothing from an earlier bind carries
            // over.
            if (withBackground) {
                iconImageView.setBackgroundResource(R.drawable.circle_background)
                iconImageView.setPadding(getDp(8), getDp(8), getDp(8), getDp(8))
            } else {
                iconImageView.background = null
                iconImageView.setPadding(getDp(0), getDp(0), getDp(0), getDp(0))
            }

            subtitleTextView.visible(subtitle != null)
            subtitleTextView.text = subtitle
            subtitleTextView.maxLines = subtitleMaxLines
            subtitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSize)

            dateTextView.visible(dateText != null)
            dateTextView.text = dateText

            // The arrow appears only when a click listener is set on the widget.
            arrowImageView.visible(onClickListener != null)

            if (!thumbnailUrl.isNullOrBlank()) {
                // A thumbnail always drops the padding, overriding the padding set above even when
                // withBackground is true.
                iconImageView.setPadding(getDp(0), getDp(0), getDp(0), getDp(0))

                progressBar?.visibility = View.GONE

                // If getImageToLoadByGlide returns null, the raw thumbnailUrl is loaded instead.
                val finalUrl = PreparatorUtils.getImageToLoadByGlide(thumbnailUrl)
                // The target decodes the image at 65 dp wide and original height, then puts the
                // bitmap straight into iconImageView. The placeholder and progressBar are handed
                // to GlideUtils.
                GlideUtils.loadImageToTarget(finalUrl
                        ?: (thumbnailUrl
                                ?: ""), object : SimpleTarget<Bitmap>(getDp(65), Target.SIZE_ORIGINAL) {

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        iconImageView.setImageBitmap(resource)
                    }
                }, progressBar,
                        R.drawable.uk_placeholder,
                        { it.circleCrop() })
            } else {
                // Without a thumbnail, the icon's drawable is used. A missing icon or a null
                // drawable falls back to the placeholder.
                icon?.drawable?.let {
                    iconImageView.setImageDrawable(it)
                } ?: run {
                    iconImageView.setImageResource(R.drawable.uk_placeholder)
                }
            }

            iconFrameLayout.visible(!hideIcon)
        }
    }

    private fun defaultListenerBitmap(progressBar: View?) = object : RequestListener<Bitmap> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
            progressBar?.visibility = View.GONE

            return false
        }

        override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {

            progressBar?.visibility = View.GONE

            return false
        }
    }

}
