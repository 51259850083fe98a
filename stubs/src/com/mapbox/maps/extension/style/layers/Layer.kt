// Stand-in for the Mapbox Maps style extension's Layer and its Style helpers
// (com.mapbox.maps.extension.style.layers), because the Mapbox Maps SDK is not served.
package com.mapbox.maps.extension.style.layers

import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.StyleContract

abstract class Layer(override val layerId: String, val sourceId: String) : StyleContract.StyleLayerExtension {
    override fun bindTo(delegate: Style) {
        check(!delegate.styleLayerExists(layerId)) { "Layer $layerId already exists" }
        delegate.layers.add(this)
    }
}

/** Adds the layer on top of the others. */
fun Style.addLayer(layer: StyleContract.StyleLayerExtension) = layer.bindTo(this)

fun Style.getLayer(layerId: String): Layer? = layers.firstOrNull { it.layerId == layerId }
