/*
 * Receives a GradeWidget after its click toggles selection on or off.
 */
package cz.taldatix.widget

interface IGradeWidgetDelegate {
    fun selected(widget: GradeWidget)
    fun deselected(widget: GradeWidget)
}
