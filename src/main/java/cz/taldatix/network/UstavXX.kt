/*
 * Uses the same JSON keys as UstavX, but decodes fakulta into FakultaXXXXXXX instead.
 */
package cz.taldatix.network

import com.squareup.moshi.Json

/**
 * Any? properties keep the raw JSON value in Moshi's generic form, and a JSON null is accepted for
 * every property.
 */
data class UstavXX(
    @Json(name = "anazev")
    var anazev: Any?,
    @Json(name = "budova")
    var budova: Any?,
    @Json(name = "fakulta")
    var fakulta: FakultaXXXXXXX?,
    @Json(name = "id")
    var id: String?,
    @Json(name = "idorg")
    var idorg: String?,
    @Json(name = "latnazev")
    var latnazev: Any?,
    @Json(name = "mail")
    var mail: Any?,
    @Json(name = "nazev")
    var nazev: String?,
    @Json(name = "sekce")
    var sekce: String?,
    @Json(name = "url")
    var url: Any?,
    @Json(name = "zkratka")
    var zkratka: String?
)
