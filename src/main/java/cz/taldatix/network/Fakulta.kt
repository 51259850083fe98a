/*
 * Moshi reads a faculty JSON object into this class. Each property takes the key named in its
 * @Json, and underscored keys such as dekan_titul map to camelCase properties. Every field except
 * kod is nullable and stays null when its key is absent.
 */
package cz.taldatix.network

import com.squareup.moshi.Json

/**
 * Fakulta ze SIS, uložená v DatabaseSis (tabulka Fakulta).
 */
class Fakulta {
    @JvmField @Json(name = "kod") var kod: String = ""
    @Json(name = "adresa") var adresa: String? = null
    @Json(name = "anazev") var anazev: String? = null
    @Json(name = "dekan") var dekan: String? = null
    @Json(name = "dekan_titul") var dekanTitul: String? = null
    @Json(name = "dic") var dic: String? = null
    @Json(name = "ico") var ico: String? = null
    @Json(name = "latnazev") var latnazev: String? = null
    @Json(name = "nazev") var nazev: String? = null
    @Json(name = "obec") var obec: String? = null
    @Json(name = "prodekan") var prodekan: String? = null
    @Json(name = "prodekan_titul") var prodekanTitul: String? = null
    @Json(name = "telefon") var telefon: String? = null
    @Json(name = "text") var text: String? = null
    @Json(name = "url") var url: String? = null
}
