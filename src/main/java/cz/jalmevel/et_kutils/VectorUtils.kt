package cz.jalmevel.et_kutils

import android.content.Context
import android.widget.TextView

object VectorUtils {
    /** Puts the drawables [left] and [right] (resources, vectors too) beside the text, each tinted with its colour when given. */
    fun setCompoundDrawablesWithIntrinsicBounds(ctx: Context, view: TextView, left: Int?, leftColor: Int?, right: Int?, rightColor: Int?) {
        view.setCompoundDrawablesWithIntrinsicBounds(
            left?.let { getETDrawable(ctx, it, leftColor) }, null,
            right?.let { getETDrawable(ctx, it, rightColor) }, null
        )
    }
}
