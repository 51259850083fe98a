/*
 * Holds a url string together with its scheme, authority and parsed query parameters.
 */
package cz.taldatix.util

import android.net.UrlQuerySanitizer

data class ParsedUrl(val orig: String, val scheme: String?, val authority: String?, val params: UrlQuerySanitizer)
