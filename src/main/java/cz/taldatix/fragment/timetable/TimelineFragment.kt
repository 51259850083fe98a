/*
 * Shows the parent fragment's timetable data as a zoomable timeline of hour cards, filtered by a
 * week chosen in a picker placed in the timeline's top filter area. onCreateView builds an
 * anonymous Timeline subclass that inflates each card, scales its sizes with the zoom fraction and
 * swaps backgrounds and tints on select and unselect. The picker writes selectedDates, and its
 * callback calls updateTimetable, which filters the parent's data to that range through
 * getFiltredData and hands the result to the timeline. The parent must be a
 * TimetableParentFragment, because several casts throw otherwise.
 */
package cz.taldatix.fragment.timetable

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import cz.jalmevel.et_kutils.FormatterUtils
import cz.jalmevel.et_kutils.addXdays
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.etColor
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.getETColor
import cz.jalmevel.et_kutils.getETDrawable
import cz.jalmevel.et_kutils.toString
import cz.jalmevel.et_kutils.timeline.TimeLineItem
import cz.jalmevel.et_kutils.timeline.Timeline
import cz.taldatix.AppPrefs
import cz.taldatix.fragment.BaseFragment
import cz.taldatix.fragment.IZoomDelegate
import cz.taldatix.isCzech
import cz.taldatix.network.Data
import cz.taldatix.network.DataFull
import cz.taldatix.util.getPHourBg
import cz.taldatix.util.getXHourBg
import cz.taldatix.util.minToTime
import cz.taldatix.widget.SisPickerWidget
import cz.taldatix.R
import cz.jalmevel.et_importer.R as ImporterR

import java.util.Date

class TimelineFragment : BaseFragment(), ITimetableParrentUpdate, IMemoryData, IZoomDelegate {
    /**
     * Set in onCreateView, so update, updateTimetable and zoom do nothing before the view exists.
     */
    var timeline: Timeline? = null
    var datePickerWidget: SisPickerWidget<Date, String>? = null
    override var title: String? = appContext.getString(R.string.week_timetable)
    /**
     * Inclusive range in milliseconds; the whole-semester entry uses Date(0) to Long.MAX_VALUE so
     * that every date passes.
     */
    var selectedDates: Pair<Date, Date>?=null
    /**
     * Rebuilding the picker here also resets selectedDates to the picker's first entry.
     */
    override fun update() {
        super.update()
        timeline?.getFilterViewLayout()?.let {
            addDatePicekerPicker(it)
        }
    }

