package cz.taldatix.fragment.settings

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.os.Looper
import android.os.Message
import android.os.MessageQueue
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import cz.taldatix.App
import cz.taldatix.R
import cz.taldatix.StartApp
import cz.taldatix.activity.MainActivity
import cz.taldatix.data.ImporterDB
import cz.taldatix.fragment.BaseFragment
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowPausedMessageQueue
import standin.StandInServer

/**
 * The settings tests' app: MainActivity after the content import, on the stand-in servers.
 * The main looper is only ever idled, never advanced: the screens' restart (MainActivity.restartApp,
 * which ends the process) is posted 1 s ahead and so never runs; [takeRestart] finds it and drops it.
 */
object SettingsTestApp {

    /** With [testUser], the activity's resources answer R.bool.isTestUser as the test-user build's do. */
    fun start(testUser: Boolean = false): MainActivity {
        StandInServer.start()
        ImporterDB::class.java.getDeclaredField("dbInstance").apply { isAccessible = true }.set(null, null)
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        if (testUser) {
            val app = controller.get().application.resources
            @Suppress("DEPRECATION")
            val resources = object : Resources(app.assets, app.displayMetrics, app.configuration) {
                override fun getBoolean(id: Int) = id == R.bool.isTestUser || super.getBoolean(id)
            }
            AppCompatActivity::class.java.getDeclaredField("mResources").apply { isAccessible = true }.set(controller.get(), resources)
        }
        val activity = controller.setup().get()
        val bottom = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        idleUntil { bottom.visibility == View.VISIBLE && bottom.menu.size() > 0 }
        return activity
    }

    fun tabs(activity: MainActivity): List<String> {
        val bottom = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        idleUntil { bottom.visibility == View.VISIBLE && bottom.menu.size() > 0 }
        return (0 until bottom.menu.size()).map { bottom.menu.getItem(it).title.toString() }
    }

    fun idleUntil(done: () -> Boolean) = StartApp.waitFor("timed out", 20000, done)

    /** The dashboard's settings icon, then the settings row titled [row]; answers the screen it opens. */
    fun open(activity: MainActivity, row: String? = null): BaseFragment {
        idleUntil { activity.findViewById<View>(R.id.settingsImageVIew)?.isShown == true }
        activity.findViewById<View>(R.id.settingsImageVIew).performClick()
        idleUntil { activity.navigator.getLastFragment() is SettingsFragment }
        val settings = activity.navigator.getLastFragment()!!
        if (row == null) return settings
        clickText(settings.requireView(), row)
        idleUntil { activity.navigator.getLastFragment() !== settings }
        return activity.navigator.getLastFragment()!!
    }

    /** Clicks the list row (the recycler's child) that shows [text]. */
    fun clickText(root: View, text: String) {
        idleUntil { findText(root, text) != null }
        var view: View = findText(root, text)!!
        while (view.parent !is androidx.recyclerview.widget.RecyclerView) view = view.parent as View
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString().equals(text, ignoreCase = true) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    inline fun <reified V : View> find(view: View): List<V> = findOf(view, V::class.java)
    fun <V : View> findOf(view: View, type: Class<V>): List<V> = when {
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { findOf(view.getChildAt(it), type) }
        else -> emptyList()
    }

    /**
     * Asserts that [screen] has posted its delayed restart, and drops it with the rest of the main queue;
     * then makes the new process's App as the system does (attached to the base context, created).
     */
    fun takeRestart(screen: Class<*>) {
        val queue = Looper.getMainLooper().queue
        val next = Message::class.java.getDeclaredField("next").apply { isAccessible = true }
        var message = MessageQueue::class.java.getDeclaredField("mMessages").apply { isAccessible = true }.get(queue) as Message?
        var restart: Message? = null
        while (message != null) {
            if (message.callback?.javaClass?.name?.startsWith(screen.name) == true) restart = message
            message = next.get(message) as Message?
        }
        assertTrue("no restart posted", restart != null && restart.`when` - SystemClock.uptimeMillis() > 500)
        Shadow.extract<ShadowPausedMessageQueue>(queue).reset()
        val app = App()
        Application::class.java.getDeclaredMethod("attach", Context::class.java).apply { isAccessible = true }
            .invoke(app, RuntimeEnvironment.getApplication().baseContext)
        app.onCreate()
    }
}
