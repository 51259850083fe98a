// Stand-in for the Mapbox Maps SDK's camera types (com.mapbox.maps: CameraOptions, CameraState,
// EdgeInsets, ScreenCoordinate), because the Mapbox Maps SDK is not served.
package com.mapbox.maps

import com.mapbox.geojson.Point

/** A camera change: only the fields that are set are applied. */
class CameraOptions private constructor(
    val center: Point?,
    val padding: EdgeInsets?,
    val zoom: Double?,
    val bearing: Double?,
    val pitch: Double?
) {
    class Builder {
        private var center: Point? = null
        private var padding: EdgeInsets? = null
        private var zoom: Double? = null
        private var bearing: Double? = null
        private var pitch: Double? = null

        fun center(center: Point?) = apply { this.center = center }
        fun padding(padding: EdgeInsets?) = apply { this.padding = padding }
        fun zoom(zoom: Double?) = apply { this.zoom = zoom }
        fun bearing(bearing: Double?) = apply { this.bearing = bearing }
        fun pitch(pitch: Double?) = apply { this.pitch = pitch }
        fun build() = CameraOptions(center, padding, zoom, bearing, pitch)
    }
}

class CameraState(
    val center: Point,
    val padding: EdgeInsets,
    val zoom: Double,
    val bearing: Double,
    val pitch: Double
)

data class EdgeInsets(val top: Double, val left: Double, val bottom: Double, val right: Double)

/** A position on the map view, in pixels from its top left corner. */
data class ScreenCoordinate(val x: Double, val y: Double)
