/*
 * Moshi-mapped base record; id starts at -1 and the five code fields at null when the JSON lacks
 * them.
 */
package cz.taldatix.network

import com.squareup.moshi.Json

open class Studium {
    @Json(name = "id")
    var id: Int = -1
    var oborKod: String? = null
    var fakultaKod: String? = null
    var formaStudiaKod: String? = null
    var druhStudiaKod: String? = null
    var studijniPredmetKod: String? = null
}
