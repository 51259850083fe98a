package cz.taldatix.network

import android.os.Looper
import androidx.lifecycle.LiveData
import cz.jalmevel.et_kutils.network.api.ApiResponse
import cz.jalmevel.et_kutils.network.api.ApiSuccessResponse
import cz.jalmevel.et_kutils.network.vo.Resource
import cz.jalmevel.et_kutils.network.vo.Status
import cz.taldatix.AppPrefs
import cz.taldatix.repository.SisRepository
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class EternalClientTest {

    @Before
    fun setUp() {
        StandInServer.start()
        AppPrefs.setJWT(null)
        AppPrefs.testUser = ""
    }

    /** The first value other than LOADING, running the main looper while the call is under way. */
    private fun <T> await(data: LiveData<T>, done: (T) -> Boolean = { true }): T {
        var value: T? = null
        data.observeForever { if (done(it)) value = it }
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            value?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no answer")
    }

    private fun <T> body(response: ApiResponse<T>) = (response as ApiSuccessResponse<T>).body

    @Test
    fun loginInThePageGivesAJwtThatOpensTheStudentsData() {
        val page = body(await(EternalClient.instanceSis.login("device-1"))).url!!

        // What the WebView does: the page's form, sent with the user's name and password, leads to login_result
        val web = OkHttpClient.Builder().followRedirects(false).build()
        val html = web.newCall(Request.Builder().url(page).build()).execute().body!!.string()
        val state = Regex("name=\"state\" value=\"([^\"]+)\"").find(html)!!.groupValues[1]
        val form = FormBody.Builder().add("state", state).add("user", "novakj").add("password", "Heslo.123").build()
        val result = web.newCall(Request.Builder().url(page.substringBefore('?')).post(form).build()).execute().header("Location")!!
        assertTrue(result.contains("login_result"))

        AppPrefs.setJWT(body(await(EternalClient.instanceSis.loginJWT(result))).jwt)

        val info = body(await(EternalClient.instanceSis.info()))
        assertEquals("Novák", info.student?.prijmeni)
        assertEquals(listOf(501, 502), info.obory?.map { it.id })

        val exams = await(SisRepository.exams()) { it.status != Status.LOADING }
        val informatics = exams.data!!.zkousky!!.first { it.studium?.id == 501 }
        assertEquals(listOf("2023", "2024"), informatics.roky)
        assertEquals(5, informatics.kredity!!["2023"]!!.zsVykonaneCelkem)
        assertEquals(10, informatics.kredity!!["2023"]!!.zsZapsaneCelkem)
        assertTrue(informatics.zkousky!!.first().zkousky.first().datum != null)
    }

    @Test
    fun withoutAValidJwtTheSisRefusesAndTheAppAsksForALogin() {
        assertEquals(Status.ERROR_AUTHORIZATION, await(SisRepository.exams()) { it.status != Status.LOADING }.status)

        AppPrefs.setJWT("eyJhbGciOiJIUzI1NiJ9.eyJzdWIiOiJub3Zha2oifQ.bm90IG91ciBzaWduYXR1cmU")
        val info: Resource<Student> = await(SisRepository.info()) { it.status != Status.LOADING }
        assertEquals(Status.ERROR_AUTHORIZATION, info.status)
    }
}
