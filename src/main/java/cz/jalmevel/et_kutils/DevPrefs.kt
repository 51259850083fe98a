/*
 * Exposes developer switches stored as booleans in a shared preferences store, plus a DEBUG flag
 * read by reflection from the app's BuildConfig. The lazily created prefs instance backs every
 * flag getter and setter, while debugMode repeats the reflective lookup on each access.
 */
package cz.jalmevel.et_kutils

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class DevPrefs {
    companion object {
        /**
         * Returns the static field's value, or null after printing the stack trace when the class
         * or field is missing or inaccessible.
         */
        private fun getBuildConfigValue(context: Context, fieldName: String): Any? {
            try {
                val packageCodePath = context.packageCodePath
                // Variant suffixes are stripped so the base package's BuildConfig is found
                val packageName =
                    context.packageName.replace(".debug", "").replace(".test_user", "")
                val clazz = Class.forName("${packageName}.BuildConfig")
                val field = clazz.getField(fieldName)

                // The receiver is null because BuildConfig fields are static.
                return field.get(null)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }

            return null
        }

        const val DEV_MODE = "DEV_MODE"
        var devMode: Boolean
            get() {
                return prefs.getBoolean(DEV_MODE, false)
            }
            set(value) {
                prefs.edit { putBoolean(DEV_MODE, value) }
            }

        /**
         * Created on first use, so appPrefs() runs only when a flag is first read or written.
         */
        val prefs: SharedPreferences by lazy { appPrefs() }
        fun getBoolean(`const`: String): Boolean = prefs.getBoolean(`const`, false)
        /**
         * Debug builds always get true; otherwise the stored value is returned, false when unset.
         */
        fun getBooleanReturnTrueIfDebug(`const`: String): Boolean = debugMode || prefs.getBoolean(`const`, false)
        fun setBoolean(`const`: String, value: Boolean) = prefs.edit { putBoolean(`const`, value) }

        val debugMode: Boolean
            get() {
                val value: Any? = getBuildConfigValue(appContext, "DEBUG")
                // A null from a failed lookup, or any non-Boolean value, counts as not debug.
                return if (value is Boolean) {
                    value
                } else {
                    false
                }
            }

        fun isDevOrDebug(): Boolean = debugMode || devMode

        /**
         * Key names intended for getBoolean and setBoolean.
         */
        const val CHUCKER = "CHUCKER"
        const val FLIPPER = "FLIPPER"
        const val LEAK_CANARY = "LEAK_CANARY"
    }
}
