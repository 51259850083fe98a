/*
 * Drives the Meridian debug screens under Robolectric against StandInServer, which is started
 * before each test. rows scrolls to each position in turn and reads the title and detail from the
 * view holder there. campaignScreen opens the campaign diagnostics screen and waits until
 * campaigns have loaded. The tests check the listed rows, the click through from the debug list, a
 * reset of all campaigns on the server, and one campaign's detail view.
 */
package com.valrorio.meridian.internal.debug

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.valrorio.meridian.R
import com.valrorio.meridian.campaigns.CampaignsService
import com.valrorio.meridian.editor.EditorKey
import cz.taldatix.StartApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.MeridianServer
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class DebugScreensTest {
    /**
     * Every test and every screen uses this app key, passed through EDITOR_KEY_EXTRA.
     */
    private val appKey = EditorKey.forApp("5468665088573440")

    @Before
    fun startServer() {
        StandInServer.start()
    }

    private fun waitFor(what: String, condition: () -> Boolean) = StartApp.waitFor(what, 10000, condition)

    /** Title and detail of each row of the list, by position. */
    private fun rows(list: RecyclerView): List<Pair<String, String>> = (0 until list.adapter!!.itemCount).map { i ->
        list.scrollToPosition(i)
        // Running the main looper lets the RecyclerView lay out the scrolled-to row, so
        // findViewHolderForAdapterPosition below finds a holder.
        shadowOf(Looper.getMainLooper()).idle()
        val row = list.findViewHolderForAdapterPosition(i)!!.itemView
        // A row is either an item with a name or a section header, so the title comes from
        // whichever of the two views the row has.
        val title = row.findViewById<TextView?>(R.id.mr_cl_section_name) ?: row.findViewById(R.id.mr_section_header)
        // Rows without a detail view, such as headers, give an empty detail.
        title.text.toString() to (row.findViewById<TextView?>(R.id.mr_cl_section_detail)?.text?.toString() ?: "")
    }

    /**
     * Setting NOTIFICATIONS_ACTIVE_EXTRA to true is what makes the Notifications row read
     * "Enabled" in the diagnostics test.
     */
    private fun campaignScreen(): Pair<CampaignDebugActivity, RecyclerView> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), CampaignDebugActivity::class.java)
            .putExtra(DebugActivity.EDITOR_KEY_EXTRA, appKey)
            .putExtra(CampaignDebugActivity.NOTIFICATIONS_ACTIVE_EXTRA, true)
        val activity = Robolectric.buildActivity(CampaignDebugActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.mr_dlf_sections)
        // The seven fixed rows, from "Reset all campaigns" to "Campaigns", are there at once. More
        // than 7 rows means at least the first campaign has arrived from the server.
        waitFor("campaigns listed") { list.adapter!!.itemCount > 7 }
        return activity to list
    }

    @Test
    fun debugScreenListsItsRowsAndOpensCampaignDiagnostics() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), DebugActivity::class.java)
            .putExtra(DebugActivity.EDITOR_KEY_EXTRA, appKey)
        val activity = Robolectric.buildActivity(DebugActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.mr_clf_sections)
        val rows = rows(list)
        assertEquals("Meridian Debug", activity.supportActionBar!!.title)
        // The screen has five rows. Position 4, "Campaign diagnostics", is the one clicked below.
        assertEquals(listOf("App", "Meridian version", "Server", "Campaigns", "Campaign diagnostics"), rows.map { it.first })
        // The App row's detail must end with the version text; the failure message shows the whole
        // detail.
        assertTrue(rows[0].second, rows[0].second.endsWith(" 3.0.3 (303)"))
        // The Server row shows the server setting with "/meridian/" added, the same shape as the
        // base URL of EternalClient.instanceMeridian.
        assertEquals(System.getProperty(StandInServer.SETTING) + "/meridian/", rows[2].second)

        list.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CampaignDebugActivity::class.java.name, next.component!!.className)
        // The clicked row opens CampaignDebugActivity with the same app key.
        assertEquals(appKey, next.getSerializableExtra(DebugActivity.EDITOR_KEY_EXTRA))
    }

    @Test
    fun diagnosticsListTheServersCampaignsButNoKilledOrFailedOnes() {
        val (_, list) = campaignScreen()
        val rows = rows(list)
        assertEquals(listOf("Reset all campaigns", "Device", "Internet", "Bluetooth", "Location", "Notifications",
            "Campaigns", "Welcome", "Lunch menu"), rows.map { it.first })
        // Index 5 is the Notifications row, which reflects the true passed in campaignScreen.
        assertEquals("Enabled", rows[5].second)
    }

    @Test
    fun resetAllCampaignsResetsThemOnTheServerAndSaysSo() {
        val (_, list) = campaignScreen()
        // This is a precondition: at least one campaign on the server must carry last_triggered
        // before the reset, or the later assertFalse would prove nothing.
        assertTrue(MeridianServer.campaigns(appKey.id).any { it.containsKey("last_triggered") })

        // Position 0 is the "Reset all campaigns" row.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // The reset runs asynchronously, so the test waits for its toast before checking the
        // server.
        waitFor("reset toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("All campaigns were reset", ShadowToast.getTextOfLatestToast())
        assertFalse(MeridianServer.campaigns(appKey.id).any { it.containsKey("last_triggered") })
        // Campaign monitoring is still running after the reset.
        assertTrue(CampaignsService.isMonitoring())
    }

    @Test
    fun aCampaignsDetailsLoad() {
        val (activity, list) = campaignScreen()
        // Positions 0 to 6 are the fixed rows, so position 7 is the first campaign, "Welcome".
        list.findViewHolderForAdapterPosition(7)!!.itemView.performClick()
        // Idling runs the work the click posted before the detail view is checked.
        shadowOf(Looper.getMainLooper()).idle()

        waitFor("details shown") { activity.findViewById<TextView>(R.id.mr_cdf_title)?.text?.isNotEmpty() == true }
        assertEquals("Welcome", activity.findViewById<TextView>(R.id.mr_cdf_title).text.toString())
        assertEquals("On enter", activity.findViewById<TextView>(R.id.mr_cdf_trigger).text.toString())
        // The campaign's two beacons are shown one per line.
        assertEquals("EDD1EBEAC04E5DEFA017\nEDD1EBEAC04E5DEFA018", activity.findViewById<TextView>(R.id.mr_cdf_beacons).text.toString())
        assertEquals("Welcome", activity.title.toString())
    }
}
