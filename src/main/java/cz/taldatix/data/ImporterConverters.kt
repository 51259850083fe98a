/*
 * Room type converters that store StringPath as its string value and Date as epoch milliseconds,
 * mapping null to null in both directions.
 */
package cz.taldatix.data

import androidx.room.TypeConverter

import cz.jalmevel.et_importer.data.type.StringPath
import java.util.Date

class ImporterConverters {

    @TypeConverter
    fun stringToPath(data: String?): StringPath? {
        return if (data == null) {
            null
        } else StringPath(data)
    }

    @TypeConverter
    fun pathToString(path: StringPath?): String? {
        return path?.value
    }

    @TypeConverter
    fun longToDate(value: Long?): Date? = value?.let { Date(it) }

    @TypeConverter
    fun dateToLong(date: Date?): Long? = date?.time

}
