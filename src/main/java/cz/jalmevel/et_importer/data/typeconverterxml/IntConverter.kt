package cz.jalmevel.et_importer.data.typeconverterxml

import com.tickaroo.tikxml.TypeConverter
import timber.log.Timber

/**
 * Int converter pro knihovnu TikXml, ktera je koncovym adresatem pro naparsovani dat z Preparatoru
 *
 * @param strict pokud [strict] je **true**, tak pri pokusu o parsovani do jineho datoveho typu nez Int,
 *               je vyhozena vyjimka s textem: "Neplatný datový typ pro hodnotu: _hodnota_ (nejedná se o Int)"
 */
internal class IntConverter(val strict: Boolean = false) : TypeConverter<Int> {
    override fun write(value: Int?): String? = value?.toString()

    override fun read(value: String?): Int? {
        var number: Int? = null
        if (value?.isNotEmpty() == true) {
            try {
                number = value.toInt()
            }
            catch (e: NumberFormatException) {
                if (strict) throw Exception("Neplatný datový typ pro hodnotu: ${
                        e.message?.split("input string: ")?.lastOrNull()} (nejedná se o Int)"
                    )
                else Timber.e(e)
            } catch (e: Exception) {
                if (strict) throw e
                else Timber.e(e)
            }
        }
        return number
    }
}
