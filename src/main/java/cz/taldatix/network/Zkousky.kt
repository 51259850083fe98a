/*
 * Moshi maps the studium, zkousky, roky and kredity JSON keys onto these fields, each of which may
 * be null.
 */
package cz.taldatix.network

import com.squareup.moshi.Json

data class Zkousky(
        @Json(name = "studium") var studium: StudiumFull?,
        @Json(name = "zkousky") var zkousky: List<Zkouska>?,
        @Json(name = "roky") var roky: List<String>?,
        @Json(name = "kredity") var kredity: Map<String, KreditZaSemesr>?
)
