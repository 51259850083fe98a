// Stand-in for Mapbox's Expected (com.mapbox.bindgen), because the Mapbox SDKs are not served:
// a result that holds either a value or an error, as MapboxMap.queryRenderedFeatures answers.
package com.mapbox.bindgen

class Expected<E, V> private constructor(val error: E?, val value: V?) {
    val isError: Boolean get() = error != null
    val isValue: Boolean get() = error == null

    companion object {
        fun <E, V> value(value: V): Expected<E, V> = Expected(null, value)
        fun <E, V> error(error: E): Expected<E, V> = Expected(error, null)
    }
}
