package cz.jalmevel.et_kutils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.inputmethod.InputMethodManager
import kotlin.math.ceil

class DisplayUtils {
    companion object {

        fun getNumberOfSpans(
            minWidthDp: Int,
            widgetPaddingLeftDp: Int,
            widgetPaddingRightDp: Int,
            containerPaddingLeftDp: Int,
            containerPaddingRightDp: Int
        ): Int {
            val numberCols = getPx(minWidthDp) + getPx(widgetPaddingLeftDp) + getPx(widgetPaddingRightDp)
            val widthDisplay =
                Resources.getSystem().displayMetrics.widthPixels - getPx(containerPaddingLeftDp) - getPx(containerPaddingRightDp)
            return widthDisplay / numberCols
        }

        /**
         * This method converts dp unit to equivalent pixels, depending on device density.
         *
         * @param dp A value in dp (density independent pixels) unit. Which we need to convert into pixels
         * @return A value to represent px equivalent to dp depending on device density
         */
        fun dpToPx(dp: Int): Int {
            return (dp * Resources.getSystem().displayMetrics.density).toInt()
        }
        fun dpToPx(dp: Float): Float {
            return (dp * Resources.getSystem().displayMetrics.density)
        }
        fun dpToPx(dp: Double): Double {
            return (dp * Resources.getSystem().displayMetrics.density)
        }
        /**
         * This method converts device specific pixels to density independent pixels.
         *
         * @param px      A value in px (pixels) unit. Which we need to convert into dp
         * @return A value to represent dp equivalent to px value
         */
        fun pxToDp(px: Int): Int {
            return (px / Resources.getSystem().displayMetrics.density).toInt()
        }
        fun pxToDp(px: Float): Float {
            return (px / Resources.getSystem().displayMetrics.density)
        }
        fun pxToDp(px: Double): Double {
            return (px / Resources.getSystem().displayMetrics.density)
        }
        /**
         * This method converts sp unit to equivalent pixels, depending on device scaled density.
         *
         * @param sp A value in sp (scale independent pixels) unit. Which we need to convert into pixels
         * @return A value to represent px equivalent to sp depending on device scaled density
         */
        fun spToPx(sp: Int): Int {
            return (sp * Resources.getSystem().displayMetrics.scaledDensity).toInt()
        }
        fun spToPx(sp: Float): Float {
            return (sp * Resources.getSystem().displayMetrics.scaledDensity)
        }
        fun spToPx(sp: Double): Double {
            return (sp * Resources.getSystem().displayMetrics.scaledDensity)
        }
        /**
         * This method converts device specific pixels to scale independent pixels.
         *
         * @param px      A value in px (pixels) unit. Which we need to convert into sp
         * @return A value to represent sp equivalent to px value
         */
        fun pxToSp(px: Int): Int {
            return (px / Resources.getSystem().displayMetrics.scaledDensity).toInt()
        }
        fun pxToSp(px: Float): Float {
            return (px / Resources.getSystem().displayMetrics.scaledDensity)
        }
        fun pxToSp(px: Double): Double {
            return (px / Resources.getSystem().displayMetrics.scaledDensity)
        }

        /**
         * Converting pixels to dp so we can get the proper size for different screen-density devices..
         */
        @Deprecated("pozivej funkce uvedene vyse v displayUtils")
        fun convertPixelsToDp(px: Float, context: Context): Float {
            return px / (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
        }

        @Deprecated("pozivej funkce uvedene vyse v displayUtils")
        fun unitToPx(ctx: Context, value: Float, typedValueComplexUnit: Int): Float {
            return TypedValue.applyDimension(
                typedValueComplexUnit,
                value,
                ctx.getResources().getDisplayMetrics()
            );
        }

        @Deprecated("Jsou zde i funkce bez Aktivity")
        fun getDisplayWidthPx(activity: Activity): Int {
            val displaymetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(displaymetrics)
            return displaymetrics.widthPixels
        }

        @Deprecated("Jsou zde i funkce bez Aktivity")
        fun getDisplayHeightPx(activity: Activity): Int {
            val displaymetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(displaymetrics)
            return displaymetrics.heightPixels
        }

        fun getDisplayWidthPx(): Int {
            return Resources.getSystem().displayMetrics.widthPixels
        }

        fun getDisplayHeightPx(): Int {
            return Resources.getSystem().displayMetrics.heightPixels
        }

        fun hideSoftKeyboard(ctx: Activity) {
            val imm = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow((ctx.currentFocus ?: ctx.window.decorView).windowToken, 0)
        }

        fun showSoftKeyboard(ctx: Activity) {
            val imm = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val view = ctx.currentFocus
            if (view != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_FORCED)
            } else {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
            }
        }

        fun getStatusBarHeight(context: Context): Int {
            val resources: Resources = context.resources
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")

            return if (resourceId > 0) {
                resources.getDimensionPixelSize(resourceId)
            } else {
                (ceil(24.0 * resources.displayMetrics.density).toInt())
            }
        }

        fun getToolbarHeight(activity: Activity): Int {
            val tv = TypedValue()
            return if (activity.theme.resolveAttribute(R.attr.actionBarSize, tv, true)) {
                TypedValue.complexToDimensionPixelSize(
                    tv.data,
                    activity.resources.displayMetrics
                )
            } else {
                0
            }
        }

    }
}
