/*
 * Holds a from date and a to date for a list row. Binding shows each date as text and makes that
 * text open a date dialog. A pick is stored in the field, shown at once and passed to the
 * delegate.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets

import android.app.DatePickerDialog
import android.widget.TextView
import cz.jalmevel.et_kutils.FormatterUtils
import cz.jalmevel.et_kutils.R
import java.util.Calendar
import java.util.Date

interface IDateFromToDelegate {
    fun dateFromChanged(date: Date)
    fun dateToChanged(date: Date)
}

/** Two dates, from and to, each picked in a date dialog; the delegate hears each pick. */
open class DateFromToWidget(idString: String = "") : MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>(idString = idString) {

    override val viewLayoutId: Int = R.layout.widget_date_from_to

    var dateFrom: Date? = null
    var dateTo: Date? = null

    private var delegate: IDateFromToDelegate? = null

    fun setDelegate(delegate: IDateFromToDelegate?) {
        this.delegate = delegate
    }

    /**
     * Built from both dates, so changing either date changes the hash; an unset date reads as
     * "null" in the template.
     */
    override fun getHash(): String = "$dateFrom$dateTo"

    override fun bind(holder: DynamicViewHolder) {
        val fromView = holder.itemView.findViewById<TextView>(R.id.dateFromTextView)
        val toView = holder.itemView.findViewById<TextView>(R.id.dateToTextView)
        // A date that is not set shows as empty text.
        fromView.text = dateFrom?.let { FormatterUtils.dateToString(it, FormatterUtils.FMT_D_M_YYYY) } ?: ""
        toView.text = dateTo?.let { FormatterUtils.dateToString(it, FormatterUtils.FMT_D_M_YYYY) } ?: ""
        fromView.setOnClickListener {
            pick(fromView, dateFrom) { dateFrom = it; delegate?.dateFromChanged(it) }
        }
        toView.setOnClickListener {
            // The to dialog opens at the to date, else at the from date, else at the current day.
            pick(toView, dateTo ?: dateFrom) { dateTo = it; delegate?.dateToChanged(it) }
        }
    }

    private fun pick(view: TextView, start: Date?, picked: (Date) -> Unit) {
        val cal = Calendar.getInstance().apply { start?.let { time = it } }
        // Months are zero-based in both the dialog and Calendar, so they pass straight through.
        // The same cal is set to the pick, which keeps its time of day.
        DatePickerDialog(view.context, { _, year, month, day ->
            cal.set(year, month, day)
            view.text = FormatterUtils.dateToString(cal.time, FormatterUtils.FMT_D_M_YYYY)
            picked(cal.time)
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show()
    }
}
