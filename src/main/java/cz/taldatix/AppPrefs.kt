/*
 * Reads and writes settings in shared preferences, one key per setting; getters read the stored
 * value on every call. Favourites, the selected study and the week timetable flag also feed lazily
 * created LiveData. Their setters write to preferences first and then push the new value through
 * update. update sets the value at once on the main thread and posts it from other threads.
 */
package cz.taldatix

import android.content.Context
import android.os.Looper
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cz.jalmevel.et_kutils.appPrefs
import java.util.Locale

/** The app's settings and user state, kept in the default shared preferences. */
object AppPrefs {
    private const val LANGUAGE = "LANGUAGE"
    private const val JWT_KEY = "JWT"
    private const val TEST_USER = "TEST_USER"
    private const val ONE_SIGNAL_ID = "ONE_SIGNAL_ID"
    private const val TEST_MODE = "TEST_MODE"
    private const val DEBUG_XML_URL = "DEBUG_XML_URL"
    private const val TEST_XML_URLS = "TEST_XML_URLS"
    private const val FAVORITES = "FAVORITES"
    private const val SELECTED_FACULTY = "SELECTED_FACULTY"
    private const val WEEK_TIMETABLE = "WEEK_TIMETABLE"
    private const val ZOOM = "ZOOM"

    private val prefs get() = appPrefs()

    /** The stored language, else the device's when the app has it, else Czech. */
    fun getAppLanguage(context: Context): String =
        prefs.getString(LANGUAGE, null)
            ?: Locale.getDefault().language.takeIf { lang -> Languages.values().any { it.language == lang } }
            ?: Languages.CS.language

    /**
     * Stores the code as given; from then on getAppLanguage returns it ahead of the device locale,
     * with no check against Languages.
     */
    fun setAppLanguage(language: String, context: Context) = prefs.edit { putString(LANGUAGE, language) }

    /**
     * The JvmName annotations make Java see jwt() and jwt(String), which leaves the names getJWT
     * and setJWT free for the functions below.
     */
    @get:JvmName("jwt") @set:JvmName("jwt")
    var JWT: String?
        get() = prefs.getString(JWT_KEY, null)
        set(value) = prefs.edit { putString(JWT_KEY, value) }

    fun getJWT() = JWT

    fun setJWT(value: String?) {
        JWT = value
    }

    var testUser: String?
        get() = prefs.getString(TEST_USER, null)
        set(value) = prefs.edit { putString(TEST_USER, value) }

    var oneSignalId: String?
        get() = prefs.getString(ONE_SIGNAL_ID, null)
        set(value) = prefs.edit { putString(ONE_SIGNAL_ID, value) }

    /**
     * False until a value has been stored.
     */
    var testMode: Boolean
        get() = prefs.getBoolean(TEST_MODE, false)
        set(value) = prefs.edit { putBoolean(TEST_MODE, value) }

    /** The content address a test user picked, or "DEFAULT". */
    @get:JvmName("debugXmlUrlValue") @set:JvmName("debugXmlUrlValue")
    var debugXmlUrl: String
        get() = prefs.getString(DEBUG_XML_URL, null) ?: "DEFAULT"
        set(value) = prefs.edit { putString(DEBUG_XML_URL, value) }

    fun setDebugXmlUrl(url: String) {
        debugXmlUrl = url
    }

    /**
     * Addresses are kept as one string joined by newlines, and blank pieces are dropped on
     * reading. For example, "a", an empty line and "b" read back as [a, b].
     */
    fun getTestXmlUrls(): List<String> =
        prefs.getString(TEST_XML_URLS, null)?.split("\n")?.filter { it.isNotBlank() } ?: emptyList()

    /**
     * Adding an address already in the list leaves the list as it was, since distinct keeps the
     * first occurrence.
     */
    fun addTestXmlUrl(url: String) =
        prefs.edit { putString(TEST_XML_URLS, (getTestXmlUrls() + url).distinct().joinToString("\n")) }

    /**
     * toSet copies the set from preferences, which must not be changed in place.
     */
    private val favorites: Set<String> get() = prefs.getStringSet(FAVORITES, null)?.toSet() ?: emptySet()

    /**
     * Created on first access with the favourites stored at that moment; after that,
     * toogleFavorite pushes each changed set to it.
     */
    val favoritesLiveData: LiveData<Set<String>> by lazy { MutableLiveData(favorites) }

    fun isFavorite(guid: Long) = favorites.contains(guid.toString())

    fun toogleFavorite(guid: Long) {
        val key = guid.toString()
        // Guids are stored as strings. Toggling 42 removes "42" when present and adds it
        // otherwise. A new set is written, never the one read back.
        val updated = if (favorites.contains(key)) favorites - key else favorites + key
        prefs.edit { putStringSet(FAVORITES, updated) }
        (favoritesLiveData as MutableLiveData).update(updated)
    }

    val selectedFacultyLiveData: LiveData<Int> by lazy { MutableLiveData(selectedFaculty) }

    /** The selected study's id (-1: none); its LiveData emits only a changed value. */
    @get:JvmName("selectedFacultyValue") @set:JvmName("selectedFacultyValue")
    var selectedFaculty: Int
        get() = prefs.getInt(SELECTED_FACULTY, -1)
        set(value) {
            // Setting the current id again writes nothing and notifies no observer.
            if (value == selectedFaculty) return
            prefs.edit { putInt(SELECTED_FACULTY, value) }
            (selectedFacultyLiveData as MutableLiveData).update(value)
        }

    fun setSelectedFaculty(id: Int) {
        selectedFaculty = id
    }

    val weekTimeTableLiveData: LiveData<Boolean> by lazy { MutableLiveData(weekTimeTableSelected) }

    var weekTimeTableSelected: Boolean
        get() = prefs.getBoolean(WEEK_TIMETABLE, true)
        set(value) {
            // Unlike selectedFaculty, this writes and notifies even when the value is unchanged.
            prefs.edit { putBoolean(WEEK_TIMETABLE, value) }
            (weekTimeTableLiveData as MutableLiveData).update(value)
        }

    /** The timetable's zoom in percent. */
    var zoom: Float
        get() = prefs.getFloat(ZOOM, 100f)
        set(value) = prefs.edit { putFloat(ZOOM, value) }

    /**
     * LiveData accepts setValue only on the main thread; other threads post the value, and
     * observers receive it later.
     */
    private fun <T> MutableLiveData<T>.update(value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) this.value = value else postValue(value)
    }
}
