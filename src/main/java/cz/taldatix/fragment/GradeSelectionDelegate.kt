/*
 * Links GradeWidget selection in the list model to GradeFragment's bottom info window. Selecting a
 * widget unselects and redraws each other selected GradeWidget, then shows the widget's exam;
 * deselecting hides the window.
 */
package cz.taldatix.fragment

import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetListModel
import cz.taldatix.widget.GradeWidget
import cz.taldatix.widget.IGradeWidgetDelegate

class GradeSelectionDelegate(val model: MyDynamicWidgetListModel, val fragment: GradeFragment) :
    IGradeWidgetDelegate {
    override fun selected(widget: GradeWidget) {
        model.filterIsInstance<GradeWidget>().filterNot { it == widget }.filter { it.selected }
            .forEach {
                it.selected = false
                fragment.adapter?.updateWidget(it)
            }
        widget.exam?.let {
            fragment.showBottomInfoWindow(it)
        }
    }

    override fun deselected(widget: GradeWidget) {
        fragment.hideBottomInfoWindow()
    }
}
