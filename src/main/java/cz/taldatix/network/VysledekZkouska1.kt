/*
 * Holds a Moshi-decoded JSON object; koefznamky is Any?, so any JSON value type is accepted.
 */
package cz.taldatix.network

import com.squareup.moshi.Json

data class VysledekZkouska1(
    @Json(name = "anazev")
    var anazev: String?,
    @Json(name = "id")
    var id: String?,
    @Json(name = "koefznamky")
    var koefznamky: Any?,
    @Json(name = "nazev")
    var nazev: String?
)
