/*
 * Sends two Firebase Analytics events, module_shown and action_clicked, each carrying the given
 * title and scheme plus a fixed os value of android. Both skip logging whenever DevPrefs reports a
 * dev or debug build.
 */
package cz.taldatix.util

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import cz.jalmevel.et_kutils.DevPrefs
import cz.jalmevel.et_kutils.getAppContext

class AnalyticsUtils {
    companion object {
        fun logEventModule(title: String?, scheme: String?) {
            if (!DevPrefs.isDevOrDebug()) {
                val analytics = FirebaseAnalytics.getInstance(getAppContext())
                // A null title or scheme is still put into the bundle, as a null value under its
                // key.
                val bundle =
                    bundleOf("module_title" to title, "scheme" to scheme, "os" to "android")
                analytics.logEvent("module_shown", bundle)
            }
        }

        fun logEventAction(title: String?, scheme: String?) {
            if (!DevPrefs.isDevOrDebug()) {
                val analytics = FirebaseAnalytics.getInstance(getAppContext())
                val bundle =
                    bundleOf("action_title" to title, "scheme" to scheme, "os" to "android")
                analytics.logEvent("action_clicked", bundle)
            }
        }

    }
}
