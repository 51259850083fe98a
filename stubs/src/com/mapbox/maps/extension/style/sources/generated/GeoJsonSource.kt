// Stand-in for the Mapbox Maps style extension's GeoJsonSource and geoJsonSource { } builder
// (com.mapbox.maps.extension.style.sources.generated), because the Mapbox Maps SDK is not served.
// It keeps its features, which the layers over it show and MapboxMap.queryRenderedFeatures finds.
package com.mapbox.maps.extension.style.sources.generated

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.sources.Source

class GeoJsonSource private constructor(sourceId: String, features: List<Feature>) : Source(sourceId) {
    var features: List<Feature> = features
        private set

    fun featureCollection(value: FeatureCollection) = apply { features = value.features().orEmpty() }

    fun feature(value: Feature) = apply { features = listOf(value) }

    class Builder(val sourceId: String) {
        private var features: List<Feature> = emptyList()

        fun featureCollection(value: FeatureCollection) = apply { features = value.features().orEmpty() }

        fun feature(value: Feature) = apply { features = listOf(value) }

        fun build() = GeoJsonSource(sourceId, features)
    }
}

fun geoJsonSource(id: String, block: GeoJsonSource.Builder.() -> Unit = {}): GeoJsonSource =
    GeoJsonSource.Builder(id).apply(block).build()
