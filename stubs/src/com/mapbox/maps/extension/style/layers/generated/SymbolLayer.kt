// Stand-in for the Mapbox Maps style extension's SymbolLayer and symbolLayer { } builder
// (com.mapbox.maps.extension.style.layers.generated), because the Mapbox Maps SDK is not served.
// Each point feature of its source shows the style image named by iconImage, centred on the point;
// "{name}" in the image name stands for the feature's property "name", as in Mapbox styles.
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.geojson.Feature
import com.mapbox.maps.extension.style.layers.Layer

class SymbolLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId) {
    var iconImage: String? = null
        private set
    var iconSize: Double = 1.0
        private set

    fun iconImage(iconImage: String) = apply { this.iconImage = iconImage }

    fun iconSize(iconSize: Double) = apply { this.iconSize = iconSize }

    internal fun iconImageFor(feature: Feature): String? = iconImage?.replace(TOKEN) {
        val key = it.groupValues[1]
        if (feature.hasNonNullValueForProperty(key)) feature.getProperty(key).asString else ""
    }

    private companion object {
        val TOKEN = Regex("\\{([^}]+)\\}")
    }
}

fun symbolLayer(layerId: String, sourceId: String, block: SymbolLayer.() -> Unit): SymbolLayer =
    SymbolLayer(layerId, sourceId).apply(block)