    /**
     * Falls back to an empty list when the parent has another type or returns null.
     */
    override fun getTimesForHour(data: DataFull): List<String> {
        val parent = (parentFragment as? TimetableParentFragment) ?: return emptyList()
        return parent.getTimesForHour(data) ?: emptyList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.timeline = object : Timeline() {
            // Zoom is kept as a fraction, so a stored 150 becomes 1.5.
            override var percet: Float = AppPrefs.zoom / 100

            // Label for hour i, one scaled hour wide, placed at the position of minute i*60 and
            // shifted left by the scaled offset.
            override fun getTimeView(i: Int): TextView {
                return AppCompatTextView(rootView.context).apply {
                    layoutParams = FrameLayout.LayoutParams(doPercent(scaleDpToMin * getDp(60)), ViewGroup.LayoutParams.MATCH_PARENT).apply {
                        setMargins(minToDp(i * 60) - doPercent(offsetDp), 0, 0, 0)
                    }
                    text = "$i:00"
                    this.setPadding(getDp(2), getDp(1), getDp(2), getDp(1))
                    gravity = Gravity.CENTER
                    setTextColor(getETColor(appContext, R.color.colorPrimary))
                    textAlignment = View.TEXT_ALIGNMENT_CENTER
                    // Text grows with the zoom but never above 16dp
                    val textSizeWanted = doPercent(getDp(16)).toFloat()
                    setTextSize(TypedValue.COMPLEX_UNIT_PX,if(textSizeWanted>getDp(16)) getDp(16f).toFloat() else textSizeWanted)
                }
            }

            // Width, height and margins come from the timeline, while padding, text sizes and icon
            // widths scale with the zoom. An item that is not DataFull leaves its texts null and
            // gets no time range.
            override fun getCustomView(item: TimeLineItem, left: Int, top: Int, width: Int, height: Int, rowName: String): View {
                val viewItem = layoutInflater.inflate(R.layout.timeline_hour_view, null)
                val layoutLP = FrameLayout.LayoutParams(width, height)
                layoutLP.setMargins(left, top, 0, 0)
                viewItem.layoutParams = layoutLP
                val data = (item as? DataFull)
                viewItem.findViewById<ConstraintLayout>(R.id.contentFrameLayout).setPadding(doPercent(getDp(5)), doPercent(getDp(5)), doPercent(getDp(5)), doPercent(getDp(5)))
                viewItem.findViewById<TextView>(R.id.titleTextView).text = if (isCzech) data?.nazev else data?.anazev
                viewItem.findViewById<TextView>(R.id.titleTextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, doPercent(getDp(14)).toFloat())
                viewItem.findViewById<TextView>(R.id.subtitleTextView).text = data?.kod
                viewItem.findViewById<TextView>(R.id.subtitleTextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, doPercent(getDp(14)).toFloat())
                viewItem.findViewById<TextView>(R.id.locationTextView).text = if (isCzech) data?.mistnost?.nazev else data?.mistnost?.anazev
                viewItem.findViewById<TextView>(R.id.locationTextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, doPercent(getDp(14)).toFloat())
                viewItem.findViewById<AppCompatImageView>(R.id.timeImageView).layoutParams.width= doPercent(getDp(20))
                viewItem.findViewById<AppCompatImageView>(R.id.locationImageView).layoutParams.width= doPercent(getDp(20))

                // The end is start plus duration, so a start of 540 and a duration of 90 give an
                // end of 630 and the label "minToTime(540) - minToTime(630)". The row name is
                // prefixed for screen readers.
                data?.let { data ->
                    val start = data.startTimeMin()
                    viewItem.findViewById<TextView>(R.id.timeTextView).text = minToTime(start)
                    val end = start + data.durationMin()
                    viewItem.findViewById<TextView>(R.id.timeTextView).text = "${viewItem.findViewById<TextView>(R.id.timeTextView).text} - ${minToTime(end)}"
                    viewItem.findViewById<TextView>(R.id.timeTextView).contentDescription= "$rowName ${viewItem.findViewById<TextView>(R.id.timeTextView).text}"
                }
                viewItem.findViewById<TextView>(R.id.timeTextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, doPercent(getDp(14)).toFloat())
                // A genotyp of "F" is passed as the periodical flag and picks the colour pair:
                // green or yellow for type X, purple or blue otherwise.
                val isFulfillment = data?.genotyp=="F"
                // Every call in this file passes isNotActual=false, so setTintColor ends up making
                // the text and icons white.
                if ((item as? Data)?.typ =="X")  setXTintColor(viewItem,false,false, isFulfillment) else setPTintColor(viewItem,false,false,isFulfillment)
                viewItem.findViewById<ConstraintLayout>(R.id.contentFrameLayout).background =if((item as? Data)?.typ =="X")
                    getXHourBg(false,false,isFulfillment,doPercent(getDp(5)))
                else
                    getPHourBg(false,false,isFulfillment,doPercent(getDp(5)))
                return viewItem
            }
            // Passes false as the first background flag to restore the unselected look, matching
            // what getCustomView drew.
            override fun unselectView(view: View, item: TimeLineItem) {
                val data = item as? DataFull
                val isFulfillment = data?.genotyp=="F"
                view.findViewById<ConstraintLayout>(R.id.contentFrameLayout).background =if((item as? Data)?.typ =="X")
                    getXHourBg(false,false,isFulfillment,doPercent(getDp(5)))
                else
                    getPHourBg(false,false,isFulfillment,doPercent(getDp(5)))
                if((item as? Data)?.typ =="X") setXTintColor(view,false,false, isFulfillment) else setPTintColor(view,false,false,isFulfillment)
            }

            // Only the background reflects the selection, because the tint's full opacity is
            // replaced by white while isNotActual is false.
            override fun selectView(view: View, item: TimeLineItem) {
                val data = item as? DataFull
                val isFulfillment = data?.genotyp=="F"
                view.findViewById<ConstraintLayout>(R.id.contentFrameLayout).background =if((item as? Data)?.typ =="X")
                    getXHourBg(true,false,isFulfillment,doPercent(getDp(5)))
                else
                    getPHourBg(true,false,isFulfillment,doPercent(getDp(5)))
                if((item as? Data)?.typ =="X") setXTintColor(view,true,false, isFulfillment) else setPTintColor(view,true,false,isFulfillment)
            }

            override fun onViewClicked(view: View, item: TimeLineItem) {
                super.onViewClicked(view, item)
            }

            // Items that are not Data are ignored. The container gets a spoken description and a
            // focus event before the detail fragment replaces its content, and the back stack
            // entry lets Back close it.
            override fun showDetail(itemIn: TimeLineItem, resLayout: Int) {
                val item = itemIn as? Data ?: return
                var fragment = HourDetailFragment.newInstance(item)
                view?.findViewById<FrameLayout>(R.id.infoWindowFrameLayout)?.contentDescription ="${appContext.getString(R.string.bottom_sheet_detail)} ${if (isCzech) item.nazev else item.anazev}"
                view?.findViewById<FrameLayout>(R.id.infoWindowFrameLayout)?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                childFragmentManager.beginTransaction().replace(ImporterR.id.infoWindowFrameLayout, fragment).addToBackStack(null).commit()
            }
        }

        // Gives the top filter frame elevation and a white background, then fills it with the week
        // picker.
        val rootView = timeline?.createView(inflater, container)?.apply {
            val linearLayout = findViewById<FrameLayout>(R.id.topFilterFrameLayout)
            linearLayout?.let {
                it.setElevation(getDp(5f))
                it.setBackgroundColor(etColor(appContext, R.color.white))
                addDatePicekerPicker(it)
            }
        }
        return rootView
    }

