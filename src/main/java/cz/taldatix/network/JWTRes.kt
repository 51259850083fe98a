/*
 * Moshi binds the one "jwt" JSON field to a nullable string.
 */
package cz.taldatix.network

import com.squareup.moshi.Json

data class JWTRes (
		@Json (name = "jwt") var jwt: String?
)
