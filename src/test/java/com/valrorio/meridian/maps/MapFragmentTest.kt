/*
 * Drives MapFragment under Robolectric against StandInServer, with two floors of one app. show
 * hosts the fragment in a plain activity and waits for floor 1's five markers. The route helpers,
 * slideText and tap then read or act on the map view and its controls. pickStart finishes the
 * placemark search that directions without a location open, sending the result back to the host
 * activity. The shared activity field links show to pickStart and to the location test, so show
 * must run first in every test.
 */
package com.valrorio.meridian.maps

import android.Manifest
import android.app.Activity
import android.app.Application
import android.graphics.PointF
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.valrorio.meridian.R
import com.valrorio.meridian.editor.EditorKey
import com.valrorio.meridian.maps.directions.DirectionsDestination
import com.valrorio.meridian.maps.directions.DirectionsSource
import com.valrorio.meridian.maps.levelpicker.LevelPickerControlSearch
import com.valrorio.meridian.search.SearchActivity
import cz.taldatix.StartApp
import cz.taldatix.view.CustomMapViewTest
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MapFragmentTest {
    private val app = "5468665088573440"
    private val floor1 = EditorKey.forMap("5629499534213120", app)
    private val floor2 = EditorKey.forMap("5066549580791808", app)
    /**
     * show sets this field, and pickStart and the location test read it.
     */
    private lateinit var activity: AppCompatActivity

    @Before
    fun startServer() {
        StandInServer.start()
    }

    private fun waitFor(what: String, condition: () -> Boolean) = StartApp.waitFor(what, 10000, condition)

    /** The fragment added to a plain activity, once the map shows all five placemarks of floor 1 (they come in pages). */
    private fun show(builder: MapFragment.Builder): MapFragment {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = builder.build()
        // commitNow attaches the fragment synchronously, so its mapView exists before the wait
        // below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Floor 1's placemarks arrive in pages, so the test waits until all five are markers
        // rather than stopping at the first page.
        waitFor("markers of floor 1 shown") { markersOn(fragment.mapView, floor1).size == 5 }
        return fragment
    }

    /** The fragment with directions from (1600, 3000) on floor 1 to the library on floor 2, once their route is shown. */
    private fun showRouteToTheLibrary(): MapFragment {
        // The route starts at the map point (1600, 3000) on floor 1 and ends at placemark
        // p-library on floor 2.
        val fragment = show(MapFragment.Builder().setMapKey(floor1)
            .setSource(DirectionsSource.forMapPoint(floor1, PointF(1600f, 3000f)))
            .setDestination(DirectionsDestination.forPlacemarkKey(EditorKey.forPlacemark("p-library", floor2))))
        waitFor("route shown") { fragment.mapView.route != null }
        return fragment
    }

    /**
     * Gives an empty set unless the view is currently showing that floor. Otherwise it keeps
     * surface objects whose placemark belongs to the floor and returns their names, so duplicate
     * names merge into one.
     */
    private fun markersOn(view: MapView, floor: EditorKey): Set<String> =
        if (view.mapInfo?.key != floor) emptySet()
        else view.mapSurface.objects.filter { view.getAssociatedPlacemark(it)?.key?.parent == floor }.map { it.name }.toSet()

    private fun slideText(fragment: MapFragment, id: Int): String {
        val pager = fragment.mapView.controls.directionsControl.findViewById<androidx.viewpager.widget.ViewPager>(R.id.mr_view_pager)
        // Each pager page is tagged "step" plus its index, so with currentItem 3 the page tagged
        // "step3" is read.
        val page = pager.findViewWithTag<View>("step" + pager.currentItem)
        return page.findViewById<TextView>(id).text.toString()
    }

    /** A tap on [view] at the screen point, once the wait for a second tap is over. */
    private fun tap(view: View, at: FloatArray) {
        CustomMapViewTest.tap(view, at[0], at[1])
        // Letting 400 ms pass ends the wait for a possible second tap, so the tap is handled as a
        // single tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    /**
     * Directions were asked for without a location: in the placemark search the fragment opens, the one
     * placemark matching [text] is picked as the start; its name, once the route is shown.
     */
    private fun pickStart(fragment: MapFragment, text: String): String {
        // Idling lets the fragment start the search activity before it is read back.
        shadowOf(Looper.getMainLooper()).idle()
        val search = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SearchActivity::class.java.name, search.intent.component!!.className)

        val searchActivity = Robolectric.buildActivity(SearchActivity::class.java, search.intent).setup().get()
        // The search layout's first child holds the query EditText at index 0 and the result
        // ListView at index 1.
        val content = searchActivity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val results = content.getChildAt(1) as ListView
        // Seven results means all placemarks of both floors are listed: five from floor 1 and two
        // from floor 2.
        waitFor("placemarks of both floors listed") { results.adapter.count == 7 }
        (content.getChildAt(0) as EditText).setText(text)
        // Filtering runs at once on the new text, and exactly one placemark must match.
        assertEquals(1, results.adapter.count)
        results.performItemClick(null, 0, 0)
        val result = shadowOf(searchActivity)
        assertEquals(Activity.RESULT_OK, result.resultCode)

        // Sending the search result back to the host activity is what lets the fragment build the
        // route.
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK, result.resultIntent)
        waitFor("route shown") { fragment.mapView.route != null }
        return SearchActivity.getSearchResult(result.resultIntent).placemark.name
    }

    @Test
    fun theFloorsPlacemarksAreShownAsMarkers() {
        val fragment = show(MapFragment.Builder().setAppKey(EditorKey.forApp(app)).setMapKey(floor1))
        // These five names are floor 1's placemarks, the same five show waited for.
        assertEquals(setOf("Main entrance", "Cafe", "Information", "Lift", "HALL"), markersOn(fragment.mapView, floor1))
    }

    @Test
    fun pickingAnotherLevelLoadsThatFloor() {
        val fragment = show(MapFragment.Builder().setMapKey(floor1))
        val controls = fragment.mapView.controls
        // The level picker is built only after the map loads, so the test waits for it before
        // casting.
        waitFor("level picker built") { controls.levelPicker != null }
        val picker = controls.levelPicker as LevelPickerControlSearch
        picker.isExpanded = true
        val list = picker.findViewById<ListView>(102)
        // One building: its header row, then the floors, the highest on top.
        val row = list.adapter.getView(1, null, list)
        // Row 0 is the building header, so row 1 is the highest floor, "2".
        assertEquals("2", (row as TextView).text.toString())
        row.performClick()
        // Running 300 ms of posted main-thread work lets the picker finish handling the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        waitFor("floor 2 shown") { markersOn(fragment.mapView, floor2) == setOf("Lift", "Library") }
        // Choosing a floor collapses the picker again.
        assertEquals(false, picker.isExpanded)
    }

    @Test
    fun directionsToAPlacemarkGiveARouteThatTheControlPagesThrough() {
        val fragment = showRouteToTheLibrary()
        val control = fragment.mapView.controls.directionsControl
        assertEquals(View.VISIBLE, control.visibility)
        // The route from (1600, 3000) to the library has six steps.
        assertEquals(6, fragment.mapView.route.steps.size)
        assertEquals("Walk 5 m", slideText(fragment, R.id.mr_step_instructions))
        // On step 0 there is no previous step, so the previous button is hidden.
        assertEquals(View.INVISIBLE, control.findViewById<View>(R.id.mr_previous_step).visibility)

        // Three clicks on next move from step 0 to step 3, and the fragment and the map view must
        // agree on that index.
        repeat(3) { control.findViewById<View>(R.id.mr_next_step).performClick() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, fragment.routeStepIndex)
        assertEquals(3, fragment.mapView.routeStepIndex)
        assertEquals("Take the lift to level 2", slideText(fragment, R.id.mr_step_instructions))
        assertEquals(View.VISIBLE, control.findViewById<View>(R.id.mr_previous_step).visibility)

        // Ending directions hides the control and clears the route.
        fragment.endDirections()
        assertEquals(View.GONE, control.visibility)
        assertEquals(null, fragment.mapView.route)
    }

    @Test
    fun aListenerThatHandlesTheClosedDirectionsKeepsWhatItShows() {
        val fragment = showRouteToTheLibrary()
        // Only onDirectionsClosed reports the event as handled, by returning true. The other
        // callbacks return false.
        fragment.setDirectionsEventListener(object : MapView.DirectionsEventListener {
            override fun onDirectionsClick(marker: Marker?) = false
            override fun onDirectionsStart() = false
            override fun onRouteStepIndexChange(routeStepIndex: Int) = false
            override fun onDirectionsClosed(): Boolean {
                fragment.mapView.showBannerMessage("Directions ended")
                return true
            }
            override fun onDirectionsError(throwable: Throwable) = false
            override fun onDirectionsReroute() {}
            override fun onUseAccessiblePathsChange() {}
        })
        fragment.endDirections()
        assertEquals(null, fragment.mapView.route)
        // Because the listener handled the close, the banner it showed is still visible after the
        // route is cleared.
        assertEquals(View.VISIBLE, fragment.mapView.controls.banner.visibility)
    }

    @Test
    fun movingOffTheRouteReroutesFromWhereTheUserIs() {
        // Without this permission the simulated location below would not reach the fragment.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val fragment = showRouteToTheLibrary()
        // The first route is kept so the new one can be told apart by identity.
        val first = fragment.mapView.route

        // The device at map point (600, 2800) of floor 1: 50 m west of the route's walk up x = 1600.
        val there = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 50.08625; longitude = 14.4185625; time = System.currentTimeMillis()
        }
        shadowOf(activity.getSystemService(LocationManager::class.java)).simulateLocation(there)
        // Only a different route object counts as the reroute.
        waitFor("new route") { fragment.mapView.route.let { it != null && it !== first } }
        // The new first step must start at the device's map point, (600, 2800), within half a unit
        // on each axis.
        val start = fragment.mapView.route.steps.first().pathPoints
        assertEquals(600f, start[0], 0.5f)
        assertEquals(2800f, start[1], 0.5f)
        // The reroute keeps the original destination on floor 2.
        assertEquals(floor2, fragment.mapView.route.destinationMap)
    }

    @Test
    fun withoutALocationTheStartIsSearchedForAmongThePlacemarks() {
        val fragment = show(MapFragment.Builder().setMapKey(floor1))
        val cafe = fragment.mapView.mapSurface.objects.single { it.name == "Cafe" }
        // No location has been granted here, so asking for directions opens the placemark search
        // for a start.
        fragment.onDirectionsClick(cafe)
        // Of the seven placemarks, only "Main entrance" matches "entr".
        assertEquals("Main entrance", pickStart(fragment, "entr"))
        val route = fragment.mapView.route
        // The entrance and the cafe are both on floor 1, so the route stays on one floor.
        assertEquals(floor1, route.sourceMap)
        assertEquals(floor1, route.destinationMap)
        assertEquals("Walk 5 m", route.steps.first().instructions)
    }

    @Test
    fun aTappedMarkersCalloutGivesDirectionsWhoseStepsShowTheirFloorUntilTheRouteIsEnded() {
        val fragment = show(MapFragment.Builder().setMapKey(floor1))
        val view = fragment.mapView
        val controls = view.controls
        val cafe = view.mapSurface.objects.single { it.name == "Cafe" }
        // copyOf leaves cafe.position unchanged, since mapPoints writes the transformed point into
        // the array it is given.
        tap(view, cafe.position.copyOf().also { view.currentScreenToMapTransform.mapPoints(it) })
        assertEquals(View.VISIBLE, controls.callout.visibility)
        assertEquals("Cafe", controls.calloutTitle.text.toString())
        // The selected pin is placed exactly at the cafe's position.
        assertEquals(cafe.position.toList(), view.mapSurface.objects.single { it is SelectedPinMarker }.position.toList())

        // From the library (floor 2) to the cafe (floor 1): walk to the lift, take it down, walk on.
        controls.calloutDirections.performClick()
        // Only "Library" matches "libr". The library is on floor 2, so the view switches to that
        // floor.
        assertEquals("Library", pickStart(fragment, "libr"))
        // Floor 2 has two markers, the lift and the library.
        waitFor("floor 2 shown") { markersOn(view, floor2).size == 2 }
        assertEquals(View.GONE, controls.callout.visibility)
        // On floor 2 the line runs (1000, 2200) to (1000, 1600) to (2400, 1600), ending at the
        // point where the floor 1 line starts.
        assertEquals(listOf(1000f, 2200f, 1000f, 1600f, 2400f, 1600f), view.mapSurface.line.toList())

        // Two clicks on next reach step 2, the lift ride down, which brings floor 1 back into
        // view.
        repeat(2) { controls.directionsControl.findViewById<View>(R.id.mr_next_step).performClick() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Take the lift to level 1", slideText(fragment, R.id.mr_step_instructions))
        waitFor("floor 1 shown") { markersOn(view, floor1).size == 5 }
        // On floor 1 the line starts at (2400, 1600), where the floor 2 line ended, and runs to
        // (800, 900).
        assertEquals(listOf(2400f, 1600f, 1600f, 1600f, 800f, 1600f, 800f, 900f), view.mapSurface.line.toList())

        // The end-route button clears the route and the drawn line, and hides both itself and the
        // directions control.
        controls.endRouteButton.performClick()
        assertEquals(null, view.route)
        assertEquals(View.GONE, controls.directionsControl.visibility)
        assertEquals(View.GONE, controls.endRouteButton.visibility)
        assertEquals(null, view.mapSurface.line)
    }
}
