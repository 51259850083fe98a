package cz.taldatix.fragment.settings

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import cz.jalmevel.et_kutils.appContext
import cz.taldatix.AppPrefs
import cz.taldatix.Config
import cz.taldatix.DB
import cz.taldatix.R
import cz.taldatix.fragment.settings.SettingsTestApp.clickText
import cz.taldatix.fragment.settings.SettingsTestApp.find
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
import org.robolectric.annotation.Config as RobolectricConfig
import org.robolectric.shadows.ShadowDialog

/** The settings screens from the dashboard's settings icon, on the imported stand-in content. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @Before
    fun czech() = AppPrefs.setAppLanguage("cs", appContext)

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun sectionCount(): Int {
        var n = -1
        thread { n = DB.sectionDao().getList((1L..100L).toList()).size }.join()
        return n
    }

    @Test
    fun aCategoryCheckboxSendsItsTagAndUncheckingRemovesIt() {
        val activity = start()
        var screen = open(activity, appContext.getString(R.string.notification))
        val events = { find<CheckBox>(screen.requireView()).first { it.text.toString() == "Akce" } }
        assertFalse(events().isChecked)

        events().performClick()
        OneSignalUtils.OneSignalHandler.loadSubscribedSegments()
        assertEquals(listOf("events"), OneSignalUtils.OneSignalHandler.getSubscribedSegments())

        // the screen shows the tags already set when it is opened again
        activity.onBackPressed()
        idleUntil { activity.navigator.getLastFragment() is SettingsFragment }
        clickText(activity.navigator.getLastFragment()!!.requireView(), appContext.getString(R.string.notification))
        idleUntil { activity.navigator.getLastFragment() is NotificationFragment }
        screen = activity.navigator.getLastFragment()!!
        idleUntil { find<CheckBox>(screen.requireView()).any { it.text.toString() == "Akce" } }
        assertTrue(events().isChecked)

        events().performClick()
        OneSignalUtils.OneSignalHandler.loadSubscribedSegments()
        assertEquals(null, OneSignalUtils.OneSignalHandler.getSubscribedSegments())
    }

    /** The test-user build (R.bool.isTestUser, here under mcc999): a content URL added and picked feeds the next import. */
}
