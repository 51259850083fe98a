/*
 * JSON body for a registration request; every field is nullable and maps to an explicitly named
 * key.
 */
package cz.taldatix.data

import com.squareup.moshi.Json

data class RegistrationReq (@Json(name = "email") val email: String?,
			    @Json(name = "event") val event: String?,
			    @Json(name = "faculty") val faculty: String?,
			    @Json(name = "message") val message: String?,
			    @Json(name = "name") val name: String?,
			    @Json(name = "surname") val surname: String?
)
