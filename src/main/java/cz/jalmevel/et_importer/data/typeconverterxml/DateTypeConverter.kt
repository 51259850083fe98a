package cz.jalmevel.et_importer.data.typeconverterxml

import com.tickaroo.tikxml.TypeConverter
import java.text.SimpleDateFormat
import java.util.Date
import timber.log.Timber

/**
 * Date converter pro knihovnu TikXml, ktera je koncovym adresatem pro naparsovani dat z Preparatoru
 *
 * @param strict pokud [strict] je **true**, tak pri pokusu o parsovani do jineho datoveho typu nez Date,
 *               je vyhozena vyjimka s textem: "_puvodni zprava vyjimky_ Podporovaný formát je dd.MM.yyyy HH:mm:ss"
 */
internal class DateTypeConverter(val strict: Boolean = false) : TypeConverter<Date> {
    private val df: SimpleDateFormat by lazy { createDf() }

    override fun read(value: String?): Date? {
        return if (value?.isBlank() == true) null else try {
            df.parse(value)
        }
        catch (e: Exception) {
            if (strict) throw Exception("${e.message} Podporovaný formát je dd.MM.yyyy HH:mm:ss")
            else Timber.e(e)
            null
        }
    }

    override fun write(value: Date?): String? = df.format(value)
}
