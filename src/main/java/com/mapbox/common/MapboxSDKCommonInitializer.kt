package com.mapbox.common

import android.content.Context
import android.content.pm.PackageManager
import androidx.startup.Initializer

/**
 * Mapbox SDK Common Initializer.
 */
class MapboxSDKCommonInitializer : Initializer<MapboxSDKCommon> {

    override fun create(context: Context): MapboxSDKCommon {
        return MapboxSDKCommon
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        var initializers: MutableList<Class<out Initializer<*>>> = mutableListOf(
            CoreInitializer::class.java)

        // The tile store initializer is optional and is added only when it is on the classpath
        try {
            (Class.forName("com.mapbox.common.tilestore.TileStoreServiceInitializer")
                as Class<out Initializer<*>>).let { initializers.add(it) }
        } catch (ex: Exception) {}

        return initializers
    }

    @Deprecated(message = "Use CoreInitializer instead")
    companion object {

        /**
         * Create the [SystemInformation] for the current system.
         *
         * @return an initialized [SystemInformation] instance that contains data about the current user's
         * system.
         */
        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun createSystemInformation(): SystemInformation = CoreInitializer.createSystemInformation()
    }
}
