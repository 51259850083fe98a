/*
 * Abstract base for map screens: inflates a layout with a Mapbox MapView, forwards the fragment
 * lifecycle to it, and hands the map to subclasses through initMapbox. Camera zoom and center are
 * captured in onPause, written to the saved-state bundle, and read back in onCreate, so subclasses
 * can restore the view. Location is enabled through EasyPermissions. Once fine location is
 * granted, a listener records each indicator position, and the my-location button eases the camera
 * there. The listener added in initLocationComponent is removed in onDestroyView before the map
 * view is destroyed.
 */
package cz.taldatix.fragment

import android.Manifest
import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.animation.easeTo
import com.mapbox.maps.plugin.locationcomponent.OnIndicatorPositionChangedListener
import com.mapbox.maps.plugin.locationcomponent.location

import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.visible
import cz.taldatix.R
import cz.taldatix.activity.MainActivity

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

const val RC_LOCATION: Int = 1001

/**
 * Base fragment showing a Mapbox map with the user's location.
 */
abstract class MapBoxMapFragment : BaseFragment(), EasyPermissions.PermissionCallbacks {

    val CAMERA_ANIMATION_TIME = 1950L
    /**
     * Bundle keys for the camera state kept by onPause and onSaveInstanceState.
     */
    val ZOOM = "ZOOM"
    val CENTER_LAT = "CENTER_LAT"
    val CENTER_LON = "CENTER_LON"
    var animatorSet: AnimatorSet? = null
    var rootView: View? = null
    /**
     * True when the map from the current view is the one already held, or when none was held yet;
     * it is computed before mapBoxMap is replaced.
     */
    var isMapBoxMapSame = true
    var mapBoxMap: MapboxMap? = null
    /**
     * Null means no camera value is known; onCreate, onPause and onSaveInstanceState each touch
     * these three fields.
     */
    var lastZoom: Double? = null
    var lastCenterLat: Double? = null
    var lastCenterLon: Double? = null
    /**
     * Stays null until the first indicator position arrives, and zoomToMyLocation does nothing
     * until then.
     */
    var lastKnowLocation: Point? = null

    /**
     * first is true only when this fragment instance held no map before; savedStateInstance is the
     * bundle passed to onViewCreated.
     */
    abstract fun initMapbox(
            first: Boolean,
            savedStateInstance: Bundle?
    )

