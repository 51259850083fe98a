package cz.taldatix.fragment.timetable

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import cz.jalmevel.et_kutils.timeline.TimeLineItem
import cz.taldatix.AppPrefs
import cz.taldatix.R
import cz.taldatix.StartApp.Companion.idleUntil
import cz.taldatix.StartApp.Companion.visibleTexts
import cz.taldatix.activity.DEEPLINK_ITEM_URL
import cz.taldatix.activity.MainActivity
import cz.taldatix.network.DataFull
import cz.taldatix.widget.EmptyHourWidget
import cz.taldatix.widget.HourWidget
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDatePickerDialog
import standin.StandInServer
import java.util.Calendar

/** `app://sis_titmetable` opened by MainActivity for the SIS stand-in's test user `testik`. */
@RunWith(RobolectricTestRunner::class)
class TimetableScreenTest {

    private fun open(week: Boolean): MainActivity {
        StandInServer.start()
        AppPrefs.setJWT(null)
        AppPrefs.testUser = "testik"
        AppPrefs.weekTimeTableSelected = week
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra(DEEPLINK_ITEM_URL, "app://sis_titmetable")
        return Robolectric.buildActivity(MainActivity::class.java, intent).also { opened += it }.setup().get()
    }

    private val opened = mutableListOf<ActivityController<MainActivity>>()

    /** Ends the activities a test opened: their screens stop observing AppPrefs' LiveData, which outlives the test. */
    @After
    fun tearDown() = opened.forEach { it.close() }

    private fun fragments(fm: FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + if (it.isAdded) fragments(it.childFragmentManager) else emptyList() }

    private inline fun <reified T : Fragment> MainActivity.find(): T? =
        fragments(supportFragmentManager).filterIsInstance<T>().firstOrNull()

    private fun textsOf(view: View, id: Int): List<String> = when {
        view.id == id && view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it), id) }
        else -> emptyList()
    }

    @Test
    fun weekViewShowsTheLessonsInTheirHoursAndATapShowsTheHoursDetail() {
        val activity = open(week = true)
        idleUntil { activity.find<TimelineFragment>()?.view?.let { textsOf(it, R.id.timeTextView).isNotEmpty() } == true }
        val week = activity.find<TimelineFragment>()!!
        val grid = week.requireView().findViewById<ViewGroup>(R.id.timelineItemsFrameLayout)
        assertEquals(listOf("9:00 - 10:30", "10:40 - 12:10", "14:00 - 15:30", "12:20 - 13:50"), textsOf(grid, R.id.timeTextView))
        assertEquals(listOf("Roman Law", "Roman Law", "Constitutional Law", "Legal History"), textsOf(grid, R.id.titleTextView))

        grid.getChildAt(0).performClick()
        idleUntil { activity.find<HourDetailFragment>()?.view != null }
        val detail = visibleTexts(activity.find<HourDetailFragment>()!!.requireView())
        assertTrue(detail.toString(), detail.containsAll(listOf("Roman Law", "HP0001")))
        // Every date of the course HP0001 with its time, in order
        assertEquals(
            listOf("Tuesday 1. October 9:00 - 10:30", "Tuesday 1. October 10:40 - 12:10", "Tuesday 8. October 9:00 - 10:30"),
            detail.filter { it.contains(" - ") })
    }

    @Test
    fun theWeekDaySwitchIsKeptAndTheDayViewListsADayWithItsBreaks() {
        val activity = open(week = true)
        idleUntil { activity.find<TimelineFragment>()?.isResumed == true }
        val parent = activity.find<TimetableParentFragment>()!!
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, parent.weekdayMenuItem!!)
        idleUntil { activity.find<TimelineByDayFragment>()?.isResumed == true }
        assertFalse(AppPrefs.weekTimeTableSelected)
        assertEquals(null, activity.find<TimelineFragment>())

        // The day of the stored lessons is picked in the day picker's dialog
        val day = activity.find<TimelineByDayFragment>()!!
        day.topLinearLayout!!.getChildAt(0).performClick()
        (ShadowDatePickerDialog.getLatestDialog() as DatePickerDialog).run {
            updateDate(2024, Calendar.OCTOBER, 1)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idleUntil { true }
        fun rows() = day.adapter!!.model.map {
            when (it) {
                is HourWidget -> "${it.hour} ${it.event?.kod} ${it.event?.cas}"
                is EmptyHourWidget -> "break ${it.timeFromMin}-${it.timeToMin}"
                else -> it.javaClass.simpleName
            }
        }
        assertEquals(listOf("9 HP0001 540", "break 630-640", "10 HP0001 640", "break 730-840", "14 HP0002 840"), rows())

        // Two lessons starting in one hour: one break, after the later one
        val oct1 = Calendar.getInstance().apply { set(2024, Calendar.OCTOBER, 1) }.time
        fun lesson(start: Int) = DataFull().apply { kod = "HP0003"; cas = start; delka = 45; datumy = listOf(oct1) }
        parent.selectedData = arrayListOf(Pair("", arrayListOf<TimeLineItem>(lesson(480), lesson(530), lesson(600))))
        day.showData()
        assertEquals(listOf("8 HP0003 480", "null HP0003 530", "break 575-600", "10 HP0003 600"), rows())
    }
}
