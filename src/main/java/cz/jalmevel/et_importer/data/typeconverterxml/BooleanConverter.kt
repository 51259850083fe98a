package cz.jalmevel.et_importer.data.typeconverterxml

import com.tickaroo.tikxml.TypeConverter
import timber.log.Timber

/**
 * Bool converter pro knihovnu TikXml, ktera je koncovym adresatem pro naparsovani dat z Preparatoru
 *
 * @param strict pokud [strict] je **true**, tak pri pokusu o parsovani do jineho datoveho typu nez Bool,
 *               je vyhozena vyjimka s textem: "Neplatný datový typ pro hodnotu: _hodnota_ (nejedná se o Boolean)"
 */
internal class BooleanConverter(val strict: Boolean = false) : TypeConverter<Boolean> {
    override fun write(value: Boolean?): String? = value?.toString()

    override fun read(value: String?): Boolean? {
        var bool: Boolean? = null
        if (value?.isNotEmpty() == true) {
            try {
                bool = value.toBoolean()
                if (strict && !bool && !value.equals("false", ignoreCase = true)) throw NumberFormatException("For input string: \"$value\"")
            } catch (e: NumberFormatException) {
                if (strict) throw Exception("Neplatný datový typ pro hodnotu: ${
                        e.message?.split("input string: ")?.lastOrNull()} (nejedná se o Boolean)"
                    )
                else Timber.e(e)
            } catch (e: Exception) {
                if (strict) throw e
                else Timber.e(e)
            }
        }
        return bool
    }
}
