/*
 * Picker callbacks keyed by T, where clickedPicker defaults to doing nothing.
 */
package cz.taldatix.widget

interface ISisPickerWidgetDelegate<T> {
    fun clickedPicker(key: T) {}
    fun changed(key: T)
}
