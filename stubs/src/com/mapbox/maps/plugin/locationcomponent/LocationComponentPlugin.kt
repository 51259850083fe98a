// Stand-in for the Mapbox Maps location component plugin (com.mapbox.maps.plugin.locationcomponent:
// location, LocationComponentSettings, OnIndicatorPositionChangedListener), because the Mapbox Maps
// SDK is not served. No puck is drawn: while enabled and its map view is started, it follows the
// device's position through LocationManager (GPS, else network) and tells the listeners.
package com.mapbox.maps.plugin.locationcomponent

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView

fun interface OnIndicatorPositionChangedListener {
    fun onIndicatorPositionChanged(point: Point)
}

/**
 * Only the enabled flag is held in this stub; the Mapbox LocationComponentSettings also carries
 * the puck, pulsing and bearing settings, which are absent here.
 */
class LocationComponentSettings(var enabled: Boolean = false)

class LocationComponentPlugin internal constructor(private val context: Context) {
    private val settings = LocationComponentSettings()
    private val listeners = mutableListOf<OnIndicatorPositionChangedListener>()
    private var started = false
    private var following = false
    private val locationListener = LocationListener { onLocation(it) }

    var enabled: Boolean
        get() = settings.enabled
        set(value) = updateSettings { enabled = value }

    fun updateSettings(block: LocationComponentSettings.() -> Unit) {
        settings.block()
        update()
    }

    fun addOnIndicatorPositionChangedListener(listener: OnIndicatorPositionChangedListener) {
        listeners.add(listener)
    }

    fun removeOnIndicatorPositionChangedListener(listener: OnIndicatorPositionChangedListener) {
        listeners.remove(listener)
    }

    internal fun onStart() {
        started = true
        update()
    }

    internal fun onStop() {
        started = false
        update()
    }

    @SuppressLint("MissingPermission")
    private fun update() {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val follow = started && settings.enabled
        if (follow == following) return
        if (!follow) {
            manager.removeUpdates(locationListener)
            following = false
            return
        }
        val provider = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .firstOrNull { manager.isProviderEnabled(it) } ?: return
        following = true
        manager.getLastKnownLocation(provider)?.let { onLocation(it) }
        manager.requestLocationUpdates(provider, 1000L, 0f, locationListener, Looper.getMainLooper())
    }

    private fun onLocation(location: Location) {
        val point = Point.fromLngLat(location.longitude, location.latitude)
        listeners.toList().forEach { it.onIndicatorPositionChanged(point) }
    }
}

val MapView.location: LocationComponentPlugin get() = locationPlugin
