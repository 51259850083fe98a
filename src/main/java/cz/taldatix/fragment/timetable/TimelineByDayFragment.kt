/*
 * Shows one day of a timetable as a list of hour rows, with a date picker bar pinned to the top of
 * the coordinator layout and a hideable bottom sheet for event details. The bottom sheet is added
 * in onActivityCreated. loadData builds the top bar once and then calls showData, and so do
 * update() and every date change. showData first hides the sheet and drops its child fragments,
 * then filters the parent fragment's selected data to the picked day, groups it by start hour and
 * emits hour rows plus gap rows. Hiding the sheet by any route clears the selection of every hour
 * row.
 */
package cz.taldatix.fragment.timetable

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior

import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.getETColor
import cz.jalmevel.et_kutils.toString
import cz.jalmevel.et_kutils.FormatterUtils
import cz.jalmevel.et_kutils.timeline.TimeLineItem
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetListModel
import cz.jalmevel.et_kutils.widgetBase.widgets.TextPickerWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.TextWidget
import cz.taldatix.isCzech
import cz.taldatix.R
import cz.taldatix.fragment.BaseWidgetFragment
import cz.taldatix.network.DataFull
import cz.taldatix.widget.DatePickerWidget
import cz.taldatix.widget.EmptyHourWidget
import cz.taldatix.widget.HourWidget
import cz.taldatix.widget.IDatePickerWidgetDelegate

import java.util.Calendar

class TimelineByDayFragment : BaseWidgetFragment(), ITimetableParrentUpdate, IMemoryData {

	override var title: String? = appContext.getString(R.string.day_timetable)
	var selectorWidget: DatePickerWidget? = null
	var schollpickerWidget: TextPickerWidget<String, String>? = null

