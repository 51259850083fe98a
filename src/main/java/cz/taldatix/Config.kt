package cz.taldatix

import cz.jalmevel.et_kutils.appContext

object Config {
    /** Base address of the app's servers: the setting `taldatix.server`, else R.string.server_base. */
    val server: String
        get() = System.getProperty("taldatix.server") ?: appContext.getString(R.string.server_base)

    /** The content the importer downloads, per language. */
    val importerUrl: String get() = "$server/content/cs/content.xml"
    val importerUrlEN: String get() = "$server/content/en/content.xml"

    /** Content sources a test user can pick in the settings. */
    val importDebugUrls: List<String> get() = listOf(importerUrl, importerUrlEN)

    /** The events server (event list and registration). */
    val eventsUrl: String get() = "$server/events/"

    /** The defects server: the user's defects (the caller adds &userId=...) and sending one. */
    val defectsAddress: String get() = "$server/defects/list?app=uk"
    val sendDefectsAddress: String get() = "$server/defects/send?app=uk"

    /** Defect categories: id to name. */
    val defectCategories: Map<String, String>
        get() = if (isCzech) mapOf("1" to "Elektřina", "2" to "Voda a topení", "3" to "Úklid", "4" to "Ostatní")
        else mapOf("1" to "Electricity", "2" to "Water and heating", "3" to "Cleaning", "4" to "Other")

    /** Notification settings: blocks of OneSignal tags (tag to name); the "kategorie" block has its own title. */
    class SettingsCategories(val map: List<Pair<String, Map<String, String>?>>)

    val settingsCategories: SettingsCategories
        get() = SettingsCategories(listOf(
            "obecne" to mapOf("news" to if (isCzech) "Novinky" else "News"),
            "kategorie" to if (isCzech) mapOf("events" to "Akce", "study" to "Studium")
            else mapOf("events" to "Events", "study" to "Study")
        ))
}
