/*
 * Each call flips the stored weekTimeTableSelected preference.
 */
package cz.taldatix.fragment.timetable

import cz.taldatix.AppPrefs

internal object TimetableTypeToggle : () -> Unit {
    override fun invoke() {
        AppPrefs.weekTimeTableSelected = !AppPrefs.weekTimeTableSelected
    }
}
