/*
 * Maps the same fifteen JSON keys as FakultaXXXX onto properties through Moshi @Json annotations,
 * as a separate type.
 */
package cz.taldatix.network

import com.squareup.moshi.Json

/**
 * Since all fields are nullable vars, an empty JSON object still yields an instance whose fields
 * are all null, and callers may reassign any field after parsing.
 */
data class FakultaXXXXX(
    @Json(name = "adresa")
    var adresa: String?,
    @Json(name = "anazev")
    var anazev: String?,
    @Json(name = "dekan")
    var dekan: String?,
    @Json(name = "dekan_titul")
    var dekanTitul: String?,
    @Json(name = "dic")
    var dic: String?,
    @Json(name = "ico")
    var ico: String?,
    @Json(name = "kod")
    var kod: String?,
    @Json(name = "latnazev")
    var latnazev: Any?,
    @Json(name = "nazev")
    var nazev: String?,
    @Json(name = "obec")
    var obec: String?,
    @Json(name = "prodekan")
    var prodekan: Any?,
    @Json(name = "prodekan_titul")
    var prodekanTitul: Any?,
    @Json(name = "telefon")
    var telefon: String?,
    @Json(name = "text")
    var text: String?,
    @Json(name = "url")
    var url: String?
)
