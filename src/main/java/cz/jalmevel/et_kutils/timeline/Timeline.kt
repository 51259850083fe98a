/*
 * Builds an hour grid in a view inflated from timeline_layout. update works out the hours to show
 * from the items, then lays hour labels along the top, a title per row down the side, and item
 * views placed by margins in a FrameLayout. zoom runs update again on the stored rows. A bottom
 * sheet shows the selected item's detail, and the selection in selected is cleared when the sheet
 * hides or the grid is rebuilt. createView has to run before onActivityCreated and update, which
 * read rootView.
 */
package cz.jalmevel.et_kutils.timeline

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.getDp

/**
 * A time grid: one row per title (e.g. a weekday), the hours along the x axis. An item starts at
 * minToDp(startTimeMin) and spans minToDp(durationMin); items overlapping in a row are stacked in
 * extra lanes of that row. Sizes are in px, scaled by percet (the zoom, 1 = 100 %).
 */
open class Timeline {
    lateinit var rootView: View

    open var percet: Float = 1f

    /** dp per minute at 100 %. */
    open var scaleDpToMin: Float = 2f

    /** Unscaled px from midnight to the first hour shown. */
    var offsetDp: Int = 0

    open var itemHeightDp: Int = 90

    private var rows: ArrayList<Pair<String, ArrayList<TimeLineItem>>> = ArrayList()
    private var selected: Pair<View, TimeLineItem>? = null

    /**
     * Scales by the zoom and truncates: 90 at percet 1.5 gives 135.
     */
    fun doPercent(value: Number): Int = (value.toFloat() * percet).toInt()

    /**
     * Width in px of a span of min minutes: scaleDpToMin times getDp(min), then zoomed.
     */
    fun minToDp(min: Int): Int = doPercent(scaleDpToMin * getDp(min))

