// Stand-in for the Mapbox Maps gestures plugin (com.mapbox.maps.plugin.gestures: gestures,
// OnMapClickListener), because the Mapbox Maps SDK is not served. Only map clicks: MapView hands
// it each tap, the listeners get the tapped map point, the last added first, until one consumes it.
package com.mapbox.maps.plugin.gestures

import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.ScreenCoordinate

fun interface OnMapClickListener {
    fun onMapClick(point: Point): Boolean
}

class GesturesPlugin internal constructor(private val mapboxMap: MapboxMap) {
    private val clickListeners = mutableListOf<OnMapClickListener>()

    fun addOnMapClickListener(listener: OnMapClickListener) {
        clickListeners.add(listener)
    }

    fun removeOnMapClickListener(listener: OnMapClickListener) {
        clickListeners.remove(listener)
    }

    internal fun onTap(pixel: ScreenCoordinate) {
        val point = mapboxMap.coordinateForPixel(pixel)
        clickListeners.asReversed().toList().any { it.onMapClick(point) }
    }
}

val MapView.gestures: GesturesPlugin get() = gesturesPlugin