    override fun prepareNavigation(activity: FragmentActivity) {
        super.prepareNavigation(activity)
        (activity as? MainActivity)?.hideToolbar()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // containsKey is checked because getDouble yields 0.0 for a missing key, which would
        // otherwise become a real coordinate.
        if (savedInstanceState?.containsKey(ZOOM) == true) {
            lastZoom = savedInstanceState.getDouble(ZOOM)
        }
        if (savedInstanceState?.containsKey(CENTER_LAT) == true) {
            lastCenterLat = savedInstanceState.getDouble(CENTER_LAT)
        }
        if (savedInstanceState?.containsKey(CENTER_LON) == true) {
            lastCenterLon = savedInstanceState.getDouble(CENTER_LON)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_mapbox_map, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<CoordinatorLayout>(R.id.frameLayout)?.contentDescription =
                getAccessibilityText()

        // firstTimeLoaded is read before the field is overwritten. A recreated view on a kept
        // fragment instance therefore reports false, while isMapBoxMapSame shows whether the view
        // brought a different map.
        requireView().findViewById<MapView>(R.id.mapBoxMapView)?.getMapboxMap()
                ?.let { mapBoxMap ->
                    isMapBoxMapSame =
                            this.mapBoxMap == mapBoxMap || this.mapBoxMap == null
                    val firstTimeLoaded = this.mapBoxMap == null
                    this.mapBoxMap = mapBoxMap
                    initMapbox(firstTimeLoaded, savedInstanceState)
                }
    }

    fun userLocationFAB() {
        // The button is only made visible here, which runs after location permission is confirmed.
        visible(requireView().findViewById<FloatingActionButton>(R.id.myLocationButton), true)
        requireView().findViewById<FloatingActionButton>(R.id.myLocationButton)
                .setOnClickListener {
                    zoomToMyLocation()
                }
    }

    override fun onStart() {
        super.onStart()
        requireView().findViewById<MapView>(R.id.mapBoxMapView).onStart()
    }

    override fun onStop() {
        requireView().findViewById<MapView>(R.id.mapBoxMapView)?.onStop()
        super.onStop()
    }

    override fun onLowMemory() {
        requireView().findViewById<MapView>(R.id.mapBoxMapView)?.onLowMemory()
        super.onLowMemory()
    }

    /**
     * The position listener is detached first, while the map view still exists. The activity is
     * then forced back to portrait.
     */
    override fun onDestroyView() {
        requireView().findViewById<MapView>(R.id.mapBoxMapView)
                .location
                .removeOnIndicatorPositionChangedListener(onIndicatorPositionChangedListener)
        requireView().findViewById<MapView>(R.id.mapBoxMapView)?.onDestroy()
        super.onDestroyView()
        activity?.requestedOrientation = (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    override fun onPause() {
        super.onPause()
        // Snapshots the camera on every pause, so onSaveInstanceState writes the latest zoom and
        // center.
        mapBoxMap?.cameraState?.let {
            lastZoom = it.zoom
            it.center?.let { center ->
                lastCenterLat = center.latitude()
                lastCenterLon = center.longitude()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only known values are written, which keeps the containsKey checks in onCreate
        // meaningful.
        lastZoom?.let { outState.putDouble(ZOOM, it) }
        lastCenterLat?.let { outState.putDouble(CENTER_LAT, it) }
        lastCenterLon?.let { outState.putDouble(CENTER_LON, it) }
        super.onSaveInstanceState(outState)
    }

    object SymbolGenerator {

        /**
         * Generate a Bitmap from an Android SDK View.
         *
         * @param view the View to be drawn to a Bitmap
         * @return the generated bitmap
         */
        internal fun generate(view: View): Bitmap {
            // UNSPECIFIED lets the view choose its natural size. The view must measure to a
            // non-zero width and height, because createBitmap rejects zero dimensions.
            val measureSpec =
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(measureSpec, measureSpec)

            val measuredWidth = view.measuredWidth
            val measuredHeight = view.measuredHeight

            view.layout(0, 0, measuredWidth, measuredHeight)
            val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
            // Starts fully transparent, so only the pixels the view paints appear in the bitmap.
            bitmap.eraseColor(Color.TRANSPARENT)
            val canvas = Canvas(bitmap)
            view.draw(canvas)
            return bitmap
        }
    }

    fun zoomToMyLocation() {
        // Only the center is set, so the current zoom is kept while the camera eases to the last
        // known position.
        lastKnowLocation?.let {
            requireView().findViewById<MapView>(R.id.mapBoxMapView).getMapboxMap()?.easeTo(
                    CameraOptions.Builder().center(it).build())
        }
    }

    /**
     * Subclasses override this to give their map a specific accessibility description.
     */
    open fun getAccessibilityText(): String = getString(R.string.access_map_default)

    fun showLoading() {
        requireView().findViewById<LinearLayout>(R.id.progressLayout)?.let { visible(it, true) }
    }

    fun hideLoading() {
        requireView().findViewById<LinearLayout>(R.id.progressLayout)?.let { visible(it, false) }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied
        // and runs the method annotated for RC_LOCATION.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        enampleMyLocation()
    }

    @AfterPermissionGranted(RC_LOCATION)
    fun enampleMyLocation() {
        val perms = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        if (EasyPermissions.hasPermissions(appContext, *perms)) {
            userLocationFAB()
            initLocationComponent()
        } else {
            EasyPermissions.requestPermissions(this,
                    appContext.getString(R.string.location_req_perm),
                    RC_LOCATION, *perms)
        }
    }

    /**
     * Lint's permission check is suppressed because this is reached only from the granted branch
     * of enampleMyLocation.
     */
    @SuppressLint("MissingPermission")
    private fun initLocationComponent() {
        requireView().findViewById<MapView>(R.id.mapBoxMapView).apply {
            location.updateSettings { enabled = (true) }
            location.addOnIndicatorPositionChangedListener(onIndicatorPositionChangedListener)
        }
    }

    /**
     * Kept as a single field so the same instance can be removed in onDestroyView.
     */
    private val onIndicatorPositionChangedListener = OnIndicatorPositionChangedListener {
        this.lastKnowLocation = it
    }
}
