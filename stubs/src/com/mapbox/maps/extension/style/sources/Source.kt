// Stand-in for the Mapbox Maps style extension's Source and its Style helpers
// (com.mapbox.maps.extension.style.sources), because the Mapbox Maps SDK is not served.
package com.mapbox.maps.extension.style.sources

import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.StyleContract

abstract class Source(override val sourceId: String) : StyleContract.StyleSourceExtension {
    override fun bindTo(delegate: Style) {
        check(!delegate.styleSourceExists(sourceId)) { "Source $sourceId already exists" }
        delegate.sources[sourceId] = this
    }
}

fun Style.addSource(source: StyleContract.StyleSourceExtension) = source.bindTo(this)

fun Style.getSource(sourceId: String): Source? = sources[sourceId]

inline fun <reified T : Source> Style.getSourceAs(sourceId: String): T? = getSource(sourceId) as? T
