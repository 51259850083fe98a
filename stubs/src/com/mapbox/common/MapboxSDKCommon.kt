// Stand-in for the Mapbox Common SDK's MapboxSDKCommon (com.mapbox.common), because the Mapbox
// SDKs are not served. It keeps the application context that CoreInitializer hands it at start.
package com.mapbox.common

import android.content.Context

object MapboxSDKCommon {
    var context: Context? = null
        private set

    val isInitialized: Boolean get() = context != null

    internal fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }
}
