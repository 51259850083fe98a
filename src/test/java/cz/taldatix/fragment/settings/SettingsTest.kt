/*
 * Tests the settings screens inside the app, using the SettingsTestApp helpers: start, open, tabs,
 * find, findText, clickText, takeRestart and idleUntil. Every test starts in Czech because of the
 * @Before hook. The language and test-URL tests check that the content database was emptied,
 * through sectionCount, and then start the app again after takeRestart. The other two tests check
 * notification tags through OneSignalUtils and the test-mode toggle through AppPrefs and the
 * toolbar badge.
 */
package cz.taldatix.fragment.settings

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import cz.jalmevel.et_kutils.appContext
import cz.taldatix.AppPrefs
import cz.taldatix.Config
import cz.taldatix.DB
import cz.taldatix.R
import cz.taldatix.fragment.settings.SettingsTestApp.clickText
import cz.taldatix.fragment.settings.SettingsTestApp.find
import cz.taldatix.fragment.settings.SettingsTestApp.findText
import cz.taldatix.fragment.settings.SettingsTestApp.idleUntil
import cz.taldatix.fragment.settings.SettingsTestApp.open
import cz.taldatix.fragment.settings.SettingsTestApp.start
import cz.taldatix.fragment.settings.SettingsTestApp.tabs
import cz.taldatix.fragment.settings.SettingsTestApp.takeRestart
import cz.taldatix.util.OneSignalUtils
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config as Device
import org.robolectric.shadows.ShadowDialog

/** The settings screens from the dashboard's settings icon, on the imported stand-in content. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * The language test switches to English, so every test first sets Czech to start from the same
     * language.
     */
    @Before
    fun czech() = AppPrefs.setAppLanguage("cs", appContext)

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Queries the section DAO on a separate thread and waits with join. It counts only sections
     * with ids 1 to 100, and n stays -1 if the query throws on that thread.
     */
    private fun sectionCount(): Int {
        var n = -1
        thread { n = DB.sectionDao().getList((1L..100L).toList()).size }.join()
        return n
    }

    /** On a Czech device, English chosen: after the restart the screens' words are English too. */
    @Test
    @Device(qualifiers = "cs")
    fun languageSwitchStoresTheLanguageClearsTheContentAndRestartsIntoIt() {
        val activity = start()
        // The first bottom tab is read to tell which language the screens use.
        assertEquals("Domů", tabs(activity)[0])
        assertEquals("Nastavení", activity.getString(R.string.settings))
        val screen = open(activity, appContext.getString(R.string.language))

        find<RadioButton>(screen.requireView()).first { it.text.toString() == appContext.getString(R.string.language_english) }.performClick()
        // The save button is matched by the upper-cased save string, as it appears on the button.
        val save = find<Button>(screen.requireView()).first { it.text.toString() == appContext.getString(R.string.save).uppercase() }
        assertTrue(save.isEnabled)
        save.performClick()
        // The save is confirmed in a dialog, and the test waits for that dialog to close before
        // checking the result.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { !latestDialog().isShowing }

        assertEquals("en", AppPrefs.getAppLanguage(appContext))
        // Switching the language leaves no sections, so the content is imported again in the new
        // language.
        assertEquals(0, sectionCount())
        // takeRestart is given LanguageFragment before the app is started again.
        takeRestart(LanguageFragment::class.java)

        val restarted = start()
        assertEquals("Settings", restarted.getString(R.string.settings))
        assertEquals("Home", tabs(restarted)[0])
        val settings = open(restarted)
        idleUntil { findText(settings.requireView(), "Language") != null }
    }

    @Test
    fun aCategoryCheckboxSendsItsTagAndUncheckingRemovesIt() {
        val activity = start()
        var screen = open(activity, appContext.getString(R.string.notification))
        // A lambda, so each call searches the current `screen`; after the screen is reopened and
        // reassigned, it finds the new checkbox.
        val events = { find<CheckBox>(screen.requireView()).first { it.text.toString() == "Akce" } }
        assertFalse(events().isChecked)

        events().performClick()
        // The segments are reloaded before reading, so the value comes from what the click stored.
        OneSignalUtils.OneSignalHandler.loadSubscribedSegments()
        assertEquals(listOf("events"), OneSignalUtils.OneSignalHandler.getSubscribedSegments())

        // the screen shows the tags already set when it is opened again
        activity.onBackPressed()
        // Back returns to the settings list, and the notification screen is then opened again from
        // there.
        idleUntil { activity.navigator.getLastFragment() is SettingsFragment }
        clickText(activity.navigator.getLastFragment()!!.requireView(), appContext.getString(R.string.notification))
        idleUntil { activity.navigator.getLastFragment() is NotificationFragment }
        screen = activity.navigator.getLastFragment()!!
        // The checkboxes are built asynchronously, so the test waits for "Akce" before reading its
        // state.
        idleUntil { find<CheckBox>(screen.requireView()).any { it.text.toString() == "Akce" } }
        assertTrue(events().isChecked)

        events().performClick()
        OneSignalUtils.OneSignalHandler.loadSubscribedSegments()
        // Once the last tag is removed, the segments read back as null, not as an empty list.
        assertEquals(null, OneSignalUtils.OneSignalHandler.getSubscribedSegments())
    }

    @Test
    fun tenQuickTapsOnTheVersionToggleTestMode() {
        val activity = start()
        val screen = open(activity, appContext.getString(R.string.about))
        val badge = activity.findViewById<View>(R.id.testImageView)
        // Scrolls to the last item so the row showing "3.0.3" is bound before it is tapped.
        find<RecyclerView>(screen.requireView()).single().let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        // Each run taps ten times, and each run flips testMode once.
        val tapVersion = { repeat(10) { clickText(screen.requireView(), "3.0.3") } }

        // testMode is set to false first, so the first run must turn it on.
        AppPrefs.testMode = false
        tapVersion()
        assertTrue(AppPrefs.testMode)
        assertEquals(View.VISIBLE, badge.visibility)

        tapVersion()
        assertFalse(AppPrefs.testMode)
        // The badge only has to stop being VISIBLE; GONE and INVISIBLE both pass.
        assertFalse(badge.visibility == View.VISIBLE)
    }

    /** The test-user build (R.bool.isTestUser): a content URL added and picked feeds the next import. */
    @Test
    fun aPickedTestUrlIsStoredAndUsedByTheNextImport() {
        // testUser = true starts the build where R.bool.isTestUser is set, which shows the
        // "preparator url" entry.
        val activity = start(testUser = true)
        assertEquals("Domů", tabs(activity)[0])
        val settings = open(activity)

        clickText(settings.requireView(), "preparator url")
        // Item 1 of the list opens a text dialog for a new address; the click is made with no
        // view.
        latestDialog().listView.performItemClick(null, 1, 1)
        val edit = latestDialog()
        find<EditText>(edit.window!!.decorView).single().setText(Config.importerUrlEN)
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        clickText(settings.requireView(), "preparator url")
        latestDialog().listView.let { list ->
            assertEquals(Config.importerUrlEN, list.adapter.getItem(2))
            list.performItemClick(null, 2, 2)
        }

        assertEquals(Config.importerUrlEN, AppPrefs.debugXmlUrl)
        // Picking the address empties the sections, the same way the language switch does.
        assertEquals(0, sectionCount())
        takeRestart(SettingsFragment::class.java)

        // still in Czech, but the restarted app imports the picked (English) content
        assertEquals("Home", tabs(start(testUser = true))[0])
    }
}
