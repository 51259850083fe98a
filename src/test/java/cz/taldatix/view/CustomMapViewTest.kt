package cz.taldatix.view

import android.graphics.Matrix
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.valrorio.meridian.editor.Placemark
import com.valrorio.meridian.maprender.MapSurface
import com.valrorio.meridian.maps.MapView
import com.valrorio.meridian.maps.MapViewTest
import com.valrorio.meridian.maps.Marker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomMapViewTest {

    companion object {
        /** A finger's tap on [view] at the point. */
        fun tap(view: View, x: Float, y: Float) {
            val t = SystemClock.uptimeMillis()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + action * 50, action, x, y, 0))
            }
        }

        /** A finger drawn across [view] from one point to another. */
        fun drag(view: View, fromX: Float, fromY: Float, toX: Float, toY: Float) {
            val t = SystemClock.uptimeMillis()
            for (e in listOf(
                MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0),
                MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0),
                MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, toY, 0),
                MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, toX, toY, 0)
            )) {
                view.dispatchTouchEvent(e)
                e.recycle()
            }
        }
    }

    /** An 800 x 600 view showing floor 1 of the stand-in's app, once its placemarks are in. */
    private fun loadedMapView() = MapViewTest.loaded(CustomMapView(ApplicationProvider.getApplicationContext()), 800, 600)

    private fun assertPoint(x: Float, y: Float, point: Pair<Float, Float>) {
        assertEquals(x, point.first, 0.01f)
        assertEquals(y, point.second, 0.01f)
    }

    @Test
    fun screenToMapGivesTheMapPointShownThereAfterZoomAndDrag() {
        val view = loadedMapView()
        val surface = view.getChildAt(0) as MapSurface

        view.zoomToXY(800f, 900f)
        assertPoint(800f, 900f, view.center())
        assertEquals("Cafe", surface.objectAt(400f, 300f)?.name)

        // The cafe follows the finger; the first move only passes the touch slop.
        drag(view, 400f, 300f, 300f, 250f)
        val cafe = surface.objects.first { it.name == "Cafe" }.position
        val onScreen = cafe.copyOf().also { view.currentScreenToMapTransform.mapPoints(it) }
        assertEquals("Cafe", surface.objectAt(onScreen[0], onScreen[1])?.name)
        assertPoint(800f, 900f, view.screenToMap(onScreen[0], onScreen[1]))
        val scale = FloatArray(9).also { view.currentScreenToMapTransform.getValues(it) }[Matrix.MSCALE_X]
        assertPoint(800f + (400f - onScreen[0]) / scale, 900f + (300f - onScreen[1]) / scale, view.center())
        assertTrue("the map moved", onScreen[0] < 400f && onScreen[1] < 300f)
    }

    @Test
    fun markerClicksAreIgnoredWhileDisabled() {
        val view = loadedMapView()
        val selected = mutableListOf<String>()
        view.setMarkerEventListener(object : MapView.MarkerEventListener {
            override fun markerForPlacemark(placemark: Placemark): Marker? = null
            override fun markerForSelectedMarker(marker: Marker): Marker? = null
            override fun onMarkerSelect(marker: Marker) = selected.add(marker.name)
            override fun onMarkerDeselect(marker: Marker) = false
            override fun onCalloutClick(marker: Marker) = false
        })
        val cafe = (view.getChildAt(0) as MapSurface).objects.first { it.name == "Cafe" }

        view.disableMarkerClick = true
        view.onMarkerClick(cafe)
        assertEquals(emptyList<String>(), selected)

        view.disableMarkerClick = false
        view.onMarkerClick(cafe)
        assertEquals(listOf("Cafe"), selected)
    }
}
