/*
 * Callback receiving the Calendar that a date picker reports as selected.
 */
package cz.taldatix.widget

import java.util.Calendar

interface IDatePickerWidgetDelegate {
    fun dateSelected(calendar: Calendar)
}
