package cz.jalmevel.et_kutils.network.database

import androidx.room.TypeConverter
import java.util.Date

/** Room type converters: a list of dates is stored as their epoch milliseconds, comma separated. */
class Converters {
    @TypeConverter
    fun fromDateList(dates: List<Date>?): String? = dates?.joinToString(",") { it.time.toString() }

    @TypeConverter
    fun toDateList(value: String?): List<Date>? =
        value?.split(",")?.filter { it.isNotBlank() }?.map { Date(it.trim().toLong()) }
}
