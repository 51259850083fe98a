/*
 * Reply to a registration; message and result may each be null.
 */
package cz.taldatix.data

import com.squareup.moshi.Json

data class RegistrationResponse (@Json(name = "message") val message: String?,
				 @Json(name = "result") val result: String?)
