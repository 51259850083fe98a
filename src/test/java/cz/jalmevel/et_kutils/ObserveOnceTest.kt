/*
 * Tests two one-shot LiveData observer helpers. observeOnce removes itself after the first value.
 * observeOnceWhenFinished passes on LOADING values and removes itself after the first value with
 * any other status. Each test ends by checking that no observer is left.
 */
package cz.jalmevel.et_kutils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import cz.jalmevel.et_kutils.network.vo.Resource
import cz.jalmevel.et_kutils.network.vo.Status
import cz.jalmevel.et_kutils.network.vo.observeOnceWhenFinished
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ObserveOnceTest {
    @Test
    fun observeOnceTakesOnlyTheFirstValue() {
        val live = MutableLiveData<String>()
        val seen = mutableListOf<String>()
        // This form takes no owner, so it observes until its first value arrives.
        live.observeOnce { seen += it }
        live.value = "a"
        live.value = "b"
        assertEquals(listOf("a"), seen)
        assertFalse(live.hasObservers())
    }

    @Test
    fun observeOnceWhenFinishedPassesLoadingAndStopsAfterTheFirstOtherStatus() {
        val owner = object : LifecycleOwner {
            // The owner is RESUMED so that LiveData treats it as active and delivers values at
            // once.
            val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
            override fun getLifecycle(): Lifecycle = registry
        }
        val live = MutableLiveData<Resource<String>>()
        val seen = mutableListOf<Status>()
        live.observeOnceWhenFinished(owner) { seen += it.status }
        live.value = Resource.loading(null)
        live.value = Resource.error(Status.ERROR_CONNECTION, "offline", null)
        // Nothing after the first non-LOADING status reaches the callback, so this success is
        // never seen.
        live.value = Resource.success("late")
        assertEquals(listOf(Status.LOADING, Status.ERROR_CONNECTION), seen)
        assertFalse(live.hasObservers())
    }
}
