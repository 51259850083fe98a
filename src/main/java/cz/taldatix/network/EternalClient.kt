/*
 * Declares the Retrofit calls of two servers: the SIS endpoints, some of which have test/{user}
 * twins for a test user, and the indoor-map floor lookup. Each call returns LiveData wrapping an
 * ApiResponse. The companion builds a client per base URL from the current Config.server. SIS
 * calls go through sisHttpClient, which adds AuthInterceptor, while map calls use the plain
 * httpClient. Both clients decode JSON with the shared Moshi instance.
 */
package cz.taldatix.network

import androidx.lifecycle.LiveData

import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import cz.jalmevel.et_kutils.addFlipperInterceptor
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.network.api.ApiResponse
import cz.jalmevel.et_kutils.network.util.LiveDataCallAdapterFactory
import cz.taldatix.AppPrefs
import cz.taldatix.Config
import cz.taldatix.R

import java.util.Date
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/** The SIS API (instanceSis, the JWT added by AuthInterceptor) and the indoor-map API (instanceMeridian). */
interface EternalClient {

    /** The SIS login page to show in the WebView. */
    @GET("login")
    fun login(@Query("onesignal_id") oneSignalId: String?): LiveData<ApiResponse<LoginRes>>

    /** The login page's final `login_result` URL, which answers the JWT. */
    @GET
    fun loginJWT(@Url url: String): LiveData<ApiResponse<JWTRes>>

    /**
     * This call and the other non-test SIS calls are relative to the sis/ base URL of instanceSis.
     */
    @GET("info")
    fun info(): LiveData<ApiResponse<InfoResponse>>

    /**
     * The test-user calls build the path from AppPrefs.testUser, read when the call is made, so a
     * changed preference applies to the next call.
     */
    @GET("test/{user}/info")
    fun infoTestUser(@Path("user") user: String = AppPrefs.testUser ?: ""): LiveData<ApiResponse<InfoResponse>>

    @GET("exams")
    fun exams(): LiveData<ApiResponse<ExamsResponse>>

    @GET("test/{user}/exams")
    fun examsTestUser(@Path("user") user: String = AppPrefs.testUser ?: ""): LiveData<ApiResponse<ExamsResponse>>

    @GET("timetable")
    fun timetable(): LiveData<ApiResponse<TimetableResponse>>

    @GET("test/{user}/timetable")
    fun timetableTestUser(@Path("user") user: String = AppPrefs.testUser ?: ""): LiveData<ApiResponse<TimetableResponse>>

    /** A map of the app's indoor map, as its floor. */
    @GET("api/locations/{app}/maps/{id}")
    fun floorInfo(
            @Path("id") id: String,
            @Path("app") app: String = appContext.getString(R.string.meridian_app_key)
    ): LiveData<ApiResponse<Floor>>

    companion object {

        // Moshi decodes Kotlin classes by reflection and reads Date fields as RFC 3339 text.
        // Because of nullSafe, a JSON null gives a null Date instead of an error.
        val moshi: Moshi by lazy {
            Moshi.Builder()
                    .add(KotlinJsonAdapterFactory())
                    .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
                    .build()
        }

        // Built on each use, so they follow the server setting (Config.server)
        val instanceSis: EternalClient
            get() = create("${Config.server}/sis/", sisHttpClient)

        // The map server goes through httpClient, which has no AuthInterceptor.
        val instanceMeridian: EternalClient
            get() = create("${Config.server}/meridian/", httpClient)

        // Created once on first use, with 30-second read and connect timeouts.
        val httpClient: OkHttpClient by lazy {
            addFlipperInterceptor(OkHttpClient.Builder())
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .connectTimeout(30L, TimeUnit.SECONDS)
                    .build()
        }

        // newBuilder keeps httpClient's settings and adds AuthInterceptor, so only SIS requests
        // pass through it.
        private val sisHttpClient: OkHttpClient by lazy {
            httpClient.newBuilder().addInterceptor(AuthInterceptor()).build()
        }

        // Each call builds a new Retrofit and a new interface proxy for the given base URL and
        // client, using the Moshi converter and LiveData call adapter.
        private fun create(baseUrl: String, client: OkHttpClient): EternalClient =
                Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .addConverterFactory(MoshiConverterFactory.create(moshi))
                        .addCallAdapterFactory(LiveDataCallAdapterFactory())
                        .client(client)
                        .build().create(EternalClient::class.java)
    }
}
