/*
 * Adds a JSON Accept header and a jwt header taken from AppPrefs to every request before passing
 * it down the chain.
 */
package cz.taldatix.network

import cz.taldatix.AppPrefs
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request.Builder = chain.request().newBuilder()
        request.header("Accept", "application/json")
        // When AppPrefs has no token, the jwt header is still sent, with an empty value.
        request.header("jwt", AppPrefs.getJWT() ?: "")
        return chain.proceed(request.build())
    }
}
