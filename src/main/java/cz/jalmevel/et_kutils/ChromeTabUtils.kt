package cz.jalmevel.et_kutils

import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

object ChromeTabUtils {
    /** Opens [url] in a custom tab whose toolbar has the colour [colorRes]. */
    fun launch(url: String, colorRes: Int) {
        val tab = CustomTabsIntent.Builder().setToolbarColor(getETColor(appContext, colorRes)).build()
        tab.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        tab.launchUrl(appContext, Uri.parse(url))
    }
}
