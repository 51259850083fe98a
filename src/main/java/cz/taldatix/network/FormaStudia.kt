/*
 * Moshi requires kod in the JSON, while both names may be missing.
 */
package cz.taldatix.network

import com.squareup.moshi.Json

data class FormaStudia(
    @Json(name = "anazev") var anazev: String?,
    @Json(name = "kod") var kod: String,
    @Json(name = "nazev") var nazev: String?
)
