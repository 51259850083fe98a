/*
 * Gives a context whose configuration carries the requested language's locale.
 */
package cz.taldatix.util

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LocalizationUtil {
    /** A context whose resources are in [language]. */
    fun applyLanguage(context: Context, language: String): Context {
        val locale = Locale(language)
        // Changes the process-wide default locale as well, not just the returned context.
        Locale.setDefault(locale)
        // Copies the configuration so the passed context's own resources stay unchanged.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }
}
