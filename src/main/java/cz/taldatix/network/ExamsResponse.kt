/*
 * The exams call's JSON body; Moshi fills zkousky from the list.
 */
package cz.taldatix.network

import com.squareup.moshi.Json

data class ExamsResponse(
        @Json(name = "zkousky") var zkousky: List<Zkousky>?
)
