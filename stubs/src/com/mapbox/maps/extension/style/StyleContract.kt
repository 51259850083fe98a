// Stand-in for the Mapbox Maps style extension's StyleContract (com.mapbox.maps.extension.style),
// because the Mapbox Maps SDK is not served: what a style built with style { } is made of.
package com.mapbox.maps.extension.style

import com.mapbox.maps.Style

interface StyleContract {
    interface StyleExtension {
        val styleUri: String
        val sources: List<StyleSourceExtension>
        val layers: List<StyleLayerExtension>
    }

    interface StyleSourceExtension {
        val sourceId: String
        fun bindTo(delegate: Style)
    }

    interface StyleLayerExtension {
        val layerId: String
        fun bindTo(delegate: Style)
    }
}
