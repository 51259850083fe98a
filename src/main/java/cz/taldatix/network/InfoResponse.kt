/*
 * Moshi reads a JSON object into a nullable "obory" list of StudiumFull entries and a nullable
 * Student.
 */
package cz.taldatix.network

import com.squareup.moshi.Json

data class InfoResponse (
		@Json (name = "obory") var obory: List<StudiumFull>?,
		@Json (name = "student") var student: Student?
)
