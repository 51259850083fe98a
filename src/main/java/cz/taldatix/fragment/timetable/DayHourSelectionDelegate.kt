/*
 * Links HourWidget selection in the timeline list to TimelineByDayFragment's bottom info window.
 * Selecting a widget redraws each other widget it unselects and shows the widget's event;
 * deselecting hides the window.
 */
package cz.taldatix.fragment.timetable

import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetListModel
import cz.taldatix.widget.HourWidget
import cz.taldatix.widget.IHourWidgetDelegate

class DayHourSelectionDelegate internal constructor(private val model: MyDynamicWidgetListModel, private val fragment: TimelineByDayFragment) : IHourWidgetDelegate {

    override fun selected(widget: HourWidget) {
        // Only one hour stays selected: clear every other selected one
        model.filterIsInstance<HourWidget>().filter { it!=widget }.filter{it.selected}.forEach {
            it.selected = false
            fragment.adapter?.updateWidget(it)
        }

        // A widget without an event still clears the others but opens no window.
        widget.event?.let {
            fragment.showBottomInfoWindow(it)
        }
    }

    override fun deselected(widget: HourWidget) {
        fragment.hideBottomInfoWindow()
    }

}
