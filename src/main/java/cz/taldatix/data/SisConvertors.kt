/*
 * Turns a JSON string into a Zkouska using one shared Moshi instance, which has Kotlin reflection
 * support and RFC 3339 date parsing.
 */
package cz.taldatix.data

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import cz.taldatix.network.Povinnost
import cz.taldatix.network.Vysledek
import cz.taldatix.network.Zkousejici
import cz.taldatix.network.Zkouska

import java.io.IOException
import java.util.Date

object SisConvertors {
    /**
     * A var, so replacing it changes the adapters used by every later call.
     */
    var moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .add(Date::class.java, Rfc3339DateJsonAdapter())
        .build()

    @Throws(IOException::class)
    fun stringToZkouska(data: String?): Zkouska? {
        // Null, empty or whitespace-only input returns null without parsing.
        if (data.isNullOrBlank()) return null

        val typeZkousky = Types.newParameterizedType(
            Zkouska::class.java,
            String::class.java,
            Int::class.javaObjectType,
            Povinnost::class.java,
            Vysledek::class.java,
            List::class.java,
            Zkousejici::class.java,
            Vysledek::class.java,
            Date::class.java
        )
        val jsonAdapter = moshi.adapter<Zkouska>(typeZkousky)
        // The !! cannot fail after the blank check. Malformed JSON makes fromJson throw, and a
        // literal null gives a null result.
        return jsonAdapter.fromJson(data!!)
    }
}