	var topLinearLayout: LinearLayout? = null
	/**
	 * Stays null until addBottomSheet runs, and while it is null the show and hide methods do
	 * nothing.
	 */
	var bottonSheet: LinearLayout? = null


	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		addBottomSheet(requireContext())
	}


	/**
	 * Returns an empty list when the parent fragment is not a TimetableParentFragment.
	 */
	override fun getTimesForHour(data: DataFull): List<String> = (parentFragment as? TimetableParentFragment)?.getTimesForHour(data) ?: emptyList()


	override fun initAdditional() {
		super.initAdditional()
		// Reserves 60 dp at the top, where fillTopLinearLayout pins the date bar in the same
		// coordinator layout.
		recyclerView?.setPadding(0, getDp(60), 0, 0)
	}

	override fun update() {
		super<ITimetableParrentUpdate>.update()
		showData()
	}

	override fun loadData() {
		super.loadData()

		// The bar is built only once, so later loads reuse the same picker and its selected date.
		if (topLinearLayout == null) fillTopLinearLayout()

		showData()
	}

	/**
	 * Requires the parent to be a TimetableParentFragment. Items are sorted by start minute and
	 * keyed by start hour, and toMap keeps that ascending order. For example, starts at 490 and
	 * 530 min both go under key 8, in that order, and a start at 600 min goes under key 10.
	 */
	fun dataForActualDay(calendar: Calendar): Map<Int, java.util.ArrayList<TimeLineItem>?> {

		val result = java.util.ArrayList<TimeLineItem>()
		val data = (parentFragment as TimetableParentFragment).selectedData
		data?.let {
			val all = it.flatMap { pair -> pair.second }
			// Every item must be a DataFull, otherwise the cast throws. Comparing dd.MM.yyyy
			// strings matches any date on the same day, whatever its time.
			val filtered = all.filter { item -> (item as DataFull).datumy?.firstOrNull { date -> date.toString(FormatterUtils.FMT_DD_MM_YYYY) == calendar.time.toString(FormatterUtils.FMT_DD_MM_YYYY) } != null }
			result.addAll(filtered)

			result.sortBy { it.startTimeMin() }

		}
		return result.map { r -> Pair(r.startTimeMin()/60, java.util.ArrayList<TimeLineItem>(result.filter { it.startTimeMin()/60 == r.startTimeMin()/60 })) } .toMap()
	}

	fun showData() {
		hideBottomInfoWindow()

		val model = MyDynamicWidgetListModel()

		selectorWidget?.selectedCalDate?.let {
			val data = dataForActualDay(it)

			// Holds the first start and the latest end seen in the current hour group.
			var pair: Pair<Int , Int>? = null

			data.onEachIndexed { index, entry -> entry.value?.forEachIndexed { itemIndex, item ->
					val hw = HourWidget().also {
						// Only the first row of each hour carries the hour label.
						it.hour = if (itemIndex == 0) entry.key.toString() else null
						it.event = item as? DataFull
						it.paddingTopPx = 0
						it.paddingBottomPx = 0
						it.delegate = DayHourSelectionDelegate(model, this)
					}
					model.add(hw)

					val current = pair ?: Pair(item.startTimeMin(), item.startTimeMin() + item.durationMin())
					pair = current

					// Taking the max covers overlapping events, so 480–570 followed by 495–525
					// still ends at 570.
					val endMin = maxOf(current.second, item.startTimeMin() + item.durationMin())
					if (itemIndex < (entry.value?.lastIndex ?: 0)) {
						pair = Pair(current.first , endMin)
					} else {
						// At the last item of an hour, the first item of the next hour decides
						// whether a gap row is added. With endMin 570 and the next start at 600,
						// an empty row for 570–600 is inserted.
						val next = data.toList().getOrNull(index+1)?.second?.firstOrNull()
						next?.let { nextItem ->
							val startTimeMin = nextItem.startTimeMin()
							if (endMin < startTimeMin) {
								val emptyhw = EmptyHourWidget().also {
									it.timeFromMin = endMin
									it.timeToMin = startTimeMin
									it.paddingTopPx = 0
									it.paddingBottomPx = 0
								}
								model.add(emptyhw)
							}
							pair = null
						}
					}
				}
			}
		}

		// Covers both no selected date and no items for the day.
		if (model.size == 0) {
			val tv = TextWidget().also { it.text = "Pro aktualní den nemáte žádné hodiny." }
			model.add(tv)
		}

		adapter?.updateData(model)
	}

	//Fill upper LinearLayout section
	fun fillTopLinearLayout() {

		if (topLinearLayout == null) {
			topLinearLayout = LinearLayout(requireContext()).also {
				it.setBackgroundColor(appContext.getETColor(R.color.white))
				it.elevation = getDp(5f).toFloat()
				it.orientation = LinearLayout.VERTICAL

				// The view must be added before layoutParams is read, because the cast below
				// relies on the params the coordinator assigns.
				containerCoordinatorLayout?.let { viewgroup -> viewgroup.addView(it) }

				val layoutParams = (it.layoutParams as CoordinatorLayout.LayoutParams).also {
					it.gravity = Gravity.TOP
					it.width = ViewGroup.LayoutParams.MATCH_PARENT
					it.height = ViewGroup.LayoutParams.WRAP_CONTENT
				}
				it.setPadding(0, 0, 0, getDp(2))
				it.layoutParams = layoutParams
			}
		}
		topLinearLayout?.let {
			addDateSelector(it)
		}
	}

	fun addBottomSheet(context: Context) {
		if (bottonSheet == null) {
			val inflater = LayoutInflater.from(context)
			// Inflated without a parent, so its layout params come from addView below.
			bottonSheet = inflater.inflate(R.layout.bottom_sheet_layout, null) as LinearLayout

			containerCoordinatorLayout?.addView(bottonSheet)

			val layoutParams = bottonSheet?.layoutParams as? CoordinatorLayout.LayoutParams
			val behavior = BottomSheetBehavior<CoordinatorLayout>()

			behavior.isHideable = true
			behavior.peekHeight = getDp(200)
			behavior.addBottomSheetCallback(object: BottomSheetBehavior.BottomSheetCallback() {
				override fun onSlide(bottomSheet: View, slideOffset: Float) {
					if (behavior.peekHeight + (bottomSheet.height - behavior.peekHeight) * slideOffset > getDp(20)) {
						// No action on slide yet
					}
				}

				override fun onStateChanged(bottomSheet: View, newState: Int) {
					// Any way of hiding the sheet, including a swipe, deselects the hour rows.
					if (newState == BottomSheetBehavior.STATE_HIDDEN) delelectAll()
				}
			})

			layoutParams?.let {
				it.behavior = behavior
				it.width = CoordinatorLayout.LayoutParams.MATCH_PARENT
				it.height = CoordinatorLayout.LayoutParams.WRAP_CONTENT
			}


			// BottomSheetBehavior.from needs the behavior already set in these params, so this
			// line must come before the state change.
			bottonSheet?.layoutParams = layoutParams

			bottonSheet?.let {
				BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_HIDDEN
			}

		}
	}

	fun hideBottomInfoWindow() {
		bottonSheet?.let {
			removeFragmentsFromBottomInfoWindow()
			BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_HIDDEN
		}
	}

	fun showBottomInfoWindow(event: DataFull) {
		bottonSheet?.let {
			val layoutParams = it.layoutParams
			// Stretches the sheet to the container's full height so that expanding it can cover
			// the list.
			layoutParams.height = containerCoordinatorLayout!!.height
			it.layoutParams = layoutParams
			val bottomSheetBehavior = BottomSheetBehavior.from(it)

			// Only a hidden sheet is raised, to its 200 dp peek, and a sheet that is already open
			// keeps its state.
			if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
        		bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    		}

			showDetail(event)
		}
	}

	fun removeFragmentsFromBottomInfoWindow() {
		// Each child fragment is removed in its own transaction.
		childFragmentManager.fragments.forEach {
			childFragmentManager.beginTransaction().remove(it).commit()
		}
	}

	fun showDetail(item: DataFull) {
		val frameLayoutView = bottonSheet?.findViewById<FrameLayout>(R.id.infoWindowFrameLayout)?.also {
			// The description uses nazev or anazev depending on isCzech, and the focus event lets
			// screen readers announce it.
			it.contentDescription = "${appContext.getString(R.string.bottom_sheet_detail)} ${if (isCzech) item.nazev else item.anazev}"
		}?.also {
			it.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
		}


		// Replaces any earlier detail in the frame and records the change on the back stack.
		val fragment	= HourDetailFragment.newInstance(item)
		childFragmentManager
			.beginTransaction()
			.replace(cz.jalmevel.et_importer.R.id.infoWindowFrameLayout, fragment)
			.addToBackStack(null)
			.commit()
	}

    fun delelectAll() {
		// Clears only the selected HourWidgets and refreshes each one individually rather than
		// rebuilding the list.
		val model = adapter?.model ?: return
		model.filterIsInstance<HourWidget>().filter{ it.selected }.forEach {
			it.selected = false
			adapter?.updateWidget(it)
		}
    }

	fun addDateSelector(parrentLinearLayout: LinearLayout) {
		// Created once. Its weeks come from the parent's selected semester, and each picked date
		// reruns showData.
		if (selectorWidget == null) {
			selectorWidget = DatePickerWidget().also {
				val data = (parentFragment as TimetableParentFragment).selectedSemestr?.datumy
				it.weeks = data
				it.paddingTopPx = 0
				it.paddingBottomPx = 0

				it.delegate = object : IDatePickerWidgetDelegate {
					override fun dateSelected(calendar: Calendar) {
						showData()
					}
				}
			}
			// The widget is bound by hand and placed straight into the bar, outside the list
			// adapter.
			val viewHolder = selectorWidget!!.getViewHolder(parrentLinearLayout)
			selectorWidget!!.bindView(viewHolder)

			parrentLinearLayout.addView(viewHolder.itemView)
		}
	}
}
