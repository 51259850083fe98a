/*
 * Checks how LiveDataCallAdapterFactory turns Retrofit results into ApiResponse subtypes. call
 * builds an OkHttp client whose interceptor answers every request with a chosen code and body, or
 * throws an IOException for no connection, so no network is used. It then runs a Retrofit service
 * over that client and idles until the returned LiveData emits.
 */
package cz.jalmevel.et_kutils.network

import androidx.lifecycle.LiveData
import cz.jalmevel.et_kutils.network.api.ApiEmptyResponse
import cz.jalmevel.et_kutils.network.api.ApiErrorResponse
import cz.jalmevel.et_kutils.network.api.ApiResponse
import cz.jalmevel.et_kutils.network.api.ApiSuccessResponse
import cz.jalmevel.et_kutils.network.util.LiveDataCallAdapterFactory
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.ResponseBody.Companion.toResponseBody
import cz.taldatix.StartApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.GET
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class ApiResponseTest {
    private interface Service {
        @GET("x")
        fun get(): LiveData<ApiResponse<String>>
    }

    /** The service's answer when the server answers [code] with [body] (null: no connection). */
    private fun call(code: Int?, body: String = ""): ApiResponse<String> {
        // The interceptor never calls chain.proceed, so the localhost base URL is never contacted.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            if (code == null) throw IOException("offline")
            okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                .code(code).message("HTTP $code").body(body.toResponseBody()).build()
        }.build()
        val service = Retrofit.Builder().baseUrl("http://localhost/").client(client)
            .addConverterFactory(MoshiConverterFactory.create())
            .addCallAdapterFactory(LiveDataCallAdapterFactory())
            .build().create(Service::class.java)
        var result: ApiResponse<String>? = null
        // Observing makes the LiveData active, which starts the call.
        service.get().observeForever { result = it }
        StartApp.idleUntil(5000) { result != null }
        return result!!
    }

    @Test
    fun retrofitResponsesBecomeApiResponses() {
        // Moshi parses the JSON string "\"ok\"" into ok.
        assertEquals(ApiSuccessResponse("ok"), call(200, "\"ok\""))
        assertTrue(call(204) is ApiEmptyResponse)
        // An error body's text becomes the error message.
        assertEquals(ApiErrorResponse<String>(401, "denied"), call(401, "denied"))
        assertEquals(ApiErrorResponse<String>(500, "HTTP 500"), call(500))
        // With no connection there is no error code, and the message is the exception's message.
        val offline = call(null) as ApiErrorResponse
        assertNull(offline.errorCode)
        assertEquals("offline", offline.errorMessage)
    }
}
