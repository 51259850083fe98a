/*
 * Opens RegistrationFragment through a deep-link extra on MainActivity, fills its four text
 * fields, presses its only ButtonWidget and reads the message of the dialog that comes up. Free
 * places are read from EventRepository.loadEvents before and after: an accepted registration must
 * lower them by one, and a refused form must leave them unchanged. The tests wait with their own
 * polling loop, which also advances the looper clock and fails on timeout.
 */
package cz.taldatix.fragment

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.network.vo.Status
import cz.jalmevel.et_kutils.widgetBase.widgets.ButtonWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.TextWidget
import cz.taldatix.AppPrefs
import cz.taldatix.R
import cz.taldatix.activity.DEEPLINK_ITEM_URL
import cz.taldatix.activity.MainActivity
import cz.taldatix.data.EventRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import java.time.Duration

/** Event registration from the start command's MainActivity against the events stand-in. */
@RunWith(RobolectricTestRunner::class)
class RegistrationFragmentTest {

    @Before
    fun setUp() {
        StandInServer.start()
        AppPrefs.testMode = false
    }

    /**
     * Unlike StartApp.idleUntil, idleFor advances the looper clock by 50 ms each round, so delayed
     * posts in the app fire too; after 20 s it fails with "timed out".
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    private fun open(eventId: String): RegistrationFragment {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra(DEEPLINK_ITEM_URL, "app://eventRegistration?eventId=$eventId")
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Waits until the container holds a RegistrationFragment whose adapter has widgets,
        // meaning the form was built; as? and ?. keep the check false instead of throwing while
        // another fragment is shown.
        idleUntil { (activity.supportFragmentManager.findFragmentById(R.id.container) as? RegistrationFragment)?.adapter?.model?.isNotEmpty() == true }
        return activity.supportFragmentManager.findFragmentById(R.id.container) as RegistrationFragment
    }

    private fun freePlaces(eventId: String): String {
        var free: String? = null
        // Only a SUCCESS result sets free; first throws when no event has this id. The observer is
        // never removed, so each call adds another.
        EventRepository.loadEvents().observeForever { if (it.status == Status.SUCCESS) free = it.data!!.first { e -> e.id == eventId }.free }
        idleUntil { free != null }
        return free!!
    }

    /** Fills the form, sends it and answers the message of the dialog that comes up. */
    private fun send(form: RegistrationFragment, name: String, surname: String, email: String, faculty: String = "MFF"): String {
        form.firstNameW.textValue = name
        form.surnameW.textValue = surname
        form.emailW.textValue = email
        form.facultyW.textValue = faculty
        // The dialog from before the click is kept, so the wait below does not accept an older
        // one, such as the dialog from an earlier send on the same form.
        val before = ShadowDialog.getLatestDialog()
        // The form must have exactly one ButtonWidget. Its listener is called directly with a
        // throwaway View rather than by clicking a laid-out view.
        form.adapter!!.model.filterIsInstance<ButtonWidget>().single().onClickListener!!.onClick(View(form.requireContext()))
        // !== compares identity, so only a new dialog object that is showing ends the wait.
        idleUntil { ShadowDialog.getLatestDialog().let { it != null && it !== before && it.isShowing } }
        return ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
    }

    @Test
    fun sentRegistrationIsConfirmedAndTakesAPlace() {
        // Read before the form opens so the count the form shows can be compared with it.
        val free = freePlaces("12").toInt()
        val form = open("12")
        // Some text widget must end with " <free>/30", for example " 17/30" when free is 17.
        assertTrue(form.adapter!!.model.filterIsInstance<TextWidget>().any { it.text.endsWith(" $free/30") })

        // nanoTime gives a different address on each run.
        val message = send(form, "Jan", "Novák", "jan.${System.nanoTime()}@student.example")

        assertEquals("Registrace na akci Den otevřených dveří byla přijata.", message)
        assertEquals((free - 1).toString(), freePlaces("12"))
    }

    @Test
    fun emptyFieldAndBadEmailAreReportedAndNothingIsSent() {
        val free = freePlaces("12")
        val message = send(open("12"), "", "Novák", "jan.novak@")

        // Only the second string is lowercased, because lowercase() binds to it alone. The
        // expected message is the missing-items label, a colon, then the lowercased first-name
        // label followed by the valid and e-mail labels.
        assertEquals("${appContext.getString(R.string.fill_in_missing_items)}: " +
            "${appContext.getString(R.string.first_name)}, ${appContext.getString(R.string.valid)} ${appContext.getString(R.string.e_mail)}".lowercase(), message)
        // The unchanged free count shows that the refused form never reached the server.
        assertEquals(free, freePlaces("12"))
    }

    @Test
    fun theServersRefusalIsShown() {
        val form = open("13")
        // The first registration's reply is not checked; only the second one's message is.
        send(form, "Eva", "Malá", "eva.${System.nanoTime()}@student.example")
        val message = send(form, "Petr", "Malý", "petr.${System.nanoTime()}@student.example")

        assertEquals("Akce je již plně obsazena.", message)
    }
}
