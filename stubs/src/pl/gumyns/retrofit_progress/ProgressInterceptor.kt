/*
 * Stand-in for pl.gumyns:retrofit-progress (not served): takes the progress header off the request,
 * passes the response body through unchanged and tells the call's listener once the response is in.
 */
package pl.gumyns.retrofit_progress

import okhttp3.Interceptor
import okhttp3.Response

class ProgressInterceptor(private val pool: ProgressListenerPool) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val listener = request.header(HEADER)?.let { pool.remove(it) }
        val response = chain.proceed(request.newBuilder().removeHeader(HEADER).build())
        listener?.let {
            val length = response.body?.contentLength() ?: -1L
            it.onProgress(length, length)
        }
        return response
    }

    companion object {
        const val HEADER = "X-DProgress"
    }
}
