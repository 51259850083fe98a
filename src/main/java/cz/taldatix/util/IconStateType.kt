/*
 * Lists icon states, maps a state to the suffix that IconUtils appends to icon names, and checks
 * whether an icon url is marked as a news item.
 */
package cz.taldatix.util

import android.net.UrlQuerySanitizer

enum class IconStateType {
    DEFAULT, ACTIVE, OPEN, CLOSE, UNFINISHED, FINISHED;

    val prefix: String
        get() = when (this) {
            DEFAULT, CLOSE -> ""
            OPEN -> "open"
            ACTIVE -> "active"
            // So resolving an Icon in either of these states throws from IconUtils.icon16.
            UNFINISHED, FINISHED -> throw Exception("Unsupported IconStateType")
        }

    companion object {
        /**
         * Returns true only when the url's suffix query parameter is exactly newsItem; null or
         * blank urls return false without being parsed.
         */
        fun openable2(iconUrl: String?): Boolean {
            if (iconUrl.isNullOrBlank()) {
                return false
            }
            val params = UrlQuerySanitizer()
            params.setAllowUnregisteredParamaters(true)
            params.parseUrl(iconUrl)
            return params.getValue("suffix") == "newsItem"
        }
    }
}
