/*
 * Lets a parent fragment supply time strings for an hour.
 */
package cz.taldatix.fragment.timetable

import cz.taldatix.network.DataFull

interface IMemoryData {
    fun getTimesForHour(data: DataFull): List<String>?
}
