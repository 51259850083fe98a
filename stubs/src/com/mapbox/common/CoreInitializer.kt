// Stand-in for the Mapbox Common SDK's CoreInitializer (com.mapbox.common), because the Mapbox
// SDKs are not served. An androidx.startup Initializer: it hands the context to MapboxSDKCommon
// and describes the system from it.
package com.mapbox.common

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.startup.Initializer

class CoreInitializer : Initializer<MapboxSDKCommon> {

    override fun create(context: Context): MapboxSDKCommon {
        MapboxSDKCommon.init(context)
        return MapboxSDKCommon
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    companion object {
        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun createSystemInformation(): SystemInformation {
            val context = MapboxSDKCommon.context
                ?: throw IllegalStateException("CoreInitializer has not run")
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            return SystemInformation(
                context.packageName, info.versionName ?: "",
                "Android", Build.VERSION.RELEASE ?: "", Build.MODEL ?: ""
            )
        }
    }
}
