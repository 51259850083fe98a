/*
 * Declares the HTTP endpoints as a Retrofit interface and builds the clients that serve them.
 * Importer calls belong on instance, which ImporterConfig sets up with Chucker and the shared
 * progress pool. Event calls go through instance2, which reuses a single Moshi with a Date adapter
 * and a single OkHttp client with a 20 MiB disk cache. The calls return LiveData of ApiResponse,
 * and instance2 gets this from LiveDataCallAdapterFactory.
 */
package cz.taldatix.data

import androidx.lifecycle.LiveData

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import cz.jalmevel.et_kutils.addFlipperInterceptor
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.network.api.ApiResponse
import cz.jalmevel.et_kutils.network.util.LiveDataCallAdapterFactory
import cz.taldatix.AppPrefs
import cz.taldatix.Config
import cz.taldatix.model.DefectPreparatorResponse
import cz.taldatix.model.PreparatorResponse

import java.util.Date
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody

import pl.gumyns.retrofit_progress.ProgressListener
import pl.gumyns.retrofit_progress.ProgressListenerPool
import pl.gumyns.retrofit_progress.annotation.DownloadProgress

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

interface IAppClient {

    /**
     * The listener is sent as a header marked DownloadProgress; ImporterConfig registers a
     * ProgressInterceptor and ProgressConverterFactory over the same pool, so this belongs on
     * instance.
     */
    @GET
    fun import(
            @Url url: String,
            @DownloadProgress @Header("X-DProgress") listener: ProgressListener? = null
    ): LiveData<ApiResponse<PreparatorResponse>>

    @GET
    fun importDefect(@Url url: String): LiveData<ApiResponse<DefectPreparatorResponse>>

    /**
     * Multipart upload in which every text field must already be wrapped as a RequestBody under
     * the part name shown; a null attachment is left out of the request.
     */
    @Multipart
    @POST
    fun sendDefect(
            @Url url: String,
            @Part attachment: MultipartBody.Part?,
            @Part("customer") customer: RequestBody,
            @Part("name") name: RequestBody,
            @Part("desc") desc: RequestBody,
            @Part("latitude") latitude: RequestBody,
            @Part("longitude") longitude: RequestBody,
            @Part("address") address: RequestBody,
            @Part("time") time: RequestBody,
            @Part("category") category: RequestBody,
            @Part("mapId") mapId: RequestBody,
            @Part("userId") userId: RequestBody
    ): LiveData<ApiResponse<DefectPreparatorResponse>>

    // Test mode targets the "ret" endpoints instead of the production "reg" ones
    @GET
    fun loadEventlist(@Url url: String = "${Config.eventsUrl}${if (AppPrefs.testMode) "ret" else "reg"}/eventlist.php"): LiveData<ApiResponse<List<Event>>>

    /**
     * The body is serialized to JSON by the Moshi converter, and the default url follows the same
     * test or production choice as loadEventlist.
     */
    @Headers("Content-Type: application/json")
    @POST
    fun sendReservation(@Url url: String = "${Config.eventsUrl}${if (AppPrefs.testMode) "ret" else "reg"}/eventregister.php", @Body body: RegistrationReq): LiveData<ApiResponse<RegistrationResponse>>

    companion object {

        // 20 * 1024 * 1024 = 20,971,520 bytes, computed as Int and then widened, well within Int
        // range.
        private const val cacheSize = (20 * 1024 * 1024).toLong()

        // Not lazy, so it is created as soon as the companion is first used, and appContext must
        // already be set by then.
        val cache = Cache(appContext.cacheDir, cacheSize)

        val pool: ProgressListenerPool by lazy {
            ProgressListenerPool()
        }

        // Built once on first use; nullSafe makes JSON nulls become null Dates, such as
        // Event.whenX, without calling CustomDateAdapter.
        val moshi: Moshi by lazy {
            Moshi.Builder()
                    .add(KotlinJsonAdapterFactory())
                    .add(Date::class.java, CustomDateAdapter().nullSafe())
                    .build()
        }

        // Each first use builds a fresh ImporterConfig, so its Chucker and progress interceptors
        // apply to this client only and not to instance2.
        val instance: IAppClient by lazy {
            ImporterConfig().retrofit.create(IAppClient::class.java)
        }

        // The base url is Config.eventsUrl, and both event methods build their full @Url from that
        // same value.
        val instance2: IAppClient by lazy {
            Retrofit.Builder()
                    .baseUrl(Config.eventsUrl)
                    .addConverterFactory(MoshiConverterFactory.create(moshi))
                    .addCallAdapterFactory(LiveDataCallAdapterFactory())
                    .client(httpClient)
                    .build().create(IAppClient::class.java)
        }

        // instance2 can refer to this before its declaration because lazy postpones it; reads and
        // connects each time out after 30 seconds.
        val httpClient: OkHttpClient by lazy {
            addFlipperInterceptor(OkHttpClient.Builder().cache(cache))
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .connectTimeout(30L, TimeUnit.SECONDS)
                    .build()
        }

    }

}
