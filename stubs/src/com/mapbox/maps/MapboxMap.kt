// Stand-in for the Mapbox Maps SDK's MapboxMap (com.mapbox.maps.MapboxMap), because the Mapbox Maps
// SDK is not served. No tiles are fetched or drawn: it keeps the camera and the loaded style, and
// projects between the map and its view (flat Web Mercator, 512 px tiles, north up; bearing and
// pitch are kept but do not turn the projection), so rendered symbols can be queried.
package com.mapbox.maps

import android.os.Handler
import android.os.Looper
import com.mapbox.bindgen.Expected
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.StyleContract
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.tan

/**
 * Keeps a camera, whose zoom is clamped to 0 to 22, and a style that loadStyle builds on a later
 * main-loop turn; getStyle is null until then. Projections and queries are computed from these
 * two.
 */
class MapboxMap internal constructor(private val mapView: MapView) {

    var cameraState: CameraState = CameraState(Point.fromLngLat(0.0, 0.0), EdgeInsets(0.0, 0.0, 0.0, 0.0), 0.0, 0.0, 0.0)
        private set

    private var style: Style? = null
    private val handler = Handler(Looper.getMainLooper())

    fun setCamera(cameraOptions: CameraOptions) {
        val s = cameraState
        cameraState = CameraState(
            cameraOptions.center ?: s.center,
            cameraOptions.padding ?: s.padding,
            (cameraOptions.zoom ?: s.zoom).coerceIn(0.0, MAX_ZOOM),
            cameraOptions.bearing ?: s.bearing,
            cameraOptions.pitch ?: s.pitch
        )
        mapView.invalidate()
    }

    /** The style once it has loaded, else null. */
    fun getStyle(): Style? = style

    /** Loads the style (after the caller's turn of the main loop, as the real map does). */
    fun loadStyle(styleExtension: StyleContract.StyleExtension, onStyleLoaded: Style.OnStyleLoaded? = null) {
        style = null
        handler.post {
            val loaded = Style(styleExtension.styleUri)
            styleExtension.sources.forEach { it.bindTo(loaded) }
            styleExtension.layers.forEach { it.bindTo(loaded) }
            style = loaded
            onStyleLoaded?.onStyleLoaded(loaded)
        }
    }

    fun loadStyleUri(styleUri: String, onStyleLoaded: Style.OnStyleLoaded? = null) =
        loadStyle(object : StyleContract.StyleExtension {
            override val styleUri = styleUri
            override val sources = emptyList<StyleContract.StyleSourceExtension>()
            override val layers = emptyList<StyleContract.StyleLayerExtension>()
        }, onStyleLoaded)

    fun pixelForCoordinate(coordinate: Point): ScreenCoordinate {
        val size = worldSize(cameraState.zoom)
        return ScreenCoordinate(
            mapView.width / 2.0 + (mercatorX(coordinate.longitude()) - mercatorX(cameraState.center.longitude())) * size,
            mapView.height / 2.0 + (mercatorY(coordinate.latitude()) - mercatorY(cameraState.center.latitude())) * size
        )
    }

    fun coordinateForPixel(pixel: ScreenCoordinate): Point {
        val size = worldSize(cameraState.zoom)
        val x = mercatorX(cameraState.center.longitude()) + (pixel.x - mapView.width / 2.0) / size
        val y = mercatorY(cameraState.center.latitude()) + (pixel.y - mapView.height / 2.0) / size
        return Point.fromLngLat(x * 360.0 - 180.0, atan(exp(PI * (1 - 2 * y))) * 360.0 / PI - 90.0)
    }

    /** The camera that shows all [coordinates] inside the view less [padding]. */
    fun cameraForCoordinates(coordinates: List<Point>, padding: EdgeInsets? = null): CameraOptions {
        val xs = coordinates.map { mercatorX(it.longitude()) }
        val ys = coordinates.map { mercatorY(it.latitude()) }
        val p = padding ?: EdgeInsets(0.0, 0.0, 0.0, 0.0)
        val width = (mapView.width - p.left - p.right).coerceAtLeast(1.0)
        val height = (mapView.height - p.top - p.bottom).coerceAtLeast(1.0)
        val spanX = xs.max() - xs.min()
        val spanY = ys.max() - ys.min()
        val zoom = if (spanX == 0.0 && spanY == 0.0) MAX_ZOOM
        else log2(min(width / (spanX * worldSize(0.0)), height / (spanY * worldSize(0.0))))
        val cx = (xs.min() + xs.max()) / 2
        val cy = (ys.min() + ys.max()) / 2
        return CameraOptions.Builder()
            .center(Point.fromLngLat(cx * 360.0 - 180.0, atan(exp(PI * (1 - 2 * cy))) * 360.0 / PI - 90.0))
            .zoom(zoom.coerceIn(0.0, MAX_ZOOM))
            .build()
    }

    /** The point features whose symbol icon covers the queried pixel, topmost layer first. */
    fun queryRenderedFeatures(
        geometry: RenderedQueryGeometry,
        options: RenderedQueryOptions,
        callback: QueryFeaturesCallback
    ) {
        val current = style
        if (current == null) {
            callback.run(Expected.error("Style is not loaded"))
            return
        }
        val at = geometry.screenCoordinate
        val found = mutableListOf<QueriedFeature>()
        // Only symbol layers are searched, and only point features whose icon box, scaled by
        // iconSize, covers the pixel; text, other layer types and placement collisions are not
        // considered, unlike the real map, which queries any rendered layer.
        current.layers.asReversed()
            .filter { options.layerIds == null || it.layerId in options.layerIds }
            .filterIsInstance<SymbolLayer>()
            .forEach { layer ->
                val source = current.sources[layer.sourceId] as? GeoJsonSource ?: return@forEach
                source.features.forEach { feature ->
                    val point = feature.geometry() as? Point ?: return@forEach
                    val icon = layer.iconImageFor(feature)?.let { current.images[it] } ?: return@forEach
                    val pixel = pixelForCoordinate(point)
                    if (abs(pixel.x - at.x) <= icon.width * layer.iconSize / 2 &&
                        abs(pixel.y - at.y) <= icon.height * layer.iconSize / 2
                    ) {
                        found.add(QueriedFeature(feature, source.sourceId, null))
                    }
                }
            }
        callback.run(Expected.value(found))
    }

    private fun worldSize(zoom: Double) = TILE_SIZE * mapView.resources.displayMetrics.density * 2.0.pow(zoom)

    private fun mercatorX(lon: Double) = (lon + 180.0) / 360.0

    private fun mercatorY(lat: Double) = (1 - ln(tan(PI / 4 + lat * PI / 360)) / PI) / 2

    private companion object {
        const val TILE_SIZE = 512.0
        const val MAX_ZOOM = 22.0
    }
}
