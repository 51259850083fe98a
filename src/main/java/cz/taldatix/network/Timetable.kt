/*
 * Base record holding two ids and a semestr; every field starts null.
 */
package cz.taldatix.network

import com.squareup.moshi.Json

open class Timetable {
    var studiumId: Int? = null
    var timetableId: Long? = null
    @Json(name = "semestr") var semestr: SemestrFull? = null
}
