/*
 * Checks how Timeline lays out lessons. An item's left margin comes from its start time and its
 * width from its duration. Its top margin comes from its lane: overlapping items within a row take
 * a further lane, and each row starts below the lanes of the row above. The test also counts the
 * hour views and checks that zoom scales the lane offsets.
 */
package cz.jalmevel.et_kutils.timeline

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.getDp
import cz.taldatix.network.DataFull
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimelineTest {
    /**
     * cas is the start in minutes from midnight and delka the length in minutes.
     */
    private fun lesson(name: String, start: Int, length: Int) = DataFull().apply { nazev = name; cas = start; delka = length }

    @Test
    fun itemsArePlacedByStartAndDurationAndOverlapsTakeAnotherLane() {
        val timeline = Timeline()
        // createView needs an inflater themed with the app's theme.
        timeline.createView(LayoutInflater.from(ContextThemeWrapper(appContext, cz.taldatix.R.style.AppTheme)), null)
        // A runs 480–570 and B runs 540–630, overlapping A. C starts at 640, after both have
        // ended, so it returns to the first lane.
        val monday = arrayListOf<TimeLineItem>(lesson("A", 8 * 60, 90), lesson("B", 9 * 60, 90), lesson("C", 10 * 60 + 40, 90))
        val rows = arrayListOf(Pair("Po", monday), Pair("Út", arrayListOf<TimeLineItem>(lesson("D", 14 * 60, 90))))
        timeline.update(rows)

        val grid = timeline.rootView.findViewById<FrameLayout>(R.id.timelineItemsFrameLayout)
        val placed = (0 until grid.childCount).associate { i ->
            val v = grid.getChildAt(i) as TextView
            val lp = v.layoutParams as FrameLayout.LayoutParams
            v.text.toString() to listOf(lp.leftMargin, lp.topMargin, lp.width)
        }
        // B's and D's top margins show that each lane is h, getDp(90), tall.
        val h = getDp(90)
        // The grid starts at the first lesson's hour (8:00); B overlaps A so it goes below it, C fits after A
        assertEquals(listOf(0, 0, timeline.minToDp(90)), placed["A"])
        // Left margins are measured from the grid's start, 8:00: A sits at 0, and later items
        // subtract the same doPercent(offsetDp).
        assertEquals(listOf(timeline.minToDp(9 * 60) - timeline.doPercent(timeline.offsetDp), h, timeline.minToDp(90)), placed["B"])
        assertEquals(listOf(timeline.minToDp(10 * 60 + 40) - timeline.doPercent(timeline.offsetDp), 0, timeline.minToDp(90)), placed["C"])
        // Tuesday starts below both of Monday's lanes; hours 8..15 get a time view each
        assertEquals(2 * h, placed["D"]!![1])
        assertEquals(timeline.minToDp(14 * 60) - timeline.doPercent(timeline.offsetDp), placed["D"]!![0])
        // D ends at 15:30, so hours 8 through 15 give eight time views.
        assertEquals(8, timeline.rootView.findViewById<FrameLayout>(R.id.timelineTimesFrameLayout).childCount)

        timeline.zoom(2f)
        // B is found by its text, since the test does not rely on the order of the grid's
        // children.
        val b = (0 until grid.childCount).map { grid.getChildAt(it) }.first { (it as TextView).text == "B" }
        // Zoom 2 doubles B's top margin from h to 2h, so lane offsets scale with the zoom.
        assertEquals(2 * h, (b.layoutParams as FrameLayout.LayoutParams).topMargin)
    }
}
