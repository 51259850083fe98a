/*
 * Moshi binds the single "url" JSON field to a nullable string.
 */
package cz.taldatix.network

import com.squareup.moshi.Json

data class LoginRes (
		@Json (name = "url") var url: String?
)
