/*
 * Orders DataFull lessons ascending by cas through compareValues; any null cas sorts first.
 */
package cz.taldatix.fragment.timetable

import cz.taldatix.network.DataFull

class LessonByTimeComparator : Comparator<DataFull> {
    override fun compare(e1: DataFull, e2: DataFull): Int {
        return compareValues(e1.cas, e2.cas)
    }
}
