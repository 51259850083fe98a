package cz.jalmevel.et_kutils

import android.content.Context

/** The debug mode the version dialog toggles: DevPrefs' developer switch. */
object DebugModeUtils {
    @Suppress("UNUSED_PARAMETER")
    fun getDebugMode(ctx: Context): Boolean = DevPrefs.devMode

    @Suppress("UNUSED_PARAMETER")
    fun setDebugMode(debugMode: Boolean, ctx: Context) {
        DevPrefs.devMode = debugMode
    }
}
