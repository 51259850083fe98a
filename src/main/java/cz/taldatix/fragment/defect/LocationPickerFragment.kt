/*
 * Lets the user view or choose a point on a map and passes the chosen point back to the parent
 * fragment. The factory stores an optional map id with coordinates and an editable flag in the
 * arguments. prepare reads them and either loads that map at once or asks for the current
 * location, falling back to a default map key if that request fails. setMapKey installs a load
 * listener that zooms to the point, adds a marker in read-only mode and shows the save item built
 * in handleMenuItems. Tapping save runs locationPicked, which posts the map centre to the parent's
 * DefectViewModel and pops the picker off the back stack.
 */
package cz.taldatix.fragment.defect

import android.graphics.Matrix
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProviders
import com.valrorio.meridian.editor.EditorKey
import com.valrorio.meridian.location.LocationRequest
import com.valrorio.meridian.location.MeridianLocation
import com.valrorio.meridian.location.MeridianOrientation
import com.valrorio.meridian.maps.MapView
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.defects.DefectViewModel
import cz.jalmevel.et_kutils.defects.MapBoxPosition
import cz.jalmevel.et_kutils.getETColor
import cz.jalmevel.et_kutils.getETDrawable
import cz.jalmevel.et_kutils.lets
import cz.jalmevel.et_kutils.visible
import cz.taldatix.R
import cz.taldatix.fragment.MeridianMapFragment
import cz.taldatix.view.CustomMapView

class LocationPickerFragment : MeridianMapFragment() {

    /**
     * Created by handleMenuItems only in editable mode and kept hidden until onMapLoadFinish, so
     * save cannot fire before a map is loaded.
     */
    var saveMenuItem: MenuItem? = null

    companion object {
        const val BUNDLE_MAP_ID = "BUNDLE_MAP_ID"
        const val BUNDLE_X = "BUNDLE_X"
        const val BUNDLE_Y = "BUNDLE_Y"
        const val BUNDLE_EDITABLE = "BUNDLE_EDITABLE"

        fun newInstance(
            mapId: String? = null,
            x: Double? = null,
            y: Double? = null,
            editable: Boolean = true
        ):
                LocationPickerFragment {
            val fragment = LocationPickerFragment()
            val args = Bundle()
            // The block gets all three values as non-null, so they are stored only together; if
            // any is missing none is stored and prepare requests the current location instead.
            lets(x, y, mapId) { x, y, mapId ->
                args.putDouble(BUNDLE_X, x)
                args.putDouble(BUNDLE_Y, y)
                args.putString(BUNDLE_MAP_ID, mapId)
            }
            args.putBoolean(BUNDLE_EDITABLE, editable)
            fragment.arguments = args
            return fragment
        }
    }

    override fun prepare(savedInstanceState: Bundle?) {
        // The picker overlay is shown only when editable is true; a missing flag counts as
        // read-only.
        if (arguments?.getBoolean(BUNDLE_EDITABLE) == true) {
            requireView().findViewById<FrameLayout>(R.id.locationPickerFrameLayout).visible(true)
        } else {
            requireView().findViewById<FrameLayout>(R.id.locationPickerFrameLayout).visible(false)
        }

        val customMapView: CustomMapView = requireView().findViewById(R.id.mapView) as CustomMapView
        customMapView?.disableMarkerClick = true
        val appKey = EditorKey(appContext.getString(R.string.meridian_app_key))
        // A map id is only ever stored together with x and y, so the getDouble calls here read
        // real values rather than the 0.0 returned for a missing key.
        if (arguments?.getString(BUNDLE_MAP_ID) != null) {
            val mapKey = EditorKey.forMap(arguments?.getString(BUNDLE_MAP_ID)!!, appKey.id)
            setMapKey(
                mapKey,
                appKey,
                arguments?.getDouble(BUNDLE_X),
                arguments?.getDouble(BUNDLE_Y)
            )
        } else {
            // Keeps a reference to the fragment for the anonymous listener below, whose callbacks
            // may run after the view has been destroyed.
            val thisRun = this
            LocationRequest.requestCurrentLocation(
                activity,
                EditorKey(appContext.getString(R.string.meridian_app_key)),
                object : LocationRequest.LocationRequestListener {
                    override fun onResult(location: MeridianLocation) {
                        // The map is set up only if the location has a point and a map key and the
                        // fragment still has a view.
                        lets(
                            location.point.x,
                            location.point.y,
                            location.mapKey
                        ) { x, y, mapKey ->
                            if (thisRun.view != null) thisRun.setMapKey(mapKey, appKey, x.toDouble(), y.toDouble())
                        }
                    }

                    override fun onError(location: LocationRequest.ErrorType) {
                        // The default map key from resources is used, and coordinates are passed
                        // only if the arguments hold them; otherwise they stay null and
                        // onMapLoadFinish uses its fallback point.
                        if (thisRun.view?.findViewById<CustomMapView>(R.id.mapView) != null) { // fragment is not destroyed before this callback
                            thisRun.setMapKey(
                                EditorKey.forMap(
                                    appContext.getString(R.string.meridian_default_map_key),
                                    appKey.id
                                ),
                                appKey,
                                if (arguments?.containsKey(BUNDLE_X) == true) arguments?.getDouble(
                                    BUNDLE_X
                                ) else null,
                                if (arguments?.containsKey(BUNDLE_Y) == true) arguments?.getDouble(
                                    BUNDLE_Y
                                ) else null
                            )
                        }
                    }
                })
        }
    }

