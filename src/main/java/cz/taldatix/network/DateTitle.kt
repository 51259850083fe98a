/*
 * Maps Calendar.DAY_OF_WEEK numbers to Czech weekday names. Each enum code matches Calendar's
 * numbering, where Sunday is 1 and Saturday is 7.
 */
package cz.taldatix.network

import java.util.Calendar
import java.util.Date

public enum class DateTitle constructor(val type: String) {
    MONDAY("2"),
    TUESDAY("3"),
    WEDNESDAY("4"),
    THURSDAY("5"),
    FRIDAT("6"),
    SATURDAY("7"),
    SUNDAY("1");

    override fun toString(): String {
        return when (type) {
            "1" -> "Neděle"
            "2" -> "Pondělí"
            "3" -> "Uterý"
            "4" -> "Středa"
            "5" -> "Čtvrtek"
            "6" -> "Pátek"
            "7" -> "Sobota"
            else -> "?"
        }
    }

    companion object {
        /**
         * For example, two Mondays and a Friday give the set "Pondělí" and "Pátek", because
         * duplicates collapse. A null or empty list gives an empty set.
         */
        fun setDatesToDateTitle(dates: List<Date>?): Set<String> {
            val daysSet = hashSetOf<String>()
            // A single Calendar is reused for every date, so the weekday is computed in the
            // device's default time zone.
            val c = Calendar.getInstance()
            dates?.forEach {
                c.time = it
                val type = c.get(Calendar.DAY_OF_WEEK).toString()
                val dateTitle = values().firstOrNull { it.type == type }
                when {
                    dateTitle != null -> daysSet.add(dateTitle.toString())
                }
            }
            return daysSet
        }
    }
}
