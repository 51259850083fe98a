/*
 * Builds rounded rectangle backgrounds for timeline entries. The wrappers choose a fill color from
 * the entry kind and the periodical flag, then delegate to getHourBg. Selected entries are fully
 * opaque with a 3dp border, and unselected ones use 70% opacity. Entries marked not actual get a
 * white fill with a dashed outline in the fill color, and breaks are always drawn that way in
 * gray.
 */
package cz.taldatix.util

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.getETColor
import cz.taldatix.R

/**
 * Number lets callers pass an Int or a Float radius, which is converted to Float.
 */
fun getXHourBg(selected: Boolean = false, isNotActual: Boolean = false, periodical: Boolean = true, roundRadius: Number = getDp(5f)): Drawable
 = getHourBg(if (periodical) R.color.sis_green else R.color.sis_yellow, roundRadius.toFloat(), R.color.black, selected, isNotActual)

fun getPHourBg(selected: Boolean = false, isNotActual: Boolean = false, periodical: Boolean = true, roundRadius: Number = getDp(5f)): Drawable
        = getHourBg(if (periodical) R.color.sis_purple else R.color.sis_blue, roundRadius.toFloat(), R.color.black, selected, isNotActual)

fun getBreakBg(selected: Boolean = false, roundRadius: Float = getDp(5f)): Drawable
        = getHourBg(R.color.gray_background, roundRadius, R.color.black, selected, true)

fun getHourBg(fillColor: Int, roundRadius: Float, strokeColor: Int, selected: Boolean, isNotActual: Boolean): Drawable {
    val opacityInactive = 0.7f
    val opacityActive = 1f

    val backgroundColor = if (selected) getETColor(appContext, fillColor, opacityActive) else getETColor(
        appContext, fillColor, opacityInactive
    )
    val backgroundWhite = if (selected) getETColor(appContext, R.color.white, opacityActive) else getETColor(
        appContext, R.color.white, opacityInactive
    )
    // A zero width leaves unselected, actual entries without a visible border.
    val borderWidth = if (selected) getDp(3) else getDp(0)
    val drawable = GradientDrawable().apply {
        setColor(if (isNotActual) backgroundWhite else backgroundColor)
        // Uses 6dp dashes with 6dp gaps, so the outline keeps the entry's color and opacity over
        // the white fill.
        if (isNotActual) setStroke(getDp(3), backgroundColor, getDp(6f), getDp(6f))
        else setStroke(borderWidth, getETColor(appContext, strokeColor))
        cornerRadius = roundRadius
    }
    return drawable
}
