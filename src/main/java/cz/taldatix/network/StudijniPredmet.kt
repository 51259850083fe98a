/*
 * Moshi-mapped data class whose kod is required while the three name fields may be null.
 */
package cz.taldatix.network

import com.squareup.moshi.Json

data class StudijniPredmet(
    @Json(name = "kod") var kod: String,
    @Json(name = "anazev") var anazev: String?,
    @Json(name = "latnazev") var latnazev: String?,
    @Json(name = "nazev") var nazev: String?
)
