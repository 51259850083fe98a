/*
 * Shows the selected date and its week label as a row, and opens a DatePickerDialog when the row
 * is tapped. The chosen date is written into selectedCalDate, the text is refreshed, and then the
 * delegate is told. The week label depends on weeks, a list of start dates for each week that the
 * caller supplies.
 */
package cz.taldatix.widget

import android.app.DatePickerDialog
import android.text.Html
import android.widget.TextView

import cz.jalmevel.et_kutils.FormatterUtils
import cz.jalmevel.et_kutils.addXdays
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.toString
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget
import cz.taldatix.R

import java.util.Calendar
import java.util.Date

class DatePickerWidget
    : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {
    override val viewLayoutId: Int = R.layout.widget_date_picker

    // This defaults to the current moment. The dialog changes it in place, so the delegate
    // receives this same Calendar instance.
    var selectedCalDate: Calendar = Calendar.getInstance()
    var delegate: IDatePickerWidgetDelegate? = null
    var weeks: List<Date>? = null

    override fun bind(holder: DynamicViewHolder) {
        val item = holder.itemView

        // This local function captures item, so the click callback can refresh the same view after
        // a date is picked.
        fun updateDatePickerWidget() {
            // The text is the formatted date in bold, a line break, and then the week label.
            item.findViewById<TextView>(R.id.titleTextView).text = Html.fromHtml("<b>${selectedCalDate.time.toString(FormatterUtils.FMT_EEEE_D_MMMM)}</b><br>${getIndexOfWeek()}")
        }

        updateDatePickerWidget()

        // Binding again replaces the previous click listener on this view.
        item.setOnClickListener {
            // The dialog opens on the current selection. Calendar and DatePickerDialog both count
            // months from zero, so the month passes through unchanged.
            DatePickerDialog(holder.itemView.context, { _, year, month, dayOfMonth ->
                selectedCalDate.set(Calendar.YEAR, year)
                selectedCalDate.set(Calendar.MONTH, month)
                selectedCalDate.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                updateDatePickerWidget()
                delegate?.dateSelected(selectedCalDate)
            }, selectedCalDate.get(Calendar.YEAR), selectedCalDate.get(Calendar.MONTH), selectedCalDate.get(Calendar.DAY_OF_MONTH)).show()

        }
    }

    // 1-based number of the week containing the selected date with its parity, or "-" if none matches
    fun getIndexOfWeek(): String {
        // Each week matches from its start through start plus 7 days, inclusive at both ends. A
        // moment exactly on a boundary therefore matches the earlier week. A null weeks list gives
        // -1.
        val i = weeks?.indexOfFirst {
            val start = Calendar.getInstance()
            start.time = it
            val end = Calendar.getInstance()
            end.time = it.addXdays(7)
            selectedCalDate.timeInMillis >= start.timeInMillis && selectedCalDate.timeInMillis <= end.timeInMillis

        } ?: -1
        if (i == -1) {
            return "-"
        }
        // Example: index 0 becomes 1, which is odd. The result is "1." followed by the week string
        // and then the odd string in parentheses.
        val iWithWeekEven = i + 1
        if (iWithWeekEven % 2 == 1) {
            return "$iWithWeekEven.${appContext.getString(R.string.week)} (${appContext.getString(R.string.odd)})"
        } else {
            return "$iWithWeekEven.${appContext.getString(R.string.week)} (${appContext.getString(R.string.even)})"
        }
    }


}
