package com.valrorio.meridian.tags

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import com.valrorio.meridian.Meridian
import com.valrorio.meridian.TrackingGrpc
import com.valrorio.meridian.editor.EditorKey
import com.valrorio.meridian.requests.MeridianRequest
import com.valrorio.meridian.requests.TagsRequest
import com.valrorio.meridian.trackProto
import cz.taldatix.StartApp
import io.grpc.ManagedChannelBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.TrackingServer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TagsTest {
    private val app = "5468665088573440"
    private val appKey = EditorKey.forApp(app)
    private val floor1 = EditorKey.forMap("5629499534213120", app)
    private val floor2 = EditorKey.forMap("5066549580791808", app)

    @Before
    fun startServers() {
        TrackingServer.start()
    }

    /**
     * Waits up to 10000 ms for the condition.
     */
    private fun waitFor(what: String, condition: () -> Boolean) = StartApp.waitFor(what, 10000, condition)

    /**
     * Reads a private TagScan field by reflection. Because the cast to T is unchecked, a wrong
     * type fails only where the value is used.
     */
    private fun <T> field(target: Any, name: String): T =
        TagScan::class.java.getDeclaredField(name).apply { isAccessible = true }.get(target) as T

    @Test
    fun theLicenceRefusesTheScanAndTheStream() {
        var error: Throwable? = null
        // The assertion right after this call relies on the error callback having run before
        // findNearbyTags returns. The success callback fails the test if it is ever reached.
        TagScan().findNearbyTags(appKey, null, 1, -80, { throw AssertionError("no tags without the licence") }, { error = it })
        assertEquals("You need the Asset tracking SKU to use this function", error?.message)

        TagStream.Builder().addAppKey(appKey).build().startUpdatingTags()
        // Absence of a subscriber can only be checked after a fixed delay, here 300 ms.
        Thread.sleep(300)
        assertEquals(0, TrackingServer.subscriberCount)
    }

    @Test
    fun scanAnswersTheServersTagsSeenAboveTheThreshold() {
        // Behind the licence check: the scan's state as findNearbyTags sets it, its tag list from the server.
        val scan = TagScan()
        val results = mutableListOf<List<TagBeacon>>()
        // The listener and threshold are written straight into the scan's private fields, standing
        // in for what findNearbyTags would set.
        TagScan::class.java.getDeclaredField("listener").apply { isAccessible = true }
            .set(scan, MeridianRequest.Listener<List<TagBeacon>> { results.add(it) })
        // Sightings weaker than -80 are dropped, which rules out the -90 and -95 readings below.
        TagScan::class.java.getDeclaredField("rssiThreshold").apply { isAccessible = true }.setInt(scan, -80)
        // This is the scan's own list, so the server's pages added to it become the tags the scan
        // recognises.
        val known = field<MutableList<TagBeacon>>(scan, "beacons")
        var complete = false
        // Every page of the server's tag list is appended, and onComplete marks the end of the
        // list.
        TagsRequest.Builder().setAppKey(appKey).setListener(object : MeridianRequest.PageListener<List<TagBeacon>> {
            override fun onResponse(response: List<TagBeacon>) { known.addAll(response) }
            override fun onComplete() { complete = true }
        }).build().sendRequest()
        waitFor("tag list loaded") { complete }
        assertEquals(3, known.size)

        val callback = field<ScanCallback>(scan, "scanCallback")
        val tag = byteArrayOf(2, 0x01, 0x06, 5, 0xFF.toByte(), 0x1B, 0x01, 0x01, 0x02)
        val other = byteArrayOf(6, 0xFF.toByte(), 0x4C, 0x00, 0x02, 0x15, 0x01)
        // Builds a ScanResult for the device with the given MAC address from the parsed record,
        // then hands it to the scan's callback as a real BLE scan would.
        fun see(mac: String, record: ByteArray, rssi: Int) = callback.onScanResult(ScanSettingsAll,
            ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac), ScanRecord.parseFromBytes(record), rssi, 0L))
        see("AA:BB:CC:00:00:01", tag, -60)
        see("AA:BB:CC:00:00:02", tag, -90)            // too weak
        see("AA:BB:CC:00:00:03", tag, -95)
        see("AA:BB:CC:00:00:03", tag, -70)            // the cached sighting takes the newer RSSI
        see("11:22:33:44:55:66", tag, -50)            // a tag the server does not know
        see("AA:BB:CC:00:00:04", other, -40)          // not a tag
        // A record that is not a tag never enters the scan's by-MAC cache.
        assertNull(field<Map<String, TagBeacon>>(scan, "beaconsByMac")["AA:BB:CC:00:00:04"])

        // Only 01 at -60 and 03 at its newer -70 pass: 02 is too weak, 11:22:... is unknown to the
        // server and 04 is not a tag. The names come from the server's list.
        TagScan.deliverResults(scan)

        // single() asserts the listener was called exactly once.
        assertEquals(listOf("Wheelchair 1" to -60, "Cart" to -70), results.single().map { it.name to it.rssi })
    }

    @Test
    fun theStreamKeepsUpdatesAndDeletesInItsList() {
        val updated = CopyOnWriteArrayList<String>()
        val removed = CopyOnWriteArrayList<String>()
        val stream = TagStream.Builder().addMapKey(floor1).setListener(object : TagStream.Listener {
            override fun onTagsUpdated(updates: List<TagBeacon>) { updates.forEach { updated.add(it.name) } }
            override fun onTagsRemoved(gone: List<TagBeacon>) { gone.forEach { removed.add(it.name) } }
        }).build()
        // Behind the licence check: the floor's snapshot and subscription, as startUpdatingTags sends them.
        val channel = ManagedChannelBuilder.forAddress(Meridian.getShared().tagsBaseUri.host, Meridian.getShared().tagsPort).build()
        // The original assets are kept so the finally block can put the server's data back after
        // the updates and the delete.
        val wheelchair = TrackingServer.assets(app).getValue("AA:BB:CC:00:00:01")
        val defibrillator = TrackingServer.assets(app).getValue("AA:BB:CC:00:00:02")
        val cart = TrackingServer.assets(app).getValue("AA:BB:CC:00:00:03")
        try {
            val stub = TrackingGrpc.newStub(channel)
            val observer = AssetUpdateObserver(stream)
            // The snapshot for floor 1 holds two assets, the wheelchair and the defibrillator. The
            // cart is on floor 2.
            stub.getAllAssets(trackProto.AllAssetRequest.newBuilder().setLocationId(app).setFloorId(floor1.id).build(), observer)
            waitFor("snapshot") { stream.beacons.size == 2 }
            val request = trackProto.AssetRequestList.newBuilder().addAssetRequests(trackProto.AssetRequest.newBuilder()
                .setLocationId(app).addResourceIds(floor1.id).setResourceTypeValue(2).build())
            // The subscription runnable is run directly on the test thread.
            AssetRequestRunnable(stream, stub, request, observer).run()
            waitFor("subscribed") { TrackingServer.subscriberCount == 1 }
            // The stream lists MAC addresses without colons. This object is kept to show that
            // later updates change it in place.
            val kept = stream.beacons.first { it.mac == "AABBCC000001" }

            TrackingServer.update(trackProto.AssetUpdate.newBuilder(wheelchair).setX(1100.0).build())
            TrackingServer.update(trackProto.AssetUpdate.newBuilder(cart).setX(10.0).build())     // on floor 2: not streamed
            TrackingServer.delete(app, "AA:BB:CC:00:00:02")

            waitFor("deleted") { removed.isNotEmpty() }
            assertEquals(listOf("Defibrillator"), removed)
            // The first two names come from the snapshot and the third from the wheelchair's
            // update. The cart's update never arrives.
            assertEquals(listOf("Wheelchair 1", "Defibrillator", "Wheelchair 1"), updated)
            assertEquals(listOf(kept), stream.beacons)
            // assertSame proves the stream updated the existing beacon instead of replacing it.
            assertSame(kept, stream.beacons.single())
            assertEquals(1100f, kept.location.point.x)
        } finally {
            // Shuts the channel down and restores all three assets, undoing the update and the
            // delete on the server even when an assertion fails.
            channel.shutdownNow()
            TrackingServer.update(wheelchair)
            TrackingServer.update(defibrillator)
            TrackingServer.update(cart)
        }
    }

    @Test
    fun getAllAssetsAsyncAnswersTheTrackingServersAssets() {
        // Both callbacks count down the latch, and either error callback fails the test.
        val done = CountDownLatch(2)
        var all: List<TagBeacon>? = null
        var onFloor2: List<TagBeacon>? = null
        TagStream.getAllAssetsAsync(appKey, null, { all = it; done.countDown() }, { throw AssertionError(it) })
        TagStream.getAllAssetsAsync(null, floor2, { onFloor2 = it; done.countDown() }, { throw AssertionError(it) })
        assertTrue(done.await(10, TimeUnit.SECONDS))
        // The app-wide query returns all three assets, while the floor-2 query returns only the
        // cart, placed on floor 2.
        assertEquals(setOf("AABBCC000001", "AABBCC000002", "AABBCC000003"), all!!.map { it.mac }.toSet())
        assertEquals(listOf("Cart"), onFloor2!!.map { it.name })
        assertEquals(floor2, onFloor2!!.single().location.mapKey)
    }

    private companion object {
        /**
         * The callback type passed to onScanResult in the scan test.
         */
        const val ScanSettingsAll = 1
    }
}
