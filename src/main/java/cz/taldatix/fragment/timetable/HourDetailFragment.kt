/*
 * Builds a list of text widgets describing one timetable hour, taken from a parcelable in the
 * fragment arguments. newInstance stores the item under DATA, and loadData calls showData.
 * showData adds a bold label row and then value rows for the name, code, times, room and teachers,
 * and passes the list to the adapter. The times come from the parent fragment when it implements
 * IMemoryData.
 */
package cz.taldatix.fragment.timetable

import android.graphics.Typeface
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetListModel
import cz.jalmevel.et_kutils.widgetBase.widgets.TextWidget
import cz.taldatix.R
import cz.taldatix.activity.MainActivity
import cz.taldatix.fragment.BaseWidgetFragment
import cz.taldatix.isCzech
import cz.taldatix.network.Data
import cz.taldatix.network.DataFull

/**
 * Fragment showing individual detailed data about hour in timetable.
 */
class HourDetailFragment : BaseWidgetFragment() {
    companion object {
        const val DATA = "DATA"

        fun newInstance(event: Data): HourDetailFragment {
            val fragment = HourDetailFragment()
            val args = Bundle()
            args.putParcelable(DATA, event)
            fragment.arguments = args
            return fragment
        }
    }

    override fun loadData() {
        super.loadData()
        showData()
    }

    override fun prepareNavigation(activity: FragmentActivity) {
        // Takes toolbar settings from the grandparent, then the parent, then this fragment. The
        // first existing fragment wins even if it lacks the flag, and then the back arrow is
        // shown.
        val fragmentSettings = (parentFragment?.parentFragment ?: parentFragment ?: this)
        val dontShowBack = fragmentSettings.arguments?.getBoolean("TOOLBAR_DONT_SHOW_BACK") ?: false
        mainActivity?.showToolbar(title = title, showBack = !dontShowBack)
    }

    fun showData() {
        val data = arguments?.getParcelable<DataFull>(DATA)

        val list = MyDynamicWidgetListModel()

        val mainName = TextWidget().apply {
            textSizePx = 16f.getDp()
            typeface = Typeface.BOLD
            // Chooses the Czech or alternate name by isCzech. The empty-string fallback means this
            // header row is added even when data is null.
            text = (if (isCzech) data?.nazev else data?.anazev) ?: ""
        }
        list.add(mainName)

        data?.kod?.let { kod ->
            list.add(TextWidget().apply {
                typeface = Typeface.BOLD
                text = appContext.getString(R.string.code)
                // The label has a bottom padding of 4dp and its value row has no top padding, so
                // each pair sits close together.
                paddingBottomPx = 4.getDp()
            })
            list.add(TextWidget().apply {
                paddingTopPx = 0
                text = kod
            })
        }

        // This section needs non-null data, a parent implementing IMemoryData and a non-null
        // result. An empty list still adds the label with no rows.
        data?.let { (parentFragment as? IMemoryData)?.getTimesForHour(it) }?.let {
            list.add(TextWidget().apply {
                typeface = Typeface.BOLD
                text =  appContext.getString(R.string.when_)
                paddingBottomPx = 4.getDp()
            })
            it.forEach {
                list.add(TextWidget().apply {
                    paddingTopPx = 0
                    paddingBottomPx = 4.getDp()
                    text = it
                })
            }
        }

        data?.mistnost?.let {mistnost ->
            list.add(TextWidget().apply {
                typeface = Typeface.BOLD
                text = appContext.getString(R.string.room)
                paddingBottomPx = 4.getDp()
            })
            list.add(TextWidget().apply {
                paddingTopPx = 0
                val name = (if (isCzech) mistnost.nazev else mistnost.anazev) ?: ""
                text =  name
            })
        }

        // Comparing with true treats null data or a null list as false.
        if (data?.ucitele?.isNotEmpty() == true) {
            list.add(TextWidget().apply {
                typeface = Typeface.BOLD
                text =  getString(R.string.teachers)
                paddingBottomPx = 4.getDp()
            })
            data?.ucitele?.forEach {
                list.add(TextWidget().apply {
                    paddingBottomPx = 0
                    paddingTopPx = 0
                    // Joins the parts with single spaces, so a missing title still leaves its
                    // separator.
                    text = it.titul + " " + it.jmeno + " " + it.prijmeni + " " + it.titulZa
                })
            }
        }
        // When adapter is null, the built list is discarded.
        adapter?.updateData(list)
    }
}
