/*
 * Tests the dynamic widget list. A fragment built on BaseWidgetFragment loads three widgets into
 * its RecyclerView, and a click must reach only the tapped widget's listener. The adapter's diff
 * update must rebind a changed widget that has an id and replace an id-less one.
 * SwipeAndDragHelper must offer swipe or drag flags only to rows whose holder allows them.
 */
package cz.jalmevel.et_kutils.widgetBase

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget.DynamicViewHolder
import cz.jalmevel.et_kutils.widgetBase.widgets.NoDataWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.SpaceWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.TextWidget
import cz.taldatix.fragment.BaseWidgetFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WidgetListTest {

    /** A list fragment on the engine, through the app's BaseWidgetFragment. */
    class ListFragment : BaseWidgetFragment() {
        /**
         * Counts clicks on the third widget, the only one with a listener.
         */
        var clicked = 0

        override fun loadData() {
            adapter?.updateData(MyDynamicWidgetListModel().apply {
                // The bold markup is not shown: the row's text reads just Title.
                add(TextWidget().apply { text = "<b>Title</b>" })
                add(SpaceWidget().apply { heightPx = 1 })
                add(TextWidget().apply { text = "Tap me"; setOnClickListener { clicked++ } })
            })
        }
    }

    /**
     * Builds a text widget with an id, which the diff uses to match old and new widgets.
     */
    private fun text(id: String, value: String) = TextWidget(id).apply { text = value }

    @Test
    fun listShownInFragmentAndClickReachesListener() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().start().resume().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val fragment = ListFragment()
        // commitNow adds the fragment at once, and idling the main looper runs whatever loading it
        // posts.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val rv = fragment.recyclerView!!
        // An explicit measure and layout give the RecyclerView a size, so it creates its row views
        // within this test.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 480, 800)

        assertEquals(3, rv.childCount)
        assertEquals("Title", rv.getChildAt(0).findViewById<TextView>(R.id.textView).text.toString())
        rv.getChildAt(2).performClick()
        // Row 0 has no listener, so only the earlier click on row 2 is counted.
        rv.getChildAt(0).performClick()
        assertEquals(1, fragment.clicked)
        assertTrue(fragment.dataLoaded)
    }

    @Test
    fun diffRebindsChangedIdWidgetsAndReplacesWidgetsWithoutId() {
        val adapter = MyDynamicWidgetRecyclerAdapter(Robolectric.buildActivity(AppCompatActivity::class.java).get(), MyMapperContext())
        var removed = 0
        val oldNoId = object : NoDataWidget() { override fun onRemove() { removed++ } }
        // The first data is set before the observer is registered, so its events are not recorded.
        adapter.updateData(MyDynamicWidgetListModel().apply { add(text("a", "x")); add(text("b", "y")); add(oldNoId) })
        val events = ArrayList<String>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(start: Int, count: Int, payload: Any?) { events += "changed $start+$count" }
            override fun onItemRangeInserted(start: Int, count: Int) { events += "inserted $start+$count" }
            override fun onItemRangeRemoved(start: Int, count: Int) { events += "removed $start+$count" }
            override fun onItemRangeMoved(from: Int, to: Int, count: Int) { events += "moved $from>$to" }
        })

        // "a" keeps its id but changes its text, giving a change at 0. "b" is unchanged. The
        // id-less widget cannot be matched, so the old one is removed and the new one inserted at
        // 2, and onRemove runs once.
        adapter.updateDataUsingDiff(MyDynamicWidgetListModel().apply { add(text("a", "x2")); add(text("b", "y")); add(NoDataWidget()) })

        // Compared as a set, since the order of the events is not asserted.
        assertEquals(setOf("changed 0+1", "removed 2+1", "inserted 2+1"), events.toSet())
        assertEquals(1, removed)
        assertEquals("x2", (adapter.model[0] as TextWidget).text)
    }

    @Test
    fun swipeOrDragOnlyForRowsThatAllowIt() {
        val context = RuntimeEnvironment.getApplication()
        val adapter = MyDynamicWidgetRecyclerAdapter(Robolectric.buildActivity(AppCompatActivity::class.java).get(), MyMapperContext())
        adapter.updateData(MyDynamicWidgetListModel().apply { add(text("a", "x")); add(text("b", "y")) })
        val rv = RecyclerView(context)
        val swipeable = DynamicViewHolder(View(context))
        // This holder turns swiping off and dragging on, while swipeable keeps the holder's
        // defaults.
        val fixed = DynamicViewHolder(View(context)).apply { isSwipeable = false; isDragAndDrop = true }
        val swipe = SwipeAndDragHelper(adapter, SwipeAndDragHelper.Type.SWIPE, null)
        val drag = SwipeAndDragHelper(adapter, SwipeAndDragHelper.Type.DRAG, null)
        val swipeFlags = ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.START or ItemTouchHelper.END)
        val dragFlags = ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

        // The SWIPE helper gives start/end swipe flags only to the swipeable holder, and the DRAG
        // helper gives up/down flags only to the drag-enabled one. Every other pairing gets 0.
        assertEquals(swipeFlags, swipe.getMovementFlags(rv, swipeable))
        assertEquals(0, swipe.getMovementFlags(rv, fixed))
        assertEquals(0, drag.getMovementFlags(rv, swipeable))
        assertEquals(dragFlags, drag.getMovementFlags(rv, fixed))
    }
}
