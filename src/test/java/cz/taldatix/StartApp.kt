/*
 * Runs the whole app under Robolectric with native graphics as one test. It starts StandInServer,
 * creates the androidx startup provider by hand and launches MainActivity through the package's
 * launcher intent. Once the bottom navigation is filled, it prints the visible texts, renders the
 * window to a PNG, checks the tab titles, compares two tile icons by their pixels and opens the
 * Grades tile. The companion's helpers poll the main looper, which Robolectric runs only when told
 * to, and other test classes reuse them for the same waiting.
 */
package cz.taldatix

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mapbox.common.MapboxSDKCommon
import cz.taldatix.activity.MainActivity
import cz.taldatix.fragment.DashboardFragment
import cz.taldatix.fragment.GradeFragment
import cz.taldatix.widget.TileWidget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer
import java.io.File

/**
 * The start command (README): starts the stand-in servers, launches MainActivity, waits for the
 * content import, prints the texts on the screen and saves the window as target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        // Started before anything in the app runs, so every later step that reaches the network
        // finds the servers up.
        StandInServer.start()
        // Android creates the manifest's providers at process start, running the startup initializers
        Robolectric.setupContentProvider(InitializationProvider::class.java, "cz.taldatix.androidx-startup")
        // Printed only as a diagnostic: nothing asserts it, so a false value does not fail the
        // test.
        println("MapboxSDKCommon initialized: ${MapboxSDKCommon.isInitialized}")
        // and start the app through its launcher entry
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The !! fails the test at once with a NullPointerException when the manifest declares no
        // launcher activity for this package.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // Checks that the launcher entry resolves to MainActivity, then builds the activity with
        // that same intent, so it sees the launcher's action and categories.
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        // setup() takes the activity through create, start, resume and visible; work the activity
        // posts to the main looper still waits for idleUntil.
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        val bottom = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // The navigation counts as ready only when it is visible and has menu items; until then
        // idleUntil keeps draining the looper, for up to its 20 s default.
        idleUntil { bottom.visibility == View.VISIBLE && bottom.menu.size() > 0 }

        val root = activity.window.decorView
        println("Visible texts:")
        // The walk skips hidden subtrees, so texts under gone or invisible parents are not
        // printed.
        visibleTexts(root).forEach { println("  $it") }
        // savePng measures and lays out the decor view again at a fixed size before drawing, so
        // the picture does not depend on Robolectric's display size.
        savePng(root, File("target/start.png"))

        val tabs = (0 until bottom.menu.size()).map { bottom.menu.getItem(it).title.toString() }
        // Titles are read from the menu in order, so a reordered or renamed tab fails here.
        assertEquals(listOf("Home", "Information", "Favourites"), tabs)

        // the tiles look apart, and a SIS screen opens from its tile
        val dashboard = activity.supportFragmentManager.findFragmentById(R.id.container) as DashboardFragment
        // Every model entry is cast to TileWidget, so any other widget in the dashboard's model
        // ends the test with a ClassCastException.
        val tiles = dashboard.adapter!!.model.map { it as TileWidget }
        // Draws the icon of the tile with this content description into a fresh 48x48 bitmap;
        // first throws NoSuchElementException when no tile has it.
        fun pixels(title: String) = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).also {
            tiles.first { it.contentDes == title }.icon.drawable.apply { setBounds(0, 0, 48, 48) }.draw(Canvas(it))
        }
        // sameAs compares size, config and pixels, so this fails when both tiles render identical
        // icons.
        assertFalse(pixels("Information").sameAs(pixels("Grades")))
        val grades = tiles.indexOfFirst { it.contentDes == "Grades" }
        // A view holder exists only once the RecyclerView has laid the item out; clicking earlier
        // would hit the !! below.
        waitFor("tile shown", 5000) { dashboard.recyclerView!!.findViewHolderForAdapterPosition(grades) != null }
        dashboard.recyclerView!!.findViewHolderForAdapterPosition(grades)!!.itemView.performClick()
        // Polled rather than checked once, so any work the click posts to the main looper runs
        // first.
        waitFor("grades shown", 5000) { activity.supportFragmentManager.findFragmentById(R.id.container) is GradeFragment }
    }

    companion object {
        /**
         * Polls done, running all due main-looper tasks and sleeping 20 ms between checks, until
         * it is true or timeoutMs has passed. It never fails by itself: on timeout it returns
         * after one last idle, so callers that need the condition must check it themselves, as
         * waitFor does. The sleeps give background threads time to post their results.
         */
        fun idleUntil(timeoutMs: Long = 20000, done: () -> Boolean) {
            val deadline = System.currentTimeMillis() + timeoutMs
            while (!done() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            // This last idle runs tasks posted by the work that made done true, such as observers
            // notified right after it.
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** [idleUntil], then fails with [what] when [done] is still false. */
        fun waitFor(what: String, timeoutMs: Long, done: () -> Boolean) {
            idleUntil(timeoutMs, done)
            // done is evaluated once more, so a condition that was true inside the loop but is
            // false now still fails.
            assertTrue(what, done())
        }
        /**
         * Depth-first in child order. isShown is false when the view or any ancestor is not
         * visible, so a hidden group drops its whole subtree. Blank and null texts are left out.
         * Buttons and edit fields count as TextViews; other leaf views give nothing.
         */
        fun visibleTexts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
            view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
            else -> emptyList()
        }

        fun savePng(root: View, file: File) {
            val width = 1080
            val height = 1920
            // EXACTLY specs force the root to 1080x1920 whatever its layout params say; measure
            // and layout must both run before draw, or the children keep their old bounds.
            root.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            )
            root.layout(0, 0, width, height)
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // Creates target/ when it is missing. The result of mkdirs is ignored, so a failure
            // shows up as an exception from outputStream.
            file.parentFile?.mkdirs()
            // PNG is lossless, so the quality 100 is ignored; use closes the stream even when
            // compress throws.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Window saved as ${file.path}")
        }
    }
}
