/*
 * Turns an Icon into a drawable by looking up resource names. icon16 parses the icon's url and
 * builds a base name from the url authority plus the state prefix. For the assets scheme only, it
 * passes that name, the url's query params and the icon set order to handleAssetsWithCache. Any
 * other scheme, a missing scheme or a malformed url yields defaultIcon. handleAssetsWithCache
 * picks a tint, searches the app's drawables for each set in turn, then searches each set's
 * default drawable, and finally returns defaultIcon. Nothing is stored between calls, so each
 * lookup repeats the search.
 */
package cz.taldatix.util

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.UrlQuerySanitizer
import cz.jalmevel.et_kutils.DevPrefs
import cz.jalmevel.et_kutils.getAppContext
import cz.jalmevel.et_kutils.getETDrawable
import cz.taldatix.R
import java.net.URI
import java.util.Locale
import timber.log.Timber

class IconUtils {
    companion object {
        // Fallback icon used when no matching drawable can be resolved
        val defaultIcon: Drawable by lazy {
            getETDrawable(getAppContext(), R.drawable.uk_placeholder)
                ?: throw Exception("wtf?")
        }

        // Resolves the drawable for the given icon
        fun icon16(icon: Icon): Drawable {
            // Validating provided url
            val uri: URI
            try {
                // URI.create throws IllegalArgumentException for a malformed url; this is logged
                // and answered with defaultIcon instead of reaching the caller.
                uri = URI.create(icon.url)
            } catch (e: java.lang.IllegalArgumentException) {
                Timber.e("Invalid iconURI: ${icon.url}")
                return defaultIcon
            }

            val params = UrlQuerySanitizer()
            params.setAllowUnregisteredParamaters(true)
            params.parseUrl(icon.url)

            // State OPEN gives _open, while DEFAULT and CLOSE add nothing.
            val postfix = if (icon.state.prefix.isNotBlank()) "_" + icon.state.prefix else ""

            val iconName =
                "${uri.authority}$postfix"

            var cache: Drawable?
            val scheme = uri.scheme
            if (scheme != null) {
                // Set names are lowercased with Locale.ROOT so the built resource names don't
                // depend on the device locale; without a setList the order is custom, outline,
                // filled.
                cache = when (scheme) {
                    "assets" -> handleAssetsWithCache(
                        iconName, icon.tint,
                        params,
                        (icon.setList ?: listOf("custom", "outline", "filled")).map { it.lowercase(Locale.ROOT) }

                    )
                    else -> {
                        Timber.e("Unsupported iconURI scheme: ${icon.url}")
                        defaultIcon
                    }
                }
            } else {
                Timber.e("Unsupported iconURI scheme: ${icon.url}")
                cache = defaultIcon
            }
            return cache
        }

        private fun handleAssetsWithCache(
            iconName: String,
            tintColor: Int? = null,
            params: UrlQuerySanitizer,
            iconSetList: List<String>
        ): Drawable {
            var tint: Int? = tintColor
            val argumentsFromUrl = params.getValue("tint")
            if (argumentsFromUrl != null) {
                // url takes precedence; 8-digit values are RRGGBBAA and get reordered to AARRGGBB
                val parsedHex =
                    if (argumentsFromUrl.length > 7)
                        // Example: tint=FF000080 becomes 80FF0000, which is red with alpha 0x80; a
                        // 6-digit value such as FF0000 is passed through unchanged. A value
                        // Color.parseColor can't read throws IllegalArgumentException out of
                        // icon16.
                        argumentsFromUrl.takeLast(2) + argumentsFromUrl.dropLast(2)
                    else
                        argumentsFromUrl
                tint = Color.parseColor("#$parsedHex")

            }

            val isInTheNews = params.getValue("suffix") == "newsItem"
            val isInMenu = params.getValue("suffix") == "tabBar"

            // Try the icon sets in the given order
            for (resourceSuffix in iconSetList) {
                // Candidates for home_open are home_open for custom and icon_home_open_outline for
                // outline; a name already starting with icon_ only gets _outline appended.
                val res = getAppContext().resources
                val candidateId =
                    res.getIdentifier(
                        when {
                            resourceSuffix == "custom" -> iconName
                            iconName.startsWith("icon_") -> iconName + "_" + resourceSuffix

                            else -> "icon_${iconName}_" + resourceSuffix
                        },

                        "drawable", getAppContext().packageName
                    )
                // getIdentifier returns 0 when no drawable has that name, so the first set with a
                // match wins and later sets are never checked.
                if (candidateId > 0) {
                    return getETDrawable(
                        getAppContext(),
                        candidateId,
                        tint
                    ) ?: defaultIcon
                }
            }
            // No matching icon, fall back to the default icon of the first available set
            val appRes = getAppContext()
            // For each set, custom maps to default and any other set to icon_default_<set>; in dev
            // or debug builds this fallback is tinted cyan instead of the requested tint.
            for (resourceSuffix in iconSetList) {
                val fallbackId = appRes.resources.getIdentifier(
                    when {
                        resourceSuffix == "custom" -> "default"
                        else -> "icon_default_" + resourceSuffix
                    },
                    "drawable",
                    appRes.packageName
                )
                if (fallbackId > 0) {
                    return getETDrawable(
                        appRes,
                        fallbackId,
                        if (DevPrefs.isDevOrDebug()) Color.CYAN else tint
                    ) ?: defaultIcon
                }
            }
            // Reached when no set has either a named or a default drawable, which includes an
            // empty set list.
            return defaultIcon
        }
    }
}
