/*
 * Runs ImporterRepository's import against the StandInServer content and checks what lands in the
 * database reached through DB. A fresh import must store the bottom-navigation sections and page
 * 2. A second import must use the stored update address and apply its deletions. A missing file
 * must give code 404 and a dialog. setUp clears ImporterDB's static instance and builds a themed
 * AppCompatActivity, which each import is given as its activity.
 */
package cz.taldatix.data

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import cz.taldatix.Config
import cz.taldatix.DB
import cz.taldatix.R
import cz.taldatix.StartApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class ImporterRepositoryTest {
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        StandInServer.start()
        // ImporterDB keeps its instance in a static field; each test gets the database of its own app
        ImporterDB::class.java.getDeclaredField("dbInstance").apply { isAccessible = true }.set(null, null)
        // The theme is set on the unattached instance before setup() creates it, so every view and
        // dialog built from it uses the app's theme.
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
    }

    /** Runs the app's import of [url]; answers the error code (null: imported). */
    private fun import(url: String): Int? {
        // Only the error callback sets done, so an import that ended through success alone would
        // make waitFor time out after 10 s.
        var done = false
        var code: Int? = null
        ImporterRepository().importCustomUrl(url, activity, error = { c, _ -> code = c; done = true }, success = {})
        waitFor { done }
        return code
    }

    private fun waitFor(condition: () -> Boolean) = StartApp.waitFor("timed out", 10000, condition)

    /**
     * Returns the first value delivered, which may be null. The observer is never removed, so
     * later changes keep writing to the captured variables.
     */
    private fun <T> LiveData<T>.await(): T {
        var value: T? = null
        var set = false
        observeForever { value = it; set = true }
        waitFor { set }
        return value as T
    }

    /**
     * Runs the DAO call on a new single-thread executor and blocks for its result, which keeps
     * database reads off the main thread.
     */
    private fun <T> background(work: () -> T): T = Executors.newSingleThreadExecutor().submit(work).get()

    @Test
    fun freshImportStoresTheSectionsOfTheBottomNavigation() {
        assertNull(import(Config.importerUrl))

        val tabs = DB.sectionDao().loadBottomNavigationAsLiveData().await()
        // The !! fails the test when the query delivers null rather than a list.
        assertEquals(listOf("Domů", "Informace", "Oblíbené"), tabs!!.map { it.title })
        // Section 2's page must hold exactly one child section and an HTML block whose JSON
        // contains that text.
        val info = DB.sectionDao().loadUkPointSection(2).await()
        assertEquals(listOf("O univerzitě"), info.sections.map { it.title })
        assertTrue(info.htmlBlock?.htmlBlocks!!.contains("Základní informace"))
    }

    @Test
    fun nextImportReadsTheStoredUpdateUrlAndRunsItsDeleteCommands() {
        assertNull(import(Config.importerUrl))
        // The first import must store an update address ending in /content/cs/update.xml, and the
        // server must serve that file for the second call.
        assertTrue(background { DB.contentDao().getContent() }!!.updateContentUrl!!.endsWith("/content/cs/update.xml"))

        // The same call again: the stored update address is downloaded instead
        assertNull(import(Config.importerUrl))

        // loadAll is asked for both ids, so the result shows which survived: 91 must be gone and
        // 92 present under its new title.
        val news = background { DB.sectionDao().loadAll(listOf(91L, 92L)) }
        assertEquals(listOf(92L), news.map { it.guid })
        assertEquals("Den otevřených dveří (nový termín)", news.single().title)
        assertEquals(emptyList<Any>(), background { DB.controlDao().loadAll(listOf(911L)) })
    }

    @Test
    fun missingContentAnswers404AndOffersTheUpdate() {
        // A missing file gives HTTP status 404 as the error code.
        assertEquals(404, import("${Config.server}/content/cs/missing.xml"))

        // The latest dialog Robolectric saw must still be showing, and its message must be the
        // update_in_store_IM string.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.update_in_store_IM),
            dialog.findViewById<TextView>(android.R.id.message).text.toString())
    }
}
