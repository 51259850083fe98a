package cz.jalmevel.et_importer.data.typeconverterxml

import com.tickaroo.tikxml.TypeConverter
import cz.jalmevel.et_importer.R
import cz.jalmevel.et_kutils.appContext
import timber.log.Timber

/**
 * Long converter pro knihovnu TikXml, ktera je koncovym adresatem pro naparsovani dat z Preparatoru
 *
 * @param strict pokud [strict] je **true**, tak pri pokusu o parsovani do jineho datoveho typu nez Long,
 *               je vyhozena vyjimka s textem: "Neplatný datový typ pro hodnotu: _hodnota_ (nejedná se o Long)"
 */
internal class LongConverter(val strict: Boolean = false) : TypeConverter<Long> {
    companion object {
        private val lastConvertedLongs = mutableListOf<Long>()

        private fun add(value: Long?) {
            if (value == null) return

            if (lastConvertedLongs.size > 10) lastConvertedLongs.removeAt(10)
            lastConvertedLongs.add(0, value)
        }

        fun getLastConverted() =
            if (lastConvertedLongs.isNotEmpty())
                appContext.getString(R.string.last_converted_long_IM) + ":\n${lastConvertedLongs.joinToString("\n")}"
            else
                appContext.getString(R.string.no_converted_long_IM)
    }

    override fun write(value: Long?): String? = value?.toString()

    override fun read(value: String?): Long? {
        var number: Long? = null
        if (!value.isNullOrEmpty()) {
            try {
                number = value.toLong()
            }
            catch (e: NumberFormatException) {
                if (strict) throw Exception("Neplatný datový typ pro hodnotu: ${
                    e.message?.split("input string: ")?.lastOrNull()} (nejedná se o Long)"
                )
                else Timber.e(e)
            } catch (e: Exception) {
                if (strict) throw e
                else Timber.e(e)
            }

            if (strict) add(number)
        }
        return number
    }
}
