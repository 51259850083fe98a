package cz.taldatix.util

import android.content.Intent
import android.net.Uri
import android.net.UrlQuerySanitizer
import androidx.fragment.app.Fragment
import cz.jalmevel.et_kutils.ChromeTabUtils
import cz.jalmevel.et_kutils.DevPrefs
import cz.jalmevel.et_kutils.IntentUtils
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.toast
import cz.taldatix.DB
import cz.taldatix.R
import cz.taldatix.activity.MainActivity
import cz.taldatix.data.SisConvertors
import cz.taldatix.fragment.DashboardFragment
import cz.taldatix.fragment.FavoriteFragment
import cz.taldatix.fragment.GradeDetailFragment
import cz.taldatix.fragment.GradeFragment
import cz.taldatix.fragment.InfoFragment
import cz.taldatix.fragment.RegistrationFragment
import cz.taldatix.fragment.SectionMapFragment
import cz.taldatix.fragment.UkPointFragment
import cz.taldatix.fragment.WhoisFragment
import cz.taldatix.fragment.defect.DefectsListFragment
import cz.taldatix.fragment.settings.AboutFragment
import cz.taldatix.fragment.timetable.TimetableParentFragment
import cz.taldatix.model.Section
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class SchemaHandlerUtils {
    companion object {
        /**
         * Handle url. Works also url with schemas (app://web, app://phone, app://mail, app://navigation)
         */
        fun handleUrl(url: String, extra: String? = null, activity: MainActivity?): Boolean {
            val parsedUrl = parseUrl(url)
            val split = parsedUrl?.authority?.split("?")
            // Branches match by prefix and are tested in order, so the first matching prefix wins.
            if (url.startsWith("app://web")) {
                // Any exception here is swallowed, and the method still returns true because the
                // prefix was recognised.
                try {
                    val url2 = parseUrl(url)
                    val value = url2?.params?.getValue("value")
                    // The event is labelled with the target value when present, otherwise with the
                    // authority.
                    AnalyticsUtils.logEventAction(value ?: split?.getOrNull(0), split?.getOrNull(0))
                    if (value != null) {
                        ChromeTabUtils.launch(value, R.color.colorPrimary)
                    }
                } catch (ignored: Throwable) {
                }
            } else if (url.startsWith("app://phone")) {
                try {
                    val url2 = parseUrl(url)
                    var value = url2?.params?.getValue("value")
                    // A number given as "420123456789" becomes "+420123456789". Other numbers are
                    // passed on unchanged.
                    if (value?.startsWith("420") == true) {
                        value = "+$value"
                    }
                    AnalyticsUtils.logEventAction(value ?: split?.getOrNull(0), split?.getOrNull(0))
                    if (value != null) {
                        val intent = IntentUtils.callPhoneNumber(value)
                        activity?.startActivity(intent)
                    }
                } catch (ignored: Throwable) {
                }
            } else if (url.startsWith("app://mail")) {
                try {
                    val url2 = parseUrl(url)
                    val value = url2?.params?.getValue("value")
                    AnalyticsUtils.logEventAction(value ?: split?.getOrNull(0), split?.getOrNull(0))
                    if (value != null) {
                        val intent = IntentUtils.sendEmail(value)
                        activity?.startActivity(intent)
                    }
                } catch (ignored: Throwable) {
                }
            } else if (url.startsWith("app://navigation")) {
                try {
                    val url2 = parseUrl(url)
                    val lat = url2?.params?.getValue("lat")
                    val lon = url2?.params?.getValue("lon")
                    // The point is repeated as the q query. For lat=50.08 and lon=14.42 this gives
                    // geo:50.08,14.42?q=50.08,14.42.
                    val gmmIntentUri = Uri.parse("geo:$lat,$lon?q=$lat,$lon")
                    AnalyticsUtils.logEventAction(
                        "$lat,$lon",
                        split?.getOrNull(0)
                    )
                    activity?.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            gmmIntentUri
                        )
                    )
                } catch (ignored: Throwable) {
                }
            } else {
                // Only unrecognised prefixes return false, so the caller can handle the link
                // another way. A matched branch whose action failed still counts as handled.
                return false
            }
            return true
        }

        /**
         * Creates the fragment for the given section or parsed app:// url,
         * or returns null when nothing matches.
         */
        fun getSectionFragment(
            section: Section? = null,
            url: ParsedUrl? = null,
            jsonObj: String? = null
        ): Fragment? {
            // An explicit url takes precedence over the section's own url. The method returns null
            // when neither can be parsed.
            val parsedUrl: ParsedUrl = url ?: parseUrl(section?.url) ?: return null

            // toLong throws NumberFormatException for a non-numeric guid, and nothing here catches
            // it.
            var id = parsedUrl.params?.getValue("guid")?.toLong()

            if (section != null) {
                // A section's own guid overrides any guid taken from the query.
                id = section.guid
            }

            val split = parsedUrl.authority?.split("?")
            // The title falls back in three steps: the non-blank section title, then the title
            // loaded from the database by id, then the authority. The database read blocks the
            // calling thread until the IO dispatcher returns.
            AnalyticsUtils.logEventModule(
                section?.title.takeUnless { it.isNullOrBlank() }
                    ?: id?.let { runBlocking { withContext(Dispatchers.IO) { DB.sectionDao().loadTitle(it) } } }
                    ?: split?.getOrNull(0),
                split?.getOrNull(0)
            )

            var fragment: Fragment? = null
            // Urls with any other scheme fall through and yield null.
            if (parsedUrl.scheme == "app") {
                when (parsedUrl.authority) {
                    "favorites" -> {
                        fragment = FavoriteFragment.newInstance(4)
                    }
                    "home" -> {
                        fragment = DashboardFragment.newInstance()
                    }
                    "showpoi" -> {
                        // Both showpoi branches need an id. Without one the result stays null.
                        if (id != null) {
                            fragment = SectionMapFragment.newInstance(id, true)
                        }
                    }
                    "showpois" -> {
                        if (id != null) {
                            fragment = SectionMapFragment.newInstance(id)
                        }
                    }
                    "ukSis" -> {
                        // The fragment is created only if the jsonObj text converts. A null or
                        // unconvertible string gives null.
                        val sisGrade = SisConvertors.stringToZkouska(jsonObj)
                        if (sisGrade != null) {
                            fragment = GradeDetailFragment.newInstance(sisGrade)
                        }
                    }
                    "ukWhois", "ukWhoisPeople", "ukWhoisPlaces" -> {
                        if (id != null) {
                            // The matched authority is passed on, so one fragment class serves all
                            // three whois variants.
                            fragment = WhoisFragment.newInstance(id!!, parsedUrl.authority!!)
                        }
                    }
                    "ukPoint" -> {
                        if (id != null) {
                            fragment = UkPointFragment.newInstance(id!!)
                        }
                    }
                    "sis_titmetable" -> {
                        // These authority strings are matched exactly as written.
                        fragment = TimetableParentFragment()
                    }
                    "sis_grades" -> {
                        fragment = GradeFragment()
                    }
                    "navigation" -> {
                        // This branch opens the map through the application context and sets no
                        // fragment, so the caller receives null. A missing or non-numeric lat or
                        // lon throws.
                        val lat = parsedUrl.params?.getValue("lat")
                        val lon = parsedUrl.params?.getValue("lon")
                        val gmmIntentUri = Uri.parse("geo:$lat,$lon")
                        appContext.startActivity(
                            IntentUtils.showOnMap(lat!!.toDouble(), lon!!.toDouble(), "")
                        )
                    }
                    "eventRegistration" -> {
                        // The event id is passed on as the raw query string, without any numeric
                        // conversion.
                        val id = parsedUrl.params!!.getValue("eventId")
                        fragment = RegistrationFragment.newInstance(id)
                    }
                    "sis_login" -> {
                        // When no section is given, the title defaults to "Info".
                        val title = section?.title ?: "Info"
                        fragment = InfoFragment.newInstance(title)
                    }
                    "defects" -> {
                        fragment = DefectsListFragment.newInstance()
                    }
                    "about" -> {
                        fragment = AboutFragment.newInstance()
                    }

                    else -> {
                        // An unknown authority returns null. Only in dev or debug builds does it
                        // also show a toast naming the section and the parsed url.
                        if (DevPrefs.isDevOrDebug()) {
                            toast(appContext, "Sekce ($section, $parsedUrl) nebyla nalezena")
                        }
                    }
                }
            }

            return fragment
        }

        /**
         * Splits the url into scheme, authority and query parameters;
         * returns null for an empty or malformed url.
         */
        fun parseUrl(url: String?): ParsedUrl? {
            // Null and empty strings are rejected before any parsing.
            if (url.isNullOrEmpty()) {
                return null
            }
            val uri = try {
                // URI.create throws IllegalArgumentException on malformed syntax, which becomes a
                // null result.
                URI.create(url)
            } catch (e: IllegalArgumentException) {
                return null
            }

            val sanitizer = UrlQuerySanitizer()
            // Without this flag the sanitizer keeps only registered parameter names, and every
            // lookup such as "value" or "guid" would return null.
            sanitizer.allowUnregisteredParamaters = true
            sanitizer.parseUrl(url)
            // The unparsed string is kept as orig next to its parts.
            return ParsedUrl(
                orig = url,
                scheme = uri.scheme,
                authority = uri.authority,
                params = sanitizer
            )
        }
    }
}