    /**
     * True when the item is not Data, has no dates, or has no date inside selectedDates, inclusive
     * at both ends. selectedDates must already be set, or the !! throws.
     */
    fun isNotActual(item:TimeLineItem):Boolean{
        return ((item as? Data)?.datumy?:return true).none { date -> selectedDates!!.first.time<=date.time && selectedDates!!.second.time>=date.time }
    }

    fun setXTintColor(view:View,selected:Boolean=false,isNotActual:Boolean=false,periodical:Boolean=true){
        setTintColor(view,if(periodical) R.color.sis_green else R.color.yellow,selected,isNotActual)
    }

    fun setPTintColor(view:View,selected:Boolean=false,isNotActual:Boolean=false,periodical:Boolean=true){
        setTintColor(view,if(periodical) R.color.sis_purple else R.color.sis_blue,selected,isNotActual)

    }

    /**
     * Opacity is 0.7 unless the card is selected, but the tint is replaced by white whenever
     * isNotActual is false. The same colour goes to the four texts and, through SRC_IN, to both
     * icons.
     */
    fun setTintColor(view:View,tintColor:Int ,selected:Boolean,isNotActual:Boolean){
        val opacity = if(selected) 1.0f else 0.7f
        var textColor =getETColor(appContext, tintColor,opacity)
        if(!isNotActual) textColor =getETColor(appContext, R.color.white)
        view.findViewById<TextView>(R.id.titleTextView).setTextColor(textColor )
        view.findViewById<TextView>(R.id.subtitleTextView).setTextColor(textColor)
        view.findViewById<TextView>(R.id.locationTextView).setTextColor(textColor)
        view.findViewById<TextView>(R.id.timeTextView).setTextColor(textColor)
        view.findViewById<AppCompatImageView>(R.id.locationImageView).setColorFilter(textColor, android.graphics.PorterDuff.Mode.SRC_IN);
        view.findViewById<AppCompatImageView>(R.id.timeImageView).setColorFilter(textColor, android.graphics.PorterDuff.Mode.SRC_IN);
    }

