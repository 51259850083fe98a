package cz.jalmevel.et_importer.data.typeconverterxml

import com.tickaroo.tikxml.TypeConverter
import timber.log.Timber

/**
 * Float converter pro knihovnu TikXml, ktera je koncovym adresatem pro naparsovani dat z Preparatoru
 *
 * @param strict pokud [strict] je **true**, tak pri pokusu o parsovani do jineho datoveho typu nez Float,
 *               je vyhozena vyjimka s textem: "Neplatný datový typ pro hodnotu: _hodnota_ (nejedná se o Float)"
 */
internal class FloatConverter(val strict: Boolean = false) : TypeConverter<Float> {
    override fun write(value: Float?): String? = value?.toString()

    override fun read(value: String?): Float? {
        var number: Float? = null
        if (value?.isNotEmpty() == true) {
            try {
                number = value.toFloat()
            } catch (e: NumberFormatException) {
                if (strict) throw Exception("Neplatný datový typ pro hodnotu: ${
                        e.message?.split("input string: ")?.lastOrNull()} (nejedná se o Float)"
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
