// Stand-in for the Mapbox Maps SDK's rendered-feature query types (com.mapbox.maps:
// RenderedQueryGeometry, RenderedQueryOptions, QueriedFeature, QueryFeaturesCallback), because
// the Mapbox Maps SDK is not served. Filters are not evaluated: a query selects by layer only.
package com.mapbox.maps

import com.mapbox.bindgen.Expected
import com.mapbox.geojson.Feature

class RenderedQueryGeometry(val screenCoordinate: ScreenCoordinate)

/** [layerIds] null queries every layer. */
class RenderedQueryOptions(val layerIds: List<String>?, val filter: Any? = null)

class QueriedFeature(val feature: Feature, val source: String, val sourceLayer: String?)

fun interface QueryFeaturesCallback {
    fun run(features: Expected<String, List<QueriedFeature>>)
}
