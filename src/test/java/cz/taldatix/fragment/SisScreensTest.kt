/*
 * Robolectric tests that open MainActivity through deep links and drive the SIS login, student
 * info, logout and grade screens over real HTTP after StandInServer.start(). Each test begins
 * logged out, with AppPrefs reset in setUp. Tests get a JWT in one of two ways. logIn walks the
 * login pages directly with OkHttp and stores the token. logInThroughTheDialog drives the app's
 * login dialog and hands the final address to its web view client. Screens are read through their
 * adapter models (texts, shownExams) or by walking the view tree (views), and every check polls
 * with idleUntil because loading is asynchronous.
 */
package cz.taldatix.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.widgetBase.widgets.ButtonWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.TextWidget
import cz.taldatix.AppPrefs
import cz.taldatix.Config
import cz.taldatix.R
import cz.taldatix.StartApp
import cz.taldatix.activity.DEEPLINK_ITEM_URL
import cz.taldatix.activity.MainActivity
import cz.taldatix.data.getDbSis
import cz.taldatix.view.LiveWebView
import cz.taldatix.widget.GradeWidget
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.StandInServer

/** SIS screens from the start command's MainActivity against the SIS stand-in: login, info, logout, grades. */
@RunWith(RobolectricTestRunner::class)
class SisScreensTest {

    /**
     * Redirects are off so the form POST in submitLoginPage returns the redirect itself and its
     * Location header can be read; if redirects were followed, header("Location") would be null
     * and the `!!` would throw.
     */
    private val web = OkHttpClient.Builder().followRedirects(false).build()

    @Before
    fun setUp() {
        // Both logIn and the login dialog need the server answering before any screen or helper
        // makes a request.
        StandInServer.start()
        // AppPrefs is shared across tests, so the token, test user and faculty are reset here; the
        // faculty value -1 is what the last test later compares against 502.
        AppPrefs.setJWT(null)
        AppPrefs.testUser = ""
        AppPrefs.setSelectedFaculty(-1)
    }

    /**
     * Every wait in this class goes through this wrapper with a limit of 20000 and the message
     * "timed out", so a condition that never holds fails the test instead of hanging it.
     */
    private fun idleUntil(done: () -> Boolean) = StartApp.waitFor("timed out", 20000, done)

    /**
     * Filled by open and emptied only by tearDown, which closes each controller.
     */
    private val opened = mutableListOf<ActivityController<MainActivity>>()

    /** Ends the activities a test opened: their screens stop observing AppPrefs' LiveData, which outlives the test. */
    @After
    fun tearDown() = opened.forEach { it.close() }

