/*
 * Notified with the new checked state of the summer option.
 */
package cz.taldatix.widget

interface ISemestrPickerDelegate {
    fun changed(isSummerChecked: Boolean)
}
