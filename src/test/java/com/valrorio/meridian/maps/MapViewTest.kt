package com.valrorio.meridian.maps

import android.graphics.Matrix
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.valrorio.meridian.editor.EditorKey
import com.valrorio.meridian.location.MeridianLocation
import com.valrorio.meridian.location.MeridianOrientation
import cz.taldatix.StartApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class MapViewTest {
    companion object {
        private const val app = "5468665088573440"
        private const val floor1 = "5629499534213120"

        /** [view], laid out [width] x [height], showing floor 1 of the stand-in's app once its placemarks are in. */
        fun <V : MapView> loaded(view: V, width: Int, height: Int): V {
            StandInServer.start()
            // EXACTLY specs force the view to the requested size whatever it holds, and the second
            // test's quarter-scale arithmetic depends on this 800-pixel frame.
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, width, height)
            // Only placemark completion ends the wait at the end of loaded; map load or render
            // finishing alone does not set this flag.
            var placemarksLoaded = false
            view.setMapEventListener(object : MapView.MapEventListener {
                override fun onMapLoadStart() {}
                override fun onMapLoadFinish() {}
                override fun onMapRenderFinish() {}
                // A load failure is thrown as an AssertionError instead of being ignored.
                override fun onMapLoadFail(error: Throwable) = throw AssertionError(error)
                override fun onMapTransformChange(mapToScreen: Matrix) {}
                override fun onPlacemarksLoadFinish() { placemarksLoaded = true }
                override fun onOrientationUpdated(orientation: MeridianOrientation) {}
                override fun onLocationUpdated(location: MeridianLocation) {}
            })
            // The listener is installed before the keys are set, so no event of the load they
            // start can slip past it.
            view.setAppKey(EditorKey.forApp(app))
            view.setMapKey(EditorKey(floor1))
            StartApp.waitFor("placemarks loaded", 10000) { placemarksLoaded }
            return view
        }
    }

    private fun loadedMapView() = loaded(MapView(ApplicationProvider.getApplicationContext()), 800, 800)

    @Test
    fun mapInfoAndAllPagesOfPlacemarksArriveAsMarkers() {
        val view = loadedMapView()
        assertEquals("B", view.mapInfo.groupName)
        assertEquals("1", view.mapInfo.name)
        // associateBy keeps one marker per name, so the key-set check below also shows that none
        // of the five names is missing.
        val markers = view.mapSurface.objects.associateBy { it.name }
        assertEquals(setOf("Main entrance", "Cafe", "Information", "Lift", "HALL"), markers.keys)
        val info = markers.getValue("Information")
        assertEquals(listOf(1577f, 1597f), info.position.toList())
        assertEquals("p-info", view.getAssociatedPlacemark(info).key.id)
    }

    @Test
    fun doubleTapCentresTheMapPointAndScreenToMapInvertsIt() {
        val view = loadedMapView()
        // The whole 3200-unit map fits the 800-pixel view: a screen point is a quarter-scale map point.
        val screenToMap = Matrix().also { view.currentScreenToMapTransform.invert(it) }
        val point = floatArrayOf(200f, 300f).also { screenToMap.mapPoints(it) }
        assertEquals(listOf(800f, 1200f), point.toList())

        // The tapped map point should land at the view's centre afterwards.
        view.onDoubleTap(point[0], point[1])

        // (400, 400) is the centre of the 800 x 800 view.
        val onScreen = point.copyOf().also { view.currentScreenToMapTransform.mapPoints(it) }
        assertEquals(listOf(400f, 400f), onScreen.toList())
        // Screen (600, 400) is 200 pixels right of the centre, which now shows map (800, 1200),
        // and it reads back as map x 1200, 400 units further. The tap has therefore doubled the
        // scale from 0.25 to 0.5 pixels per map unit.
        val back = floatArrayOf(600f, 400f).also {
            Matrix().apply { view.currentScreenToMapTransform.invert(this) }.mapPoints(it)
        }
        assertEquals(listOf(1200f, 1200f), back.toList())
    }
}
