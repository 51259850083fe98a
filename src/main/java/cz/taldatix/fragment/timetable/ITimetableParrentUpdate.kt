/*
 * Update hook for timetable parents; the default does nothing.
 */
package cz.taldatix.fragment.timetable

interface ITimetableParrentUpdate {
    fun update() {}
}
