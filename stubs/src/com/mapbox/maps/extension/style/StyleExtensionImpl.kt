// Stand-in for the Mapbox Maps style extension's StyleExtensionImpl and style { } builder
// (com.mapbox.maps.extension.style), because the Mapbox Maps SDK is not served. A block adds
// sources and layers with unary plus; MapboxMap.loadStyle binds them to the loaded Style.
package com.mapbox.maps.extension.style

import com.mapbox.maps.Style

class StyleExtensionImpl private constructor(builder: Builder) : StyleContract.StyleExtension {
    override val styleUri: String = builder.styleUri
    override val sources: List<StyleContract.StyleSourceExtension> = builder.sources.toList()
    override val layers: List<StyleContract.StyleLayerExtension> = builder.layers.toList()

    class Builder(val styleUri: String) {
        internal val sources = mutableListOf<StyleContract.StyleSourceExtension>()
        internal val layers = mutableListOf<StyleContract.StyleLayerExtension>()

        operator fun StyleContract.StyleSourceExtension.unaryPlus() {
            sources.add(this)
        }

        operator fun StyleContract.StyleLayerExtension.unaryPlus() {
            layers.add(this)
        }

        fun build(): StyleExtensionImpl = StyleExtensionImpl(this)
    }
}

fun style(
    styleUri: String = Style.MAPBOX_STREETS,
    block: StyleExtensionImpl.Builder.() -> Unit
): StyleContract.StyleExtension = StyleExtensionImpl.Builder(styleUri).apply(block).build()
