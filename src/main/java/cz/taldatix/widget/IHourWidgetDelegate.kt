/*
 * Receives an HourWidget after its click toggles selection on or off.
 */
package cz.taldatix.widget

interface IHourWidgetDelegate {
    fun selected(widget: HourWidget)
    fun deselected(widget: HourWidget)
}
