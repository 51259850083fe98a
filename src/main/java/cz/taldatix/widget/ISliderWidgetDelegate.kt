/*
 * Receives a new Float value from the slider through onChange.
 */
package cz.taldatix.widget

interface ISliderWidgetDelegate {
    fun onChange(value: Float)
}
