package cz.jalmevel.et_kutils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import kotlin.math.roundToInt

/** Pixels for a value in dp. */
fun getDp(dp: Int): Int = DisplayUtils.dpToPx(dp)

fun getDp(dp: Float): Float = DisplayUtils.dpToPx(dp)

@JvmName("intGetDp")
fun Int.getDp(): Int = getDp(this)

@JvmName("floatGetDp")
fun Float.getDp(): Float = getDp(this)

val Int.dp: Int
    @JvmName("intDp") get() = getDp(this)

val Float.dp: Float
    @JvmName("floatDp") get() = getDp(this)

/** Pixels for a value in dp (the name DisplayUtils uses). */
fun getPx(dp: Int): Int = getDp(dp)

/** The colour of [res], its alpha multiplied by [opacity] (0..1). */
fun getETColor(ctx: Context, res: Int, opacity: Float = 1f): Int {
    val color = ContextCompat.getColor(ctx, res)
    if (opacity >= 1f) return color
    return Color.argb((Color.alpha(color) * opacity).roundToInt(), Color.red(color), Color.green(color), Color.blue(color))
}

fun Context.getETColor(res: Int): Int = getETColor(this, res)

fun etColor(ctx: Context, res: Int): Int = getETColor(ctx, res)

/** The drawable of [res] (vectors too), tinted with [tint] when it is given. */
fun getETDrawable(ctx: Context, res: Int, tint: Int? = null): Drawable? {
    val drawable = AppCompatResources.getDrawable(ctx, res) ?: return null
    if (tint == null) return drawable
    return DrawableCompat.wrap(drawable.mutate()).apply { DrawableCompat.setTint(this, tint) }
}

@JvmName("contextGetETDrawable")
fun Context.getETDrawable(res: Int, tint: Int? = null): Drawable? = getETDrawable(this, res, tint)

/** The drawable of [res] drawn into a bitmap of its intrinsic size. */
fun getETBitmap(ctx: Context, res: Int): Bitmap {
    val drawable = getETDrawable(ctx, res)!!
    val bitmap = Bitmap.createBitmap(
        drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}
