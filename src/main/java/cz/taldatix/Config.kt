package cz.taldatix

import cz.jalmevel.et_kutils.appContext

object Config {
    /** Base address of the app's servers: the setting `taldatix.server`, else R.string.server_base. */
    val server: String
        get() = System.getProperty("taldatix.server") ?: appContext.getString(R.string.server_base)
}
