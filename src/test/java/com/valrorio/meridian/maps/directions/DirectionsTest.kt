package com.valrorio.meridian.maps.directions

import android.graphics.PointF
import android.os.Looper
import android.os.SystemClock
import com.valrorio.meridian.editor.EditorKey
import com.valrorio.meridian.location.MeridianLocation
import com.valrorio.meridian.maps.MapInfo
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class DirectionsTest {
    private val app = "5468665088573440"
    private val appKey = EditorKey.forApp(app)
    private val floor1 = EditorKey.forMap("5629499534213120", app)
    private val floor2 = EditorKey.forMap("5066549580791808", app)

    @Test
    fun directionsToAPlacemarkOnAnotherFloorGoThroughTheLift() {
        StandInServer.start()
        var response: DirectionsResponse? = null
        Directions.Builder().setAppKey(appKey)
            .setSource(DirectionsSource.forMapPoint(floor1, PointF(1600f, 3000f)))
            .setDestination(DirectionsDestination.forPlacemarkKey(EditorKey.forPlacemark("p-library", floor2)))
            .setListener(object : Directions.DirectionsRequestListener {
                override fun onDirectionsRequestComplete(r: DirectionsResponse) { response = r }
                override fun onDirectionsRequestCanceled() {}
                override fun onDirectionsRequestError(t: Throwable) = throw AssertionError(t)
                override fun onDirectionsRequestStart() {}
            }).build().calculate()
        // The response is delivered through the paused main looper, so each pass idles it to run
        // posted callbacks, and the short sleep lets background work progress.
        val deadline = System.currentTimeMillis() + 10000
        while (response == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // If the deadline passed without a response, the !! throws here. single() also requires
        // exactly one route.
        val route = response!!.routes.single()
        assertEquals(listOf("Walk 5 m", "Walk 65 m", "Walk 40 m", "Take the lift to level 2", "Walk 70 m", "Walk 30 m"),
            route.steps.map { it.instructions })
        assertEquals(listOf(floor1, floor1, floor1, floor2, floor2, floor2), route.steps.map { it.mapKey })
        // The route's own total is 215, while the walking steps alone add up to 210.
        assertEquals(215f, route.distance)
        assertEquals(floor1, route.sourceMap)
        assertEquals(floor2, route.destinationMap)
    }

    /** Two 50 m steps on floor 1: east from (0,0) to (1000,0), then south to (1000,1000); set off from (-600,0). */
    private fun route(): Route {
        // Each step's points are an "x,y,x,y" list in map units. At the map info's 20 units per
        // metre, the 1000-unit legs match their stated 50 m.
        val json = JSONObject("""{"distance": 100, "time": 70, "type": "walking", "steps": [
            {"map_id": "${floor1.id}", "text": "East", "points": "0,0,1000,0", "distance": 50},
            {"map_id": "${floor1.id}", "text": "South", "points": "1000,0,1000,1000", "distance": 50}]}""")
        // The origin (-600, 0) lies 600 units, 30 m, west of the first step's start.
        val origin = DirectionsSource.MapPoint().apply { mapKey = floor1; point = PointF(-600f, 0f) }
        return Route.fromJSONObject(json, appKey, origin, null)
    }

    /**
     * units_per_meter 20 turns the checks' metre figures into map units: 2 m is 40, 10 m is 200,
     * 20 m is 400.
     */
    private val mapInfo = MapInfo.fromJSON(JSONObject("""{"id": "${floor1.id}", "units_per_meter": 20, "width": 3200, "height": 3200}"""), appKey)

    /**
     * Each call builds a fresh route, so no progress state carries from one position to the next.
     */
    private fun at(x: Float, y: Float) = route().getAutoAdvanceInfo(MeridianLocation(floor1, PointF(x, y), SystemClock.elapsedRealtime()), mapInfo)

    @Test
    fun autoAdvanceSnapsNearbyPositionsAdvancesNearTheNextStepAndReroutesFarAway() {
        val near = at(500f, 40f)                      // 2 m off the first step: snapped onto it
        assertEquals(0, near.autoAdvanceIndex)
        assertEquals(PointF(500f, 0f), near.point)
        // From the snapped (500, 0) to the step's end (1000, 0) is 500 map units, which is 25 m.
        assertEquals(500.0, near.getDistanceToStepTransition(0), 0.01)
        assertFalse(near.shouldReroute)

        val offPath = at(500f, 200f)                  // 10 m off: not snapped, no re-route yet
        assertEquals(PointF(500f, 200f), offPath.point)
        // A position that is not snapped gets NaN instead of a distance.
        assertTrue(offPath.getDistanceToStepTransition(0).isNaN())
        assertFalse(offPath.shouldReroute)

        val atCorner = at(990f, 5f)                   // under 6.1 m (and 15 % of the step) from the next step
        assertEquals(1, atCorner.autoAdvanceIndex)
        // The advanced position is snapped onto (1000, 0), the start of the second step.
        assertEquals(PointF(1000f, 0f), atCorner.point)

        assertTrue(at(500f, 400f).shouldReroute)      // 20 m off the route
        assertFalse(at(-500f, 20f).shouldReroute)     // 25 m from the route, but still on the way from the origin to it
    }
}
