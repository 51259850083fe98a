/*
 * Moshi adapter that converts dates to and from text in the pattern yyyy-MM-dd HH:mm:ss, using the
 * device locale and default time zone.
 */
package cz.taldatix.data

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CustomDateAdapter : JsonAdapter<Date>() {
    /**
     * SimpleDateFormat is not thread-safe, so every parse and format locks on this shared
     * instance.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    @FromJson
    override fun fromJson(reader: JsonReader): Date? =
        if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull<Date>()
        } else try {
            val text = reader.nextString()
            synchronized(dateFormat) { dateFormat.parse(text) }
        } catch (e: ParseException) {
            null
        }

    @ToJson
    override fun toJson(writer: JsonWriter, value: Date?) {
        when (value) {
            null -> writer.nullValue()
            else -> writer.value(synchronized(dateFormat) { dateFormat.format(value) })
        }
    }

    companion object {
        const val SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss"
    }
}
