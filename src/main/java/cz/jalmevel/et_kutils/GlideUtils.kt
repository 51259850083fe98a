/*
 * Wraps Glide requests so callers can load an image from a URL, a resource id or any model into an
 * ImageView, a bitmap target or no target at all, with shared defaults. Each helper builds a
 * request from GlideApp, sets disk caching, a placeholder drawable for loading or failure and a
 * listener, then starts it. The default listeners only hide an optional progress view when the
 * load ends, so a caller who passes its own listener must hide that view itself.
 */
package cz.jalmevel.et_kutils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target

object GlideUtils {
    /**
     * This is a helper to fetch image without a need to show it
     */
    fun fetch(url: String, listener: RequestListener<Drawable>, appContext: Context) {
        // No target is given, so submit() loads into a future that is discarded here, and the
        // listener is the only way the caller sees the image or the failure.
        GlideApp.with(appContext).load(url).listener(listener).submit()
    }

    /**
     * This helper use for load image into SimpleTarget<Bitmap>
     */
    fun loadIntoBitmap(
        url: String,
        simpleTargetBitmap: SimpleTarget<Bitmap>,
        progressBar: View? = null,
        appContext: Context,
        withPlaceholder: Boolean = true,
        listener: RequestListener<Bitmap> = defaultListenerBitmap(progressBar)
    ) {
        // The disk cache keeps both source and decoded data, while skipping the memory cache makes
        // each call decode again instead of reusing an in-memory copy.
        val mainRequest = GlideApp.with(appContext)
            .asBitmap()
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(true)

        // withPlaceholder only controls the drawable shown while loading. The error drawable below
        // is set either way, so with false a failed load still shows the placeholder.
        if (withPlaceholder)
            mainRequest.placeholder(R.drawable.placeholder)
        mainRequest.error(R.drawable.placeholder)
            .listener(listener)
            .into(simpleTargetBitmap)
    }

    /**
     * Main helper for image loading by URL
     */
    fun load(
        url: String,
        view: ImageView,
        progressBar: View? = null,
        appContext: Context,
        withPlaceholder: Boolean = true,
        listener: RequestListener<Drawable> = defaultListener(progressBar),
        cacheStrategy: DiskCacheStrategy = DiskCacheStrategy.ALL
    ) {
        // The default listener is built from progressBar at call time, because Kotlin evaluates
        // default arguments on each call and may use earlier parameters.
        val mainRequest = GlideApp.with(appContext).load(url)
            .diskCacheStrategy(cacheStrategy)
            .skipMemoryCache(true)
            .listener(listener)

        if (withPlaceholder)
            mainRequest.placeholder(R.drawable.placeholder)

        // error and into come last so the request starts with every option set, and into also
        // cancels any earlier request on the same view.
        mainRequest.error(R.drawable.placeholder)
            .into(view)
    }

    /**
     * Main helper for image loading by resource id
     */
    fun load(
        res: Int,
        view: ImageView,
        progressBar: View? = null,
        appContext: Context,
        withPlaceholder: Boolean = true,
        listener: RequestListener<Drawable> = defaultListener(progressBar)
    ) {
        // This is the same chain as the URL overload, but the model is a resource id and the disk
        // strategy is fixed to ALL.
        val mainRequest = GlideApp.with(appContext).load(res)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(true)
            .listener(listener)

        if (withPlaceholder)
            mainRequest.placeholder(R.drawable.placeholder)

        mainRequest.error(R.drawable.placeholder)
            .into(view)
    }

    /**
     * This helper use for load image into imageView; the started glide request is passed to applyBlock and returned
     */
    fun loadImageToView(
        obj: Any,
        imageView: ImageView,
        progressBar: View? = null,
        placeHolderRes: Int? = R.drawable.placeholder,
        applyBlock: (GlideRequest<Bitmap>) -> Unit,
    ): GlideRequest<Bitmap> {

        return GlideApp.with(appContext)
            .asBitmap()
            .load(obj)
            .apply {
                diskCacheStrategy(DiskCacheStrategy.ALL)
                // A null placeHolderRes turns off both the loading and the error drawable, while a
                // value sets both to the same resource.
                if (placeHolderRes != null) {
                    placeholder(placeHolderRes)
                    error(placeHolderRes)
                }
                listener(defaultListenerBitmap(progressBar))
                into(imageView)
                applyBlock(this)
            }
    }

    /**
     * This helper use for load image into SimpleTarget<Bitmap>; the started glide request is passed to applyBlock and returned
     */
    fun loadImageToTarget(
        obj: Any,
        simpleTarget: SimpleTarget<Bitmap>,
        progressBar: View? = null,
        placeHolderRes: Int? = R.drawable.placeholder,
        applyBlock: (GlideRequest<Bitmap>) -> Unit,
    ): GlideRequest<Bitmap> {

        return GlideApp.with(appContext)
            .asBitmap()
            .load(obj)
            .apply {
                diskCacheStrategy(DiskCacheStrategy.ALL)
                if (placeHolderRes != null) {
                    placeholder(placeHolderRes)
                    error(placeHolderRes)
                }
                // The progress-hiding listener is always attached here, since this helper offers
                // no listener parameter.
                listener(defaultListenerBitmap(progressBar))
                into(simpleTarget)
                applyBlock(this)
            }
    }

    // Hides the progress view once loading finishes, without consuming the event
    private fun defaultListener(progressBar: View?) = object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false lets Glide go on with its usual handling, so the error drawable
            // still reaches the target.
            progressBar?.visibility = View.GONE
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            // This also returns false, so Glide still delivers the loaded image to the target
            // after the progress view is hidden.
            progressBar?.visibility = View.GONE
            return false
        }
    }

    // Hides the progress view once loading finishes, without consuming the event
    private fun defaultListenerBitmap(progressBar: View?) = object : RequestListener<Bitmap> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Bitmap>?,
            isFirstResource: Boolean
        ): Boolean {
            // This mirrors defaultListener for bitmap requests, and with a null progressBar both
            // callbacks only pass the event on.
            progressBar?.visibility = View.GONE
            return false
        }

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
    }
}
