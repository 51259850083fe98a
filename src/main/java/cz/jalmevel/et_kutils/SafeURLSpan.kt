/*
 * Handles a tap on a link in text. A caller-supplied handler gets the URL and toolbar color first,
 * and if it returns true nothing else runs. Otherwise tel and mailto links start a call or email
 * intent, and any other link goes to ChromeTabUtils.launch. An error toast is shown if anything
 * throws.
 */
package cz.jalmevel.et_kutils

import android.text.style.URLSpan
import android.view.View


class SafeURLSpan(url: String, val toolbarColor: Int,
                  val fnc: ((String, Int) -> Boolean)? = null) : URLSpan(url) {
    override fun onClick(widget: View) {
        try {
            if (fnc?.invoke(url, toolbarColor) == true) {
                return
            } else if (url.startsWith("tel:")) {
                try {
                    // Drops the 4-character "tel:" prefix, so "tel:123" becomes "123".
                    val telURI = url.substring(4)
                    IntentUtils.startSafe(appContext, IntentUtils.callPhoneNumber(telURI))
                } catch (e: Throwable) {
                    try {
                        appContext.toast(appContext.getString(R.string.invalid_number_kutils))
                    } catch (e2: Throwable) {
                        appContext.toast(appContext.getString(R.string.failed_to_open_target_kutils))
                    }
                }
            } else if (url.startsWith("mailto:")) {
                try {
                    // Drops the 7-character "mailto:" prefix and keeps only the address part.
                    val emailURI = url.substring(7)
                    IntentUtils.startSafe(appContext, IntentUtils.sendEmail(emailURI))
                } catch (e: Exception) {
                }
            } else {
                ChromeTabUtils.launch(url, toolbarColor)
            }
        } catch (e: Throwable) {
            appContext.toast(appContext.getString(R.string.failed_to_open_target_kutils))
        }
    }
}
