package cz.taldatix

import cz.jalmevel.et_kutils.appContext

/** The app's languages: the content and the texts come in each. */
enum class Languages(val language: String, val titleRes: Int) {
    CS("cs", R.string.language_czech),
    EN("en", R.string.language_english)
}

/** Whether the app runs in Czech. */
val isCzech: Boolean
    get() = AppPrefs.getAppLanguage(appContext) == Languages.CS.language
