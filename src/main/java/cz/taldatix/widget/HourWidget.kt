/*
 * Binds one DataFull event into the widget_hour row: the hour label, code, a start–end time range
 * and an icon picked by typ. Title and room follow isCzech. Clicking the content frame flips
 * selected, notifies the delegate and calls refreshView. refreshView picks getXHourBg or
 * getPHourBg by typ and passes selected and the genotyp check. Set event, hour and delegate before
 * binding, because bind reads them only then.
 */
package cz.taldatix.widget

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget
import cz.taldatix.R
import cz.taldatix.isCzech
import cz.taldatix.network.DataFull
import cz.taldatix.util.getPHourBg
import cz.taldatix.util.getXHourBg

class HourWidget(
) : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    var event: DataFull? = null

    var selected = false

    /**
     * Shown as given in hourTextView, and null leaves that view empty.
     */
    var hour: String? = null

    var delegate: IHourWidgetDelegate? = null

    override val viewLayoutId: Int
        get() = R.layout.widget_hour

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        val view = holder.itemView

        view.findViewById<TextView>(R.id.hourTextView).text = hour

        view.findViewById<TextView>(R.id.titleTextView).text =
            if (isCzech) event?.nazev else event?.anazev

        view.findViewById<TextView>(R.id.subtitleTextView).text = event?.kod

        view.findViewById<TextView>(R.id.locationTextView).text =
            if (isCzech) event?.mistnost?.nazev else event?.mistnost?.anazev

        // time
        event?.let { event ->
            val timeInMinutes = event.startTimeMin()
            // The startTimeMin value is split as a count of minutes, with no leading zero on
            // hours. For example, 545 gives 9 and 5, shown as 9:05.
            val hours = timeInMinutes / 60
            val minutes = timeInMinutes % 60
            val minutesString = if (minutes < 10) "0$minutes" else "$minutes"

            val timeTextView = view.findViewById<TextView>(R.id.timeTextView)
            timeTextView.text = "$hours:$minutesString"

            // add to end time
            event?.let { event->
                val timeInMinutes = timeInMinutes + event.durationMin()
                // The end time is the start plus durationMin. For example, 545 + 90 = 635 gives
                // 10:35, and the text becomes "9:05 - 10:35".
                val hours = timeInMinutes / 60
                val minutes = timeInMinutes % 60
                val minutesString = if (minutes < 10) "0$minutes" else "$minutes"

                timeTextView.text = "${timeTextView.text} - $hours:$minutesString"
            }
        }

        //icon
        if (event?.typ == "X") {
            // Any typ other than "X", including a null event, gets the lecture icon.
            view.findViewById<AppCompatImageView>(R.id.iconImageView).setImageResource(R.drawable.exercise_outline)
        } else {
            view.findViewById<AppCompatImageView>(R.id.iconImageView).setImageResource(R.drawable.lecture_outline)
        }

        // click
        view.findViewById<ConstraintLayout>(R.id.contentFrameLayout).setOnClickListener {
            // The toggle happens before notifying so that the delegate and refreshView see the new
            // value.
            selected = !selected
            if (selected) {
                delegate?.selected(this)
            } else {
                delegate?.deselected(this)
            }
            refreshView(holder)
        }
        refreshView(holder)
    }

    fun refreshView(holder: MyDynamicWidget.DynamicViewHolder) {
        val view = holder.itemView
        // setup background on click
        val isFreshman = event?.genotyp == "F"
        // The genotyp == "F" result goes, together with selected, to whichever background builder
        // typ selects.
        view.findViewById<ConstraintLayout>(R.id.contentFrameLayout).background = if (event?.typ == "X") {
            getXHourBg(
                selected, false, isFreshman
            )
        } else {
            getPHourBg(
                selected, false, isFreshman
            )
        }
    }
}
