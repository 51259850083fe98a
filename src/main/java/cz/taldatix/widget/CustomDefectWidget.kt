/*
 * Renders one list row with a title, subtitle, date text, an arrow and a round thumbnail. The
 * caller sets the public fields, and each call to bind reads them again, so changing a field and
 * rebinding updates the row. The thumbnail comes from a local path if one is set, otherwise from a
 * URL, otherwise a fixed placeholder.
 */
package cz.taldatix.widget

import android.graphics.Bitmap
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import cz.jalmevel.et_kutils.GlideApp
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.getETColor
import cz.jalmevel.et_kutils.visible
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.taldatix.R

/**
 * The item id goes to the base constructor twice: once as a number and once as its decimal string.
 */
class CustomDefectWidget(itemId: Long) : MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>(itemId, itemId.toString()) {
    override val viewLayoutId: Int = R.layout.widget_base_list

    var title: String? = null
    var subtitle: String? = null
    var dateText: String? = null
    /**
     * This is a color resource id, not a color value. It is resolved through getETColor on each
     * bind.
     */
    var titleColorRes: Int = R.color.colorAccent
    var thumbnailUrl: String? = null
    var thumbnailPath: String? = null
    /**
     * This is overwritten on every bind with the holder that was bound most recently.
     */
    var lastHolder: DynamicViewHolder? = null

    override fun bind(holder: DynamicViewHolder) {
        // The base default binding runs first, so the view settings below are applied after it.
        super.bindDefault(holder)

        lastHolder = holder
        val item = holder.itemView

        val tvTitle = item.findViewById<TextView>(R.id.titleTextView)
        // toUpperCase uses the device's default locale. A null title gives null text, and the next
        // line hides the view.
        tvTitle.text = title?.toUpperCase()
        // Visibility depends only on the null check, so an empty title still leaves the view
        // visible.
        tvTitle.visible(title != null)
        tvTitle.setTextColor(appContext.getETColor(titleColorRes))

        val tvSubtitle = item.findViewById<TextView>(R.id.subtitleTextView)
        tvSubtitle.visible(subtitle != null)
        tvSubtitle.text = subtitle

        val dateTextView = item.findViewById<TextView>(R.id.dateTextView)
        dateTextView.visible(dateText != null)
        dateTextView.text = dateText

        // The arrow is shown only while the base onClickListener is non-null.
        item.findViewById<AppCompatImageView>(R.id.arrowImageView).visible(onClickListener != null)

        // The path wins over the URL. isNullOrEmpty treats an empty string the same as null, so an
        // empty path falls through to the URL branch.
        when {
            !thumbnailPath.isNullOrEmpty() -> {
                GlideApp.with(appContext)
                    .asBitmap()
                    .load(thumbnailPath)
                    .apply {
                        diskCacheStrategy(DiskCacheStrategy.ALL)
                        // Loads from a path bypass the memory cache. Each bind then decodes again
                        // from the disk cache or the file, unlike URL loads.
                        skipMemoryCache(true)
                        circleCrop()
                        placeholder(R.drawable.uk_placeholder)
                        // A failed load shows the same placeholder as the loading state.
                        error(R.drawable.uk_placeholder)
                    }
                    .into(item.findViewById<AppCompatImageView>(R.id.iconImageView))
            }
            !thumbnailUrl.isNullOrEmpty() -> {
                GlideApp.with(appContext)
                    .asBitmap()
                    .load(thumbnailUrl)
                    .apply {
                        diskCacheStrategy(DiskCacheStrategy.ALL)
                        placeholder(R.drawable.uk_placeholder)
                        circleCrop()
                        error(R.drawable.uk_placeholder)
                    }
                    .into(item.findViewById<AppCompatImageView>(R.id.iconImageView))
            }
            else -> {
                // With no source at all, the placeholder is set directly without going through
                // Glide.
                item.findViewById<AppCompatImageView>(R.id.iconImageView).setImageResource(R.drawable.uk_placeholder)
            }
        }
    }

    private fun defaultListenerBitmap(progressBar: View?) = object : RequestListener<Bitmap> {
        override fun onResourceReady(
            resource: Bitmap?,
            model: Any?,
            target: Target<Bitmap>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            progressBar?.visibility = View.GONE
            return false
        }

        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
            progressBar?.visibility = View.GONE
            return false
        }

    }


}
