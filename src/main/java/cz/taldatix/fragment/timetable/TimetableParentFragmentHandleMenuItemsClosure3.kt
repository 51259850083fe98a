package cz.taldatix.fragment.timetable

import cz.taldatix.AppPrefs

internal object TimetableParentFragmentHandleMenuItemsClosure3 : () -> Unit {
    override fun invoke() {
        AppPrefs.weekTimeTableSelected = !AppPrefs.weekTimeTableSelected
    }
}
