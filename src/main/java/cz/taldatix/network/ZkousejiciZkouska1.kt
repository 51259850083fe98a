/*
 * Holds a person record decoded by Moshi from JSON. Unlike Vyuzujici1, pracoviste and titulZa are
 * typed Any?, so they take whatever JSON value arrives, not only strings.
 */
package cz.taldatix.network

import com.squareup.moshi.Json

data class ZkousejiciZkouska1(
    @Json(name = "fakulta")
    var fakulta: FakultaXXXXXX?,
    @Json(name = "id")
    var id: String?,
    @Json(name = "jmeno")
    var jmeno: String?,
    @Json(name = "pracoviste")
    var pracoviste: Any?,
    @Json(name = "prijmeni")
    var prijmeni: String?,
    @Json(name = "titul")
    var titul: String?,
    @Json(name = "titul_za")
    var titulZa: Any?,
    @Json(name = "ustav")
    var ustav: UstavXX?
)
