/*
 * Fills a ticket layout with a status badge, a title, a subtitle and a thumbnail, all taken from
 * the widget's public properties. The caller sets those properties, and bind then copies them into
 * the views of the holder it is given and stores that holder in lastHolder. The thumbnail source
 * is chosen in order: a local path, then a URL, then the default drawable, and otherwise the image
 * is cleared. Both Glide loads use the same listener, which hides the progress bar when a load
 * finishes. getHash joins the text and source fields so callers can compare content.
 */
package cz.jalmevel.et_kutils.tickets

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import cz.jalmevel.et_kutils.GlideApp
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.dp
import cz.jalmevel.et_kutils.getETColor
import cz.jalmevel.et_kutils.visible
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget

/**
 * Passes 1L and the given id string to the base widget, and supplies widget_ticket as the layout
 * through viewLayoutId.
 */
class TicketWidget(idStr:String):MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>(1L, idStr) {

    /**
     * A null value hides the whole status card in bind, and any other value, even an empty string,
     * shows it.
     */
    var statusText:String? = null
    var statusBgColor:Int = getETColor(appContext, R.color.transparent)
    var titleText:String = ""
    /**
     * When null, bind leaves the TextView's current color as it is.
     */
    var titleTextColor: Int? = null
    var subtitleText:String = ""
    var subtitleTextColor: Int? = null
    var paddigBetweenViewsPx:Int = 10.dp
    var thumbnail_vertical_margin:Int = 8.dp
    var list_item_thumbnail_left_margin:Int = 16.dp
    var icon_vertical_margin:Int = 8.dp
    var icon_left_margin:Int = 16.dp
    var paddigBetweenViewsIconPx:Int = 16.dp
    var thumbnailUrl:String? = null
    var thumbnailPath:String? = null
    var defaultIconDrawable:Drawable? = null

    /**
     * Set on every bind, so it always points to the holder that was bound most recently.
     */
    var lastHolder: DynamicViewHolder? = null

    override val viewLayoutId: Int
        get() = R.layout.widget_ticket


    override fun bind(holder: DynamicViewHolder) {
        super.bindDefault(holder)
        lastHolder = holder

        // The right margin reuses the vertical value, so the defaults give 16dp on the left and
        // 8dp on the top, right and bottom.
        val list_item_thumbnail_bottom_margin = thumbnail_vertical_margin
        val list_item_thumbnail_top_margin = thumbnail_vertical_margin
        val list_item_thumbnail_right_margin = thumbnail_vertical_margin


        with(holder.itemView) {

            findViewById<CardView>(R.id.statusCardView).run {

                visible(statusText != null)
            }

            findViewById<CardView>(R.id.statusCardView).run {
                setCardBackgroundColor(statusBgColor)
            }

            findViewById<TextView>(R.id.statusTextView).run {
                text = statusText
            }

            findViewById<TextView>(R.id.textTitle).run {
                text = titleText

                if (titleTextColor != null)
                    setTextColor(titleTextColor!!)
                setPadding(paddigBetweenViewsPx, 0, paddigBetweenViewsPx, 0)


            }

            findViewById<TextView>(R.id.textSubtitle).run {
                setPadding(paddigBetweenViewsPx, 0, paddigBetweenViewsPx, 0)
                text = subtitleText
                if (subtitleTextColor != null)
                    setTextColor(subtitleTextColor!!)
            }

            val imageThumbBg = findViewById<AppCompatImageView>(R.id.imageThumbBg)

            // The background image is hidden on every bind, and nothing in this class shows it
            // again.
            imageThumbBg.visible(false)

            findViewById<AppCompatImageView>(R.id.imageThumb).run {

                // The margins take effect only when the thumbnail's layout params are margin
                // params.
                val thumbParams = layoutParams as? ViewGroup.MarginLayoutParams
                thumbParams?.setMargins(list_item_thumbnail_left_margin, list_item_thumbnail_top_margin, list_item_thumbnail_right_margin, list_item_thumbnail_bottom_margin)
                layoutParams = thumbParams
            }

            // isNullOrEmpty treats an empty path the same as a missing one, so the URL is tried
            // next.
            if (!thumbnailPath.isNullOrEmpty()) {

                // Skips the memory cache, so each bind of a local path reads from Glide's disk
                // cache or from the file itself.
                GlideApp.with(appContext)
                    .asBitmap()
                    .load(thumbnailPath)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .listener(defaultListenerBitmap(progressBar = findViewById<ProgressBar>(R.id.progressBar)))
                    .into(findViewById<AppCompatImageView>(R.id.imageThumb))
            } else {
                if (!thumbnailUrl.isNullOrEmpty()) {
                    // The progress bar is shown only for URL loads, and the listener hides it
                    // again.
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                    GlideApp.with(appContext)
                        .asBitmap()
                        .load(thumbnailUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(defaultListenerBitmap(progressBar = findViewById<ProgressBar>(R.id.progressBar)))
                        .into(findViewById<AppCompatImageView>(R.id.imageThumb))
                } else {
                    if (defaultIconDrawable != null) {
                        findViewById<AppCompatImageView>(R.id.imageThumb).setImageDrawable(defaultIconDrawable)
                    } else {
                        // Clearing the image stops the view from keeping a thumbnail left over
                        // from an earlier bind.
                        findViewById<AppCompatImageView>(R.id.imageThumb).setImageDrawable(null)
                    }
                }
            }//thumbnail


            findViewById<ConstraintLayout>(R.id.container)


       }
    }//bind

    /**
     * Kotlin string concatenation turns null fields into "null", and colors, margins and the
     * default drawable are not part of the hash.
     */
    override fun getHash(): String {

        return titleText + subtitleText + thumbnailUrl + thumbnailPath + idString + statusText
    }


    // Hides the progress bar once loading finishes, whether it succeeded or failed.
    private fun defaultListenerBitmap(progressBar: View?): RequestListener<Bitmap> {
        return object :
            RequestListener<Bitmap> {
            override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                progressBar?.visibility = View.GONE
                // Returning false lets Glide go on and put the bitmap into the target.
                return false
            }

            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                // The bar is hidden on failure too, and returning false leaves the failure to
                // Glide's normal handling.
                progressBar?.visibility = View.GONE
                return false
            }
        }
    }
}