    var firstZoom: Boolean = true
    /**
     * Installs the load listener first and then applies the app key and map key, so the listener
     * is in place before the view is told which map to show.
     */
    fun setMapKey(mapKey: EditorKey, appKey: EditorKey, x: Double?, y: Double?) {
        requireView().findViewById<CustomMapView>(R.id.mapView)?.setMapEventListener(object :
            MapView.MapEventListener {

            override fun onMapLoadStart() {
                println("XXXX onMapLoadStart")
            }

            override fun onMapRenderFinish() {
                println("XXXX onMapRenderFinish")
                // Hides the progress overlay once the map has rendered.
                requireView().findViewById<FrameLayout>(R.id.progressBarFrameLayout).visible(false)
            }

            // Null coordinates fall back to fixed values: with x = null and y = 300.0, the view
            // zooms to (1577f, 300f).
            override fun onMapLoadFinish() {
                requireView().findViewById<CustomMapView>(R.id.mapView)
                    ?.zoomToXY((x ?: 1577.0).toFloat(), (y ?: 1597.0).toFloat())
                lets(
                    x, y
                ) { x, y ->
                    if (arguments?.getBoolean(BUNDLE_EDITABLE) == false) {
                        requireView().findViewById<CustomMapView>(R.id.mapView)
                            ?.addMarkerPoint(x.toFloat(), y.toFloat())
                    }
                }
                // In read-only mode saveMenuItem is null, so this does nothing.
                saveMenuItem?.isVisible = true
            }

            override fun onMapLoadFail(error: Throwable?) {
                println("XXXX onMapLoadFail $error")
            }

            override fun onMapTransformChange(transform: Matrix?) {
            }

            override fun onPlacemarksLoadFinish() {
            }

            override fun onOrientationUpdated(orientation: MeridianOrientation?) {
            }

            override fun onLocationUpdated(location: MeridianLocation?) {
            }
        })
        requireView().findViewById<CustomMapView>(R.id.mapView)?.setAppKey(appKey)
        requireView().findViewById<CustomMapView>(R.id.mapView)?.setMapKey(mapKey)
    }

    override fun handleMenuItems(menu: Menu) {
        // The save item exists only in editable mode; either way it starts hidden and is revealed
        // after the map loads.
        if (arguments?.getBoolean(BUNDLE_EDITABLE) == true) {
            val saveMenuItemTitle = appContext.getString(R.string.save)
            val saveMenuIcon = getETDrawable(
                appContext, R.drawable.check,
                getETColor(appContext, R.color.black)
            )!!
            saveMenuItem = etmenu.createMenuItem(
                menu,
                saveMenuItemTitle,
                saveMenuIcon,
                {
                    locationPicked()
                }
            )
        }
        saveMenuItem?.isVisible = false
    }

    fun locationPicked() {
        // center() returns a pair whose first and second values become the x and y of the posted
        // position.
        val xy = requireView().findViewById<CustomMapView>(R.id.mapView).center()
        requireParentFragment().let {
            val defectModel: DefectViewModel =
                ViewModelProviders.of(it).get(DefectViewModel::class.java)
            // postValue lets an observer of the parent's view model pick up the position; the
            // label joins the map group name and map name with a space.
            defectModel.xyPosition.postValue(
                MapBoxPosition(
                    xy.first.toFloat(),
                    xy.second.toFloat(),
                    requireView().findViewById<CustomMapView>(R.id.mapView).mapKey.id,
                    "${requireView().findViewById<CustomMapView>(R.id.mapView).mapInfo.groupName} ${
                        requireView().findViewById<CustomMapView>(
                            R.id.mapView
                        ).mapInfo.name
                    }"
                )
            )
        }
        // Pops the parent's child back stack, closing the picker after the position has been
        // posted.
        parentFragment?.childFragmentManager?.popBackStack()
    }
}
