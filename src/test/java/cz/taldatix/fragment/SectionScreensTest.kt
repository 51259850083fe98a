/*
 * Drives the section screens of a MainActivity started after StandInServer. The tests cover a
 * dashboard tile, a favourite set from WhoisFragment's menu that is swiped away and restored
 * through the snackbar, a deep-link extra, and SchemaHandlerUtils.handleUrl for phone, mail,
 * navigation and web links. start waits for the bottom navigation the way StartApp does. await
 * polls the fragment in the container until a condition holds and otherwise fails, naming the
 * fragment shown.
 */
package cz.taldatix.fragment

import android.content.Intent
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import cz.taldatix.AppPrefs
import cz.taldatix.R
import cz.taldatix.StartApp.Companion.idleUntil
import cz.taldatix.activity.DEEPLINK_ITEM_URL
import cz.taldatix.activity.MainActivity
import cz.taldatix.util.SchemaHandlerUtils
import cz.taldatix.widget.BaseListWidget
import cz.taldatix.widget.TileWidget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The section screens through the running app (MainActivity on the stand-in content). */
@RunWith(RobolectricTestRunner::class)
class SectionScreensTest {

    private fun start(intent: Intent? = null): MainActivity {
        StandInServer.start()
        // A null intent makes Robolectric use its default launch intent for MainActivity.
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val bottom = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        idleUntil { bottom.visibility == View.VISIBLE && bottom.menu.size() > 0 }
        return activity
    }

    private fun MainActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(R.id.container)

    /**
     * idleUntil never fails by itself, so the assertion does; its message names the fragment
     * shown, which tells where navigation stopped.
     */
    private fun MainActivity.await(done: (Fragment?) -> Boolean): Fragment? {
        idleUntil { done(shown()) }
        assertTrue("shown: ${shown()}", done(shown()))
        return shown()
    }

    /**
     * Null when there is no fragment or no arguments; getLong gives 0 when the key is missing.
     */
    private fun Fragment?.guid() = this?.arguments?.getLong(UkPointFragment.BUNDLE_SECTION_GUID)

    @Test
    fun aDashboardTileOpensItsSection() {
        val activity = start()
        // At least one laid-out child means the dashboard's adapter model is filled before it is
        // searched.
        val dashboard = activity.await { it is DashboardFragment && it.recyclerView!!.childCount > 0 } as DashboardFragment
        val position = dashboard.adapter!!.model.indexOfFirst { (it as TileWidget).contentDes == "Information" }
        // Scrolling first gives the tile a view holder even when it lies below the visible rows.
        dashboard.recyclerView!!.scrollToPosition(position)
        idleUntil { dashboard.recyclerView!!.findViewHolderForAdapterPosition(position) != null }

        dashboard.recyclerView!!.findViewHolderForAdapterPosition(position)!!.itemView.performClick()

        // The Information tile must open UkPointFragment with section guid 2.
        assertEquals(2L, activity.await { it is UkPointFragment }.guid())
    }

    @Test
    fun aFavouriteFromTheWhoisMenuIsListedSwipedAwayAndUndone() {
        val activity = start()
        activity.navigator.navigateToSection(parsedUrl = SchemaHandlerUtils.parseUrl("app://ukWhoisPeople?guid=41"))
        val whois = activity.await { it is WhoisFragment } as WhoisFragment
        // The menu is built here and passed to the fragment's own callbacks, so no toolbar is
        // involved; the item is picked by its title.
        val menu = MenuBuilder(activity)
        whois.onCreateOptionsMenu(menu, activity.menuInflater)
        whois.onOptionsItemSelected((0 until menu.size()).map { menu.getItem(it) }.first { it.title == "Oblíbené" })
        assertTrue(AppPrefs.isFavorite(41))

        activity.navigator.navigateToSection(parsedUrl = SchemaHandlerUtils.parseUrl("app://favorites"))
        val favorites = activity.await { it is FavoriteFragment } as FavoriteFragment
        fun listed() = favorites.adapter!!.model.filterIsInstance<BaseListWidget>().map { it.title }
        idleUntil { listed().isNotEmpty() }
        assertEquals(listOf("Jana Nováková"), listed())

        // The swipe on position 0 is called on the delegate directly rather than made with a touch
        // gesture.
        favorites.swipeAndDragHelperDelegate!!.onViewSwiped(0)
        idleUntil { listed().isEmpty() }
        assertEquals(emptyList<String>(), listed())

        // The snackbar's action button is found by Material's id; clicking it must bring the
        // swiped favourite back.
        activity.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        idleUntil { listed().isNotEmpty() }
        assertEquals(listOf("Jana Nováková"), listed())
    }

    @Test
    fun aDeepLinkLandsOnItsSection() {
        // Only the DEEPLINK_ITEM_URL extra is given, and the activity must land on section 21 with
        // no further navigation.
        val activity = start(Intent().putExtra(DEEPLINK_ITEM_URL, "app://ukPoint?guid=21"))

        assertEquals(21L, activity.await { it is UkPointFragment }.guid())
    }

    @Test
    fun handleUrlStartsTheIntentOfEachKind() {
        val activity = start()
        // handleUrl must return true. The started intent is then taken from the application, or
        // from the activity when the application has none.
        fun started(url: String): Intent {
            assertTrue(SchemaHandlerUtils.handleUrl(url, activity = activity))
            return shadowOf(activity.application).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
        }

        // Czech numbers given without their plus get it
        started("app://phone?value=420224491111").let { assertEquals(Intent.ACTION_DIAL to "tel:+420224491111", it.action to "tel:" + it.data!!.schemeSpecificPart) }
        started("app://mail?value=info@example.org").let { assertEquals(Intent.ACTION_SENDTO to "mailto:info@example.org", it.action to "mailto:" + it.data!!.schemeSpecificPart) }
        // The coordinates appear twice in the geo: URI, as the position and as the q query, in
        // lat,lon order.
        started("app://navigation?lat=50.0877&lon=14.4037").let { assertEquals(Intent.ACTION_VIEW to "geo:50.0877,14.4037?q=50.0877,14.4037", it.action to it.dataString) }
        started("app://web?value=https://example.org/").let {
            assertEquals(Intent.ACTION_VIEW to "https://example.org/", it.action to it.dataString)
            // The web link opens as a custom tab, whose intent carries the session extra.
            assertTrue(it.hasExtra("android.support.customtabs.extra.SESSION"))
        }
        assertEquals(false, SchemaHandlerUtils.handleUrl("app://ukPoint?guid=2", activity = activity))
    }
}
