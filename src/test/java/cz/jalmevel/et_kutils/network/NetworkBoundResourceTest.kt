/*
 * Drives NetworkBoundResource with a MutableLiveData standing in for the database and a call that
 * answers a canned ApiResponse. It then returns the first emission whose status is not LOADING.
 * The log records whether the call was made and whether saveCallResult ran off the main thread, so
 * tests check both the fetch decision and the threading.
 */
package cz.jalmevel.et_kutils.network

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cz.jalmevel.et_kutils.network.api.ApiErrorResponse
import cz.jalmevel.et_kutils.network.api.ApiResponse
import cz.jalmevel.et_kutils.network.api.ApiSuccessResponse
import cz.jalmevel.et_kutils.network.repository.NetworkBoundResource
import cz.jalmevel.et_kutils.network.vo.Resource
import cz.jalmevel.et_kutils.network.vo.Status
import cz.taldatix.StartApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetworkBoundResourceTest {
    /**
     * saveCallResult compares its thread with this one.
     */
    private val mainThread = Looper.getMainLooper().thread
    /** What the resource did: "called" for the call, "saved off main" for a save off the main thread. */
    private val log = mutableListOf<String>()

    /** A resource over a database of one string, "stored"; the call answers [response]. */
    private fun resource(fetch: Boolean, response: ApiResponse<String>): Resource<String> {
        // The database starts with "stored", so any result that is not a fresh save reads back
        // "stored".
        val db = MutableLiveData<String?>("stored")
        val resource = object : NetworkBoundResource<String, String>() {
            override fun saveCallResult(item: String) {
                if (Thread.currentThread() != mainThread) log += "saved off main"
                // LiveData.setValue must run on the main thread, so the save off the main thread
                // uses postValue.
                db.postValue(item)
            }

            // The fetch decision ignores the stored data and follows only the test's flag.
            override fun shouldFetch(data: String?) = fetch
            override fun loadFromDb(): LiveData<String?> = db
            override fun createCall(): LiveData<ApiResponse<String>> {
                log += "called"
                return MutableLiveData(response)
            }
        }
        var last: Resource<String>? = null
        // observeForever activates the resource. The wait then lasts up to 5000 ms for a status
        // other than LOADING.
        resource.asLiveData().observeForever { last = it }
        StartApp.idleUntil(5000) { last?.status != Status.LOADING }
        return last!!
    }

    @Test
    fun fetchSavesOffTheMainThreadAndReadsBackFromDb_skipKeepsDb() {
        // "fresh" comes back through the database after the save, not straight from the call.
        assertEquals(Resource(Status.SUCCESS, "fresh", null), resource(true, ApiSuccessResponse("fresh")))
        assertEquals(listOf("called", "saved off main"), log)

        // The log is a field, so it is cleared between the two resources built in this test.
        log.clear()
        assertEquals(Resource(Status.SUCCESS, "stored", null), resource(false, ApiSuccessResponse("fresh")))
        assertEquals(emptyList<String>(), log)
    }

    @Test
    fun errorsMapToStatusesWithTheStoredData() {
        // A 401 maps to ERROR_AUTHORIZATION, a missing code to ERROR_CONNECTION and 500 to ERROR.
        // Each keeps the stored data and carries the response's message.
        assertEquals(Resource(Status.ERROR_AUTHORIZATION, "stored", "denied"), resource(true, ApiErrorResponse(401, "denied")))
        assertEquals(Resource(Status.ERROR_CONNECTION, "stored", "offline"), resource(true, ApiErrorResponse(null, "offline")))
        assertEquals(Resource(Status.ERROR, "stored", "boom"), resource(true, ApiErrorResponse(500, "boom")))
    }
}
