/*
 * Shows a side dialog holding one radio-button widget: loadData runs the base loading, then
 * showData builds a new list model with that widget and hands it to the adapter.
 */
package cz.taldatix.fragment.timetable

import android.os.Bundle

import cz.jalmevel.et_kutils.widgetBase.MyBaseSideWidgetDialogFragment
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetListModel
import cz.taldatix.widget.RadioButtonsWidget

class TimetableOptionFragment : MyBaseSideWidgetDialogFragment() {
    companion object {
        fun newInstance() : TimetableOptionFragment {
            val f = TimetableOptionFragment()
            val args = Bundle()
            f.arguments = args
            return f
        }
    }

    override fun loadData() {
        super.loadData()
        showData()
    }

    fun showData() {
        val data = MyDynamicWidgetListModel()

        val timetableOptionWidget = RadioButtonsWidget()

        data += timetableOptionWidget
        // If adapter is still null, the update is skipped silently and nothing is shown.
        adapter?.updateData((data))
    }
}
