package cz.taldatix.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OneSignalUtilsTest {

    @Test
    fun subscribedSegmentsAreTheTagsSetToOne() {
        val handler = OneSignalUtils.OneSignalHandler
        handler.subscribeSegment("news")
        handler.subscribeSegment("sport")
        handler.unsubscribeSegment("news")
        handler.subscribeLangSegment("en")

        handler.loadSubscribedSegments()
        assertEquals(listOf("sport"), handler.getSubscribedSegments())

        handler.unsubscribeSegment("sport")
        assertNull(handler.getSubscribedSegments())
    }
}
