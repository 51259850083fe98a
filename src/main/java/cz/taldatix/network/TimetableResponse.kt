/*
 * Top-level response pairing a Student with a list of TimetableFull entries.
 */
package cz.taldatix.network

import com.squareup.moshi.Json

data class TimetableResponse(
        @Json(name = "student") var student: Student?,
        @Json(name = "timetables") var timetables: List<TimetableFull>?
)
