/*
 * Orders date-tagged pairs ascending by their Date's epoch milliseconds, ignoring the second
 * value.
 */
package cz.taldatix.fragment.timetable

import java.util.Date

import kotlin.Pair

class TimeEntryByDateComparator : Comparator<Pair<Date, Any>> {
    override fun compare(o1: Pair<Date, Any>, o2: Pair<Date, Any>): Int {
        return compareValues(o1.first.time, o2.first.time)
    }
}
