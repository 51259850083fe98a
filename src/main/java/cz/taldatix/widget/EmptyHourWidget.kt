/*
 * Renders a break row between two minute-of-day times. It shows an hour label, the break length
 * with a fixed prefix, and the from and to times. It also applies the break background and a
 * dashed separator. Everything except the hour label is set only when both times are non-null.
 */
package cz.taldatix.widget

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.getETColor
import cz.jalmevel.et_kutils.lets
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget
import cz.taldatix.R
import cz.taldatix.util.getBreakBg

class EmptyHourWidget
    : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {
    override val viewLayoutId: Int = R.layout.widget_empty_hour

    var hour: String? = null
    var timeFromMin: Int? = null
    var timeToMin: Int? = null

    override fun bind(holder: DynamicViewHolder) {
        val item = holder.itemView
        item.findViewById<TextView>(R.id.hourTextView).text = hour

        // lets runs the block only when both values are non-null. Otherwise the title, time and
        // backgrounds are left unchanged.
        lets(timeFromMin, timeToMin) { tFrom, tTo ->
            val intervalDuration = tTo - tFrom
            val hour = intervalDuration / 60
            val minutes = intervalDuration % 60
            val minStr = if (minutes < 10) "0$minutes" else "$minutes"
            val res = "${if (hour > 0) "$hour" + "h " else ""}${minStr}min"
            item.findViewById<TextView>(R.id.titleTextView).text = "Přestávka $res"

            // Example: 605 becomes "10:05". Hours are not zero-padded, so 480 becomes "8:00".
            fun minuteToTime(min: Int): String {
                val hour = min / 60
                val minutes = min % 60
                val minStr = if (minutes < 10) "0$minutes" else "$minutes"
                return "${hour}:$minStr"
            }

            item.findViewById<TextView>(R.id.timeTextView).text = "${minuteToTime(tFrom)} - ${minuteToTime(tTo)}"

            item.findViewById<ConstraintLayout>(R.id.contentFrameLayout).background = getBreakBg()
            var gd =  GradientDrawable()
            // The drawable has only a stroke: 2dp wide, with 6dp dashes separated by 6dp gaps, in
            // the gray background color.
            gd.setStroke(2.getDp(), appContext.getETColor(R.color.gray_background), 6f.getDp().toFloat(), 6f.getDp().toFloat())
            item.findViewById<View>(R.id.separatorView).background = gd


        }
    }
}
