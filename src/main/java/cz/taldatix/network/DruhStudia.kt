/*
 * Holds one study type read from JSON by Moshi. kod is its only non-null field.
 */
package cz.taldatix.network

import com.squareup.moshi.Json

data class DruhStudia(
        @Json(name = "kod") var kod: String,
        @Json(name = "anazev") var anazev: String?,
        @Json(name = "atyp_stupr") var atypStupr: String?,
        @Json(name = "azkratka") var azkratka: String?,
        @Json(name = "nazev") var nazev: String?,
        @Json(name = "typ_stupr") var typStupr: String?,
        @Json(name = "zkratka") var zkratka: String?
) {
    /**
     * This no-argument constructor sets kod to an empty string and every other field to null.
     */
    constructor() : this("", null, null, null, null, null, null)
}
