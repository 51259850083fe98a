/*
 * Adds a studium and a list of DataFull entries to Timetable.
 */
package cz.taldatix.network

import com.squareup.moshi.Json

class TimetableFull : Timetable() {
    @Json(name = "studium") var studium: StudiumFull? = null
    @Json(name = "data") var data: List<DataFull>? = null
}
