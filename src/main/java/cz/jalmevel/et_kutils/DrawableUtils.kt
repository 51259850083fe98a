package cz.jalmevel.et_kutils

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable

object DrawableUtils {
    /** [content] with a ripple of [color] on touch. */
    fun getRippleDrawable(color: Int, content: Drawable?): Drawable = RippleDrawable(ColorStateList.valueOf(color), content, null)
}
