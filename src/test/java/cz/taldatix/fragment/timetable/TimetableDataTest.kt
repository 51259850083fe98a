package cz.taldatix.fragment.timetable

import android.os.Looper
import androidx.lifecycle.LiveData
import cz.jalmevel.et_kutils.network.vo.Resource
import cz.jalmevel.et_kutils.network.vo.Status
import cz.taldatix.AppPrefs
import cz.taldatix.network.TimetableFull
import cz.taldatix.repository.SisRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class TimetableDataTest {

    private fun finished(data: LiveData<Resource<List<TimetableFull>>>): Resource<List<TimetableFull>> {
        var value: Resource<List<TimetableFull>>? = null
        data.observeForever { if (it.status != Status.LOADING) value = it }
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            value?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no answer")
    }

    @Test
    fun timetableIsAlwaysFetchedAndStoredAndAFailedFetchFallsBackToTheStoredOne() {
        StandInServer.start()
        AppPrefs.setJWT(null)
        AppPrefs.testUser = "testik"
        val fetched = finished(SisRepository.timetable2())
        assertEquals(Status.SUCCESS, fetched.status)
        assertEquals(listOf(901), fetched.data!!.map { it.studium?.id })
        assertEquals(listOf(540, 640, 840, 740), fetched.data!!.single().data!!.map { it.cas })

        // A user the SIS does not serve as a test user: the call fails, the stored timetable is still given
        AppPrefs.testUser = "novakj"
        val failed = finished(SisRepository.timetable2())
        assertEquals(Status.ERROR, failed.status)
        assertEquals(4, failed.data!!.single().data!!.size)
    }
}
