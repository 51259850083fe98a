/*
 * Holds a JSON object that Moshi decodes by its @Json keys; titul_za fills titulZa, and fakulta
 * and ustav hold nested decoded objects.
 */
package cz.taldatix.network

import com.squareup.moshi.Json

data class Ucitel1(
    @Json(name = "fakulta")
    var fakulta: FakultaXX?,
    @Json(name = "id")
    var id: String?,
    @Json(name = "jmeno")
    var jmeno: String?,
    @Json(name = "pracoviste")
    var pracoviste: String?,
    @Json(name = "prijmeni")
    var prijmeni: String?,
    @Json(name = "titul")
    var titul: String?,
    @Json(name = "titul_za")
    var titulZa: String?,
    @Json(name = "ustav")
    var ustav: Ustav?
)