    /**
     * Clears the container and builds an ordered map: first Date(0) for the whole semester, then
     * each semester date, labelled with the range to six days later and a week number starting at
     * 1, so the third date reads "3." plus the week string. The labels carry <b> and <br> markup.
     * Equal dates collapse into one entry.
     */
    fun addDatePicekerPicker(parrentLinearLayout: FrameLayout) {
        // Add Datepicker widget
        parrentLinearLayout.removeAllViews()
        val texts = LinkedHashMap<Date, String>().apply {
            put(Date(0), appContext.getString(R.string.whole_semester))
            (parentFragment as TimetableParentFragment).selectedSemestr?.datumy?.run {
                this.mapIndexed { i, it ->
                    val week = i+1
                    Pair(it, "<b>${it.toString(FormatterUtils.FMT_DD_M_YYYY)} - ${it.addXdays(6).toString(FormatterUtils.FMT_DD_M_YYYY)}</b><br>${week}. ${appContext.getString(R.string.week)}")
                }.toMap()
            }?.also { weeks ->
                putAll(weeks)
            }
        }
        // Date(0) is always inserted first, so every rebuild selects the whole semester again.
        val defaultDate=texts.keys.firstOrNull()
        defaultDate?. let { selectedDates= if(it.time==0L) Pair(Date(0), Date(Long.MAX_VALUE)) else Pair(it,it.addXdays(6)) }
        val widget = SisPickerWidget<Date, String>().apply {
            iconDrawable = getETDrawable(appContext, R.drawable.calendar,getETColor(appContext,R.color.gray))
            this.texts = texts
            selectedItem = defaultDate
            // Picking a week sets the range from its date to six days later, keeping the same time
            // of day, then re-filters the timeline.
            this.onSelected = {
                if(it.time==0L) selectedDates = Pair(Date(0), Date(Long.MAX_VALUE))
                else selectedDates= Pair(it,it.addXdays(6))
                updateTimetable()
            }
            paddingTopPx=0
            paddingBottomPx=0
        }
        datePickerWidget = widget
        datePickerWidget?.let {
            // The widget creates its own holder, binds its data, and the holder's view is added to
            // the cleared container.
            val holder = it.getViewHolder(parrentLinearLayout)
            it.bindView(holder)
            parrentLinearLayout.addView(holder.itemView)
        }
    }

    /**
     * Every row of the parent's selectedData is kept, even when its list ends up empty. Items
     * whose dates are null are dropped, and with a null selectedDates any item with dates stays.
     * Each item must be Data and each row's list non-null, or the cast or the !! throws.
     */
    fun getFiltredData(): ArrayList<Pair<String,ArrayList<TimeLineItem>>> {
        return ArrayList<Pair<String,ArrayList<TimeLineItem>>>().apply {
            (parentFragment as TimetableParentFragment).selectedData?.mapTo(this) { (hourTitle,items)->
                Pair(hourTitle,
                    items?.filter {
                        (it as Data).datumy?.any {
                            (selectedDates==null  || (selectedDates!!.first.time<=it.time && selectedDates!!.second.time>=it.time))
                        }==true
                    }?.toCollection(ArrayList())
                        !!.toCollection(ArrayList()))
            }
        }
    }

    /**
     * Called from the picker callback, so the timeline redraws with each week change.
     */
    fun updateTimetable() {
        val filtredData = getFiltredData()
        timeline?.update(filtredData)
    }

    /**
     * The timeline is initialised first, then update rebuilds the picker in its filter layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        timeline?.onActivityCreated()
        update()
    }
    companion object {
        fun newInstance() =
            TimelineFragment()
    }

    /**
     * Forwards the zoom to the timeline and leaves the stored preference unchanged.
     */
    override fun zoom(percent: Float) {
        timeline?.zoom(percent)
    }

}
