/*
 * Tests the defect form's location picker inside MainActivity after StandInServer.start().
 * defectScreen opens DefectFragment for a given defect (or none) once the bottom navigation is
 * ready. The picker then runs as a child fragment of that screen, and picker() finds it or returns
 * null when it has closed. One test pans the map and saves, then checks the point and floor
 * written to the defect. The other shows a read-only defect and checks its marker and that saving
 * is absent.
 */
package cz.taldatix.fragment.defect

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valrorio.meridian.maprender.MapSurface
import cz.jalmevel.et_kutils.defects.Defect
import cz.taldatix.R
import cz.taldatix.StartApp
import cz.taldatix.activity.MainActivity
import cz.taldatix.view.CustomMapView
import cz.taldatix.view.CustomMapViewTest.Companion.drag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The defect form's place picker, from MainActivity, on the map server stand-in. */
@RunWith(RobolectricTestRunner::class)
class LocationPickerTest {
    /**
     * Map ids of the two floors that the tests expect the picker to show.
     */
    private val floor1 = "5629499534213120"
    private val floor2 = "5066549580791808"

    /**
     * Default limit 20000, with the message "waited in vain" when a condition never holds.
     */
    private fun idleUntil(timeoutMs: Long = 20000, done: () -> Boolean) = StartApp.waitFor("waited in vain", timeoutMs, done)

    /** MainActivity after the content import, showing the defect form of [defect]. */
    private fun defectScreen(defect: Defect?): Pair<MainActivity, DefectFragment> {
        StandInServer.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bottom = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // Navigation waits until the bottom navigation is visible and has items.
        idleUntil { bottom.visibility == View.VISIBLE && bottom.menu.size() > 0 }
        activity.navigator.navigateToDefect(defect)
        var screen: DefectFragment? = null
        idleUntil {
            screen = activity.supportFragmentManager.fragments.filterIsInstance<DefectFragment>().firstOrNull { it.isResumed }
            screen != null
        }
        return activity to screen!!
    }

    /**
     * Returns null while the picker is not attached and again after it has been removed, which the
     * save test waits for.
     */
    private fun picker(screen: DefectFragment) =
        screen.childFragmentManager.fragments.filterIsInstance<LocationPickerFragment>().firstOrNull()

    @Test
    fun pickingAPlaceGivesTheDefectThePointUnderTheScreenCentreAndTheFloorName() {
        val (activity, screen) = defectScreen(null)
        screen.defaultDefectsFragment.showLocationPicker()
        idleUntil { picker(screen)?.isResumed == true }
        val picker = picker(screen)!!
        val map = picker.requireView().findViewById<CustomMapView>(R.id.mapView)
        // No position is known here: the picker opens the default floor on its default point.
        idleUntil { picker.saveMenuItem?.isVisible == true }
        assertEquals(floor1, map.mapKey.id)
        assertEquals(1577f, map.center().first, 0.01f)
        assertEquals(1597f, map.center().second, 0.01f)

        // Drags from the map's centre by (-120, -80) screen pixels, so the point under the centre
        // moves by +120 and +80 screen pixels' worth of map.
        drag(map, map.width / 2f, map.height / 2f, map.width / 2f - 120f, map.height / 2f - 80f)
        // Entry 0 of this matrix is its x scale. The test maps map points to screen with this same
        // matrix (see the marker check), so 120 screen pixels are 120/scale map units; e.g. scale
        // 2 moves the centre from x 1577 to 1637.
        val scale = FloatArray(9).also { map.currentScreenToMapTransform.getValues(it) }[0]
        // Saves through the menu item, which closes the picker.
        shadowOf(activity).clickMenuItem(picker.saveMenuItem!!.itemId)
        idleUntil { picker(screen) == null }

        val defect = screen.defaultDefectsFragment.viewModel.defect
        // The defect's lat holds the map x and its lng holds the map y, within 0.5.
        assertEquals(1577.0 + 120.0 / scale, defect.lat!!, 0.5)
        assertEquals(1597.0 + 80.0 / scale, defect.lng!!, 0.5)
        assertEquals(floor1, defect.mapId)
        // The saved address is the name of the floor picked, here floor1.
        assertEquals("B 1", defect.address)
    }

    @Test
    fun aReadOnlyDefectShowsItsPointAsAMarkerAndNoSave() {
        val defect = Defect(title = "Lamp", lat = 800.0, lng = 900.0, mapId = floor2, address = "B 2", editable = false)
        val (_, screen) = defectScreen(defect)
        // As showLocationPicker calls it; that method itself opens the picker for editable defects only.
        screen.childFragmentManager.beginTransaction().replace(R.id.containerCoordinatorLayout,
            LocationPickerFragment.newInstance(defect.mapId, defect.lat, defect.lng, defect.editable))
            .addToBackStack(null).commit()
        idleUntil { picker(screen)?.isResumed == true }
        val picker = picker(screen)!!
        val map = picker.requireView().findViewById<CustomMapView>(R.id.mapView)
        // The marker is added asynchronously, so the test waits for it before reading the floor
        // and position.
        idleUntil { map.userMarkers.isNotEmpty() }

        assertEquals(floor2, map.mapKey.id)
        assertEquals(listOf(800f, 900f), map.userMarkers.single().position.toList())
        // Converts the marker's map point to screen pixels with the map's current transform.
        val onScreen = floatArrayOf(800f, 900f).also { map.currentScreenToMapTransform.mapPoints(it) }
        val surface = map.getChildAt(0) as MapSurface
        // A hit test two pixels below the marker's screen point must return that marker.
        assertEquals(map.userMarkers.single(), surface.objectAt(onScreen[0], onScreen[1] + 2f))
        assertEquals(View.GONE, picker.requireView().findViewById<FrameLayout>(R.id.locationPickerFrameLayout).visibility)
        // With editable false, the place frame is GONE and no save menu item is created.
        assertNull(picker.saveMenuItem)
    }
}