    open fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        rootView = inflater.inflate(R.layout.timeline_layout, container, false)
        return rootView
    }

    /**
     * Gives null before createView instead of throwing on the lateinit field.
     */
    fun getFilterViewLayout(): FrameLayout? =
        if (::rootView.isInitialized) rootView.findViewById(R.id.topFilterFrameLayout) else null

    fun onActivityCreated() {
        BottomSheetBehavior.from(rootView.findViewById<View>(R.id.timelineBottomSheet)).apply {
            state = BottomSheetBehavior.STATE_HIDDEN
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // onViewClicked sets selected to null before it hides the sheet, so this runs
                    // only for hides it didn't start, and unselectView is not called twice.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) selected?.let {
                        selected = null
                        unselectView(it.first, it.second)
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }
    }

    /**
     * Redraws the stored rows at the new scale; any selection is dropped by update.
     */
    fun zoom(percent: Float) {
        percet = percent
        update(rows)
    }

    fun update(rows: ArrayList<Pair<String, ArrayList<TimeLineItem>>>) {
        this.rows = rows
        // The old item views are removed below, so a kept selection would point at a detached
        // view.
        selected = null
        val items = rows.flatMap { it.second }
        // Hours are whole. firstHour rounds the earliest start down and lastHour rounds the latest
        // end up: an item from 510 to 555 min gives 8 and (555+59)/60 = 10. With no items the grid
        // shows 7 to 20.
        val firstHour = items.minOfOrNull { it.startTimeMin() / 60 } ?: 7
        val lastHour = items.maxOfOrNull { (it.startTimeMin() + it.durationMin() + 59) / 60 } ?: 20
        // Unscaled; every x position subtracts doPercent(offsetDp), so firstHour sits at x 0.
        offsetDp = (scaleDpToMin * getDp(firstHour * 60)).toInt()

        val times = rootView.findViewById<FrameLayout>(R.id.timelineTimesFrameLayout)
        times.removeAllViews()
        // One label for each hour in firstHour until lastHour, so the last hour label is the one
        // before lastHour.
        for (i in firstHour until lastHour) times.addView(getTimeView(i))

        val titles = rootView.findViewById<LinearLayout>(R.id.timelineRowTitlesLinearLayout)
        val grid = rootView.findViewById<FrameLayout>(R.id.timelineItemsFrameLayout)
        titles.removeAllViews()
        grid.removeAllViews()
        // An empty spacer as tall as the hour strip lines the first row title up with the first
        // grid row.
        titles.addView(View(rootView.context), LinearLayout.LayoutParams(getDp(72), times.layoutParams.height))
        val itemHeight = doPercent(getDp(itemHeightDp))
        var top = 0
        rows.forEach { (rowName, rowItems) ->
            // Each item takes the first lane that is free at its start
            val laneEnds = ArrayList<Int>()
            // Items are taken in order of start. A lane is free once its last item ended at or
            // before this start, so touching items share a lane: 540–600, 570–630 and 600–660 go
            // to lanes 0, 1 and 0.
            rowItems.sortedBy { it.startTimeMin() }.forEach { item ->
                var lane = laneEnds.indexOfFirst { it <= item.startTimeMin() }
                if (lane == -1) {
                    lane = laneEnds.size
                    // A placeholder that the next line overwrites with this item's end.
                    laneEnds.add(0)
                }
                laneEnds[lane] = item.startTimeMin() + item.durationMin()
                val left = minToDp(item.startTimeMin()) - doPercent(offsetDp)
                val view = getCustomView(item, left, top + lane * itemHeight, minToDp(item.durationMin()), itemHeight, rowName)
                view.setOnClickListener { onViewClicked(view, item) }
                grid.addView(view)
            }
            // A row with no items still takes one lane's height, so its title shows.
            val rowHeight = itemHeight * maxOf(1, laneEnds.size)
            titles.addView(TextView(rootView.context).apply {
                text = rowName
                gravity = Gravity.CENTER
                setPadding(getDp(4), 0, getDp(4), 0)
            }, LinearLayout.LayoutParams(getDp(72), rowHeight))
            top += rowHeight
        }
        // The children are placed by margins only, so these minimums give the grid its extent: all
        // rows tall and as wide as up to lastHour.
        grid.minimumHeight = top
        grid.minimumWidth = minToDp(lastHour * 60) - doPercent(offsetDp)
    }

    open fun getTimeView(i: Int): TextView = TextView(rootView.context).apply {
        // One hour wide at the current zoom, positioned by margin the same way as the items.
        layoutParams = FrameLayout.LayoutParams(doPercent(scaleDpToMin * getDp(60)), ViewGroup.LayoutParams.MATCH_PARENT).apply {
            setMargins(minToDp(i * 60) - doPercent(offsetDp), 0, 0, 0)
        }
        text = "$i:00"
    }

    open fun getCustomView(item: TimeLineItem, left: Int, top: Int, width: Int, height: Int, rowName: String): View =
        TextView(rootView.context).apply {
            text = item.title()
            layoutParams = FrameLayout.LayoutParams(width, height).apply { setMargins(left, top, 0, 0) }
        }

    open fun selectView(view: View, item: TimeLineItem) {}

    open fun unselectView(view: View, item: TimeLineItem) {}

    /** Selects the tapped item and shows its detail; tapping the selected item again hides it. */
    open fun onViewClicked(view: View, item: TimeLineItem) {
        val old = selected
        old?.let { unselectView(it.first, it.second) }
        val sheet = BottomSheetBehavior.from(rootView.findViewById<View>(R.id.timelineBottomSheet))
        // View equality here is identity, so this means the selected item was tapped again: it is
        // deselected and the sheet hidden.
        if (old?.first == view) {
            selected = null
            sheet.state = BottomSheetBehavior.STATE_HIDDEN
            return
        }
        selected = Pair(view, item)
        selectView(view, item)
        sheet.state = BottomSheetBehavior.STATE_COLLAPSED
        // The detail goes into infoWindowFrameLayout; the default showDetail draws nothing.
        showDetail(item, R.id.infoWindowFrameLayout)
    }

    open fun showDetail(itemIn: TimeLineItem, resLayout: Int) {}
}
