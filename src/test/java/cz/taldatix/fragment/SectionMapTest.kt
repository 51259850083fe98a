package cz.taldatix.fragment

import android.Manifest
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import cz.taldatix.R
import cz.taldatix.fragment.settings.SettingsTestApp.clickText
import cz.taldatix.fragment.settings.SettingsTestApp.findText
import cz.taldatix.fragment.settings.SettingsTestApp.idleUntil
import cz.taldatix.fragment.settings.SettingsTestApp.start
import cz.taldatix.view.CustomMapViewTest.Companion.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** app://showpois on the imported stand-in content: Kontakty (4) has two places at two positions. */
@RunWith(RobolectricTestRunner::class)
class SectionMapTest {

    @Test
    fun aSectionWithPlacesShowsOneSymbolPerPositionAndATapListsItsSections() {
        val activity = start()
        activity.onLinkClick("app://showpois?guid=4", 0)
        idleUntil { activity.navigator.getLastFragment() is SectionMapFragment }
        val fragment = activity.navigator.getLastFragment() as SectionMapFragment
        val mapView = fragment.requireView().findViewById<MapView>(R.id.mapBoxMapView)
        val map = mapView.getMapboxMap()
        // Read again on every call, because the style and source may not exist yet; orEmpty turns
        // a missing source into an empty list.
        val symbols = { map.getStyle()?.getSourceAs<GeoJsonSource>(SectionMapFragment.SOURCE_ID)?.features.orEmpty() }
        idleUntil { symbols().size == 2 }
        // Compared as sets, so feature order does not matter; fromLngLat takes longitude first.
        assertEquals(
            setOf(Point.fromLngLat(14.4037, 50.0877), Point.fromLngLat(14.4114, 50.0865)),
            symbols().map { it.geometry() }.toSet()
        )

        // my location asks for the permission
        assertTrue(shadowOf(activity).lastRequestedPermission.requestedPermissions
            .contains(Manifest.permission.ACCESS_FINE_LOCATION))

        // pixelForCoordinate maps the coordinate to screen pixels for the current camera, so the
        // tap lands on the symbol wherever the map is centred.
        val at = map.pixelForCoordinate(Point.fromLngLat(14.4037, 50.0877))
        tap(mapView, at.x.toFloat(), at.y.toFloat())
        val info = fragment.requireView().findViewById<android.view.View>(R.id.mapInfoContainer)
        idleUntil { findText(info, "Jana Nováková") != null }
        // The other place's section must stay out of the list after a tap on this place.
        assertEquals(null, findText(info, "Petr Svoboda"))

        clickText(info, "Jana Nováková")
        idleUntil { activity.navigator.getLastFragment() is WhoisFragment }
    }
}
