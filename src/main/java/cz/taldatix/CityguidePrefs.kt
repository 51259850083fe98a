/*
 * Keeps the last launch time as epoch milliseconds in a private preferences file named after the
 * package, and reports a first launch while nothing is stored.
 */
package cz.taldatix

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import cz.jalmevel.et_kutils.appContext
import java.util.Date

class CityguidePrefs {

    companion object {
        private const val LAST_LAUNCHED_TIME = "LAST_LAUNCHED_TIME"

        /**
         * Opened lazily on first use.
         */
        val prefs: SharedPreferences by lazy {
            appContext.getSharedPreferences(appContext.packageName, Context.MODE_PRIVATE)
        }

        // 0 means no launch has been saved yet
        fun getLastLaunched(): Long = prefs.getLong(LAST_LAUNCHED_TIME, 0L)

        /**
         * The edit is applied asynchronously, so the write is not on disk when this returns.
         */
        fun saveLastLaunched(date: Date = Date()) = prefs.edit {
            putLong(LAST_LAUNCHED_TIME, date.time)
        }

        fun isFirstLaunch() = getLastLaunched() == 0L
    }
}