    private fun open(url: String): MainActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java).putExtra(DEEPLINK_ITEM_URL, url)
        // The controller joins opened before setup() runs, so it is still closed in tearDown if
        // creating or resuming the activity throws.
        return Robolectric.buildActivity(MainActivity::class.java, intent).also { opened += it }.setup().get()
    }

    /**
     * Waits until the fragment in R.id.container has the reified type F, then returns it; the cast
     * to MainActivity fails for any other activity.
     */
    private inline fun <reified F : Fragment> Activity.shown(): F {
        val fm = (this as MainActivity).supportFragmentManager
        idleUntil { fm.findFragmentById(R.id.container) is F }
        return fm.findFragmentById(R.id.container) as F
    }

    /**
     * Returns the text of each TextWidget in the adapter's model, or an empty list while the
     * adapter or model is still null. That lets idle conditions poll before the screen has loaded.
     */
    private fun texts(fragment: BaseWidgetFragment) = fragment.adapter?.model?.filterIsInstance<TextWidget>()?.map { it.text } ?: emptyList()

    /**
     * Depth-first search in child order. A view that matches is returned without its children
     * being searched, so a matching ViewGroup hides any matching views nested inside it.
     */
    private inline fun <reified V : View> views(root: View): List<V> = viewsOf(root, V::class.java)
    private fun <V : View> viewsOf(root: View, type: Class<V>): List<V> = when {
        type.isInstance(root) -> listOf(type.cast(root)!!)
        root is ViewGroup -> (0 until root.childCount).flatMap { viewsOf(root.getChildAt(it), type) }
        else -> emptyList()
    }

    /** What the user does in the login page: sends the form with a name and password; answers the login_result address. */
    private fun submitLoginPage(page: String, user: String, password: String): String {
        // Downloads the login page and takes the hidden state field out of its HTML; if the field
        // is missing, find returns null and the `!!` throws.
        val html = web.newCall(Request.Builder().url(page).build()).execute().body!!.string()
        val state = Regex("name=\"state\" value=\"([^\"]+)\"").find(html)!!.groupValues[1]
        val form = FormBody.Builder().add("state", state).add("user", user).add("password", password).build()
        // The form is posted to the page address with its query string removed, e.g.
        // ".../page?x=1" becomes ".../page". The Location header of that unfollowed redirect is
        // the login_result address.
        return web.newCall(Request.Builder().url(page.substringBefore('?')).post(form).build()).execute().header("Location")!!
    }

    private fun logIn(user: String = "novakj", password: String = "Heslo.123") {
        // Logs in without the UI. /sis/login answers JSON whose "url" is the login page; after the
        // form is sent, the login_result address answers JSON with the "jwt" that is stored in
        // AppPrefs.
        val page = JSONObject(web.newCall(Request.Builder().url("${Config.server}/sis/login").build()).execute().body!!.string()).getString("url")
        val result = submitLoginPage(page, user, password)
        AppPrefs.setJWT(JSONObject(web.newCall(Request.Builder().url(result).build()).execute().body!!.string()).getString("jwt"))
    }

    /** Logs novakj in through the login dialog that [host] shows: the page's form leads the web view to login_result. */
    private fun logInThroughTheDialog(host: Fragment) {
        // The host shows the dialog asynchronously, so the test first waits for the tag
        // "dialog_login" and only then casts to LoginFragment.
        idleUntil { host.childFragmentManager.findFragmentByTag("dialog_login") != null }
        val login = host.childFragmentManager.findFragmentByTag("dialog_login") as LoginFragment
        val webView = login.dialog!!.findViewById<LiveWebView>(R.id.webView)
        // The shadowed web view only records the URL it was told to load, so the test waits for
        // that URL and then sends the page's form over OkHttp itself.
        idleUntil { shadowOf(webView).lastLoadedUrl != null }

        val result = submitLoginPage(shadowOf(webView).lastLoadedUrl, "novakj", "Heslo.123")
        // A main-frame GET redirect to the login_result address, built by hand because no page
        // loads in the shadowed web view.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(result)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // Hands the address to the app's WebViewClient and requires it to take the load over
        // (true); the client fetching the JWT from there is what the test then checks.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView as WebView, request))
    }

    @Test
    fun loginInTheWebViewStoresTheJwtAndTheInfoShowsTheStudent() {
        val info = open("app://sis_login").shown<InfoFragment>()
        // The app fetches login_result for the JWT
        logInThroughTheDialog(info)

        idleUntil { texts(info).any { it.contains("Novák") } }
        // A JWT has three dot-separated parts, so this checks that a token was stored, not its
        // contents.
        assertTrue(AppPrefs.JWT!!.split('.').size == 3)
        assertTrue(texts(info).contains("jan.novak@student.example"))
    }

    @Test
    fun logoutForgetsTheJwtAndTheTestUserAndWipesTheSisDatabase() {
        // The JWT is obtained before the screen opens. With testUser set, the info waits for
        // "Testová" rather than the student shown after a dialog login.
        logIn()
        AppPrefs.testUser = "testik"
        val info = open("app://sis_login").shown<InfoFragment>()
        idleUntil { texts(info).any { it.contains("Testová") } }
        val db = getDbSis()
        // One Student row must exist beforehand, so the later count of 0 proves that logout wiped
        // the table.
        db.openHelper.readableDatabase.query("SELECT COUNT(*) FROM Student").use { it.moveToFirst(); assertEquals(1, it.getInt(0)) }

        // Finds the logout button in the adapter model by its label and calls its click listener
        // directly with a throwaway View instead of clicking a laid-out row.
        val logout = info.adapter!!.model.filterIsInstance<ButtonWidget>().first { it.text == appContext.getString(R.string.logout) }
        logout.onClickListener!!.onClick(View(info.requireContext()))
        // Runs the work that the click posted to the main looper before the state is checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(AppPrefs.JWT)
        assertEquals("", AppPrefs.testUser)
        db.openHelper.readableDatabase.query("SELECT COUNT(*) FROM Student").use { it.moveToFirst(); assertEquals(0, it.getInt(0)) }
        assertTrue(texts(info).contains(info.getString(R.string.not_logged_in)))
    }

    @Test
    fun gradesForAYearAndSemesterThenAnotherFaculty() {
        // Without a JWT the SIS refuses (401): the screen asks for a login, then loads
        val activity = open("app://sis_grades")
        val grades = activity.shown<GradeFragment>()
        logInThroughTheDialog(grades)
        // Exam names of the shown GradeWidgets, with null for a widget without an exam; empty
        // until the adapter has a model.
        fun shownExams() = grades.adapter?.model?.filterIsInstance<GradeWidget>()?.map { it.exam?.nazev } ?: emptyList()

        // The first study, its latest year (2024) and that year's last semester with results (winter)
        idleUntil { shownExams() == listOf("Databáze") }
        assertTrue(texts(grades).any { it.endsWith(": 4/4") })

        // single() requires exactly one Spinner in the top bar; selecting position 0 reloads the
        // grades for the year at that position.
        views<Spinner>(grades.topLinearLayout!!).single().setSelection(0)
        idleUntil { shownExams().toSet() == setOf("Programování 1", "Diskrétní matematika") }
        assertTrue(texts(grades).any { it.endsWith(": 5/10") })

        // A tapped result opens its detail in the bottom sheet
        views<ConstraintLayout>(grades.recyclerView!!).first { it.findViewById<TextView>(R.id.titleTextView)?.text == "Programming 1" }.performClick()
        idleUntil { grades.childFragmentManager.fragments.any { it is GradeDetailFragment && texts(it).contains("NPRG030") } }
        // The detail opens in the bottom sheet and the sheet is expected to stay collapsed.
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.from(grades.bottonSheet!!).state)

        // Switching to the summer semester reloads the list, and only "Programování 2" is
        // expected.
        views<RadioButton>(grades.topLinearLayout!!).first { it.id == R.id.summerRadioButton }.performClick()
        idleUntil { shownExams() == listOf("Programování 2") }

        // The menu's faculty and study picker: History at the Faculty of Arts
        val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
        // Finds the toolbar menu item by its title "Fakulta a obor" and clicks it through the
        // shadow activity.
        shadowOf(activity).clickMenuItem((0 until menu.size()).map { menu.getItem(it) }.first { it.title == "Fakulta a obor" }.itemId)
        // The picker's radio buttons, or an empty list until the dialog tagged "right_dialog"
        // exists and its recyclerView is set.
        fun choices() = (grades.childFragmentManager.findFragmentByTag("right_dialog") as? FacultyPickerDialogFragment)?.recyclerView?.let { views<RadioButton>(it) } ?: emptyList()
        idleUntil { choices().isNotEmpty() }
        choices().first { it.text.contains("History") }.performClick()
        idleUntil { shownExams() == listOf("Dějiny středověku") }
        // Picking History stores its faculty id, 502, in AppPrefs.selectedFaculty.
        assertEquals(502, AppPrefs.selectedFaculty)
    }
}
