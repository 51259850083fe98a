/*
 * Shows the user's timetable inside a parent fragment that hosts either a week view or a day view
 * as a child. loadData asks SisRepository for timetables, or shows the login layout and dialog
 * when there is no token and no test user. showData groups each study's lessons into per-day
 * buckets in map. It then watches the selected-faculty preference to pick selectedData and
 * selectedSemestr, and notifies the children. A second preference observer swaps the child view
 * and updates the toolbar menu items created in handleMenuItems.
 */
package cz.taldatix.fragment.timetable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat

import cz.jalmevel.et_kutils.FormatterUtils
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.getETColor
import cz.jalmevel.et_kutils.getETDrawable
import cz.jalmevel.et_kutils.showOkDialog
import cz.jalmevel.et_kutils.toString
import cz.jalmevel.et_kutils.visible
import cz.jalmevel.et_kutils.network.vo.Status
import cz.jalmevel.et_kutils.network.vo.observeOnceWhenFinished
import cz.jalmevel.et_kutils.timeline.TimeLineItem
import cz.taldatix.AppPrefs
import cz.taldatix.R
import cz.taldatix.activity.MainActivity
import cz.taldatix.fragment.BaseFragment
import cz.taldatix.fragment.FacultyPickerDialogFragment
import cz.taldatix.fragment.ILoginDelegate
import cz.taldatix.fragment.IZoomDelegate
import cz.taldatix.fragment.LoginFragment
import cz.taldatix.fragment.ZoomDialogFragment
import cz.taldatix.network.DataFull
import cz.taldatix.network.DateTitle
import cz.taldatix.network.SemestrFull
import cz.taldatix.network.TimetableFull
import cz.taldatix.repository.SisRepository
import cz.taldatix.util.minToTime
import cz.taldatix.widget.SisPickerWidget

import java.util.Date
import java.util.TreeMap

class TimetableParentFragment: BaseFragment(), ILoginDelegate, IMemoryData, IZoomDelegate {

    /**
     * Fallback elevation restored on pause when the action bar gave none to save.
     */
    var oldElevation: Float = 5f

    override fun onResume() {
        super.onResume()
        // The current elevation must be saved before it is set to zero, or onPause could not
        // restore it.
        oldElevation = supportActionBar?.elevation ?: 5f
        supportActionBar?.elevation = 0f
    }

    override fun onPause() {
        supportActionBar?.elevation = oldElevation
        super.onPause()
    }

    override var title: String? = appContext.getString(R.string.timetable)

    var timetables: List<TimetableFull>? = null

    /**
     * Per-day buckets of the currently selected study, taken from map by the faculty observer.
     */
    var selectedData: ArrayList<Pair<String,ArrayList<TimeLineItem>>>? = null
    var selectedSemestr: SemestrFull? = null

    /**
     * Collects every dated occurrence of the lesson with the same kod in the selected semester's
     * timetable, sorts them and formats each one. For example, cas 600 and delka 90 give
     * minToTime(600) and minToTime(690) as the start and end. An empty list is returned when no
     * timetable matches the semester.
     */
    override fun getTimesForHour(data: DataFull): List<String> {
        val times = ArrayList<Pair<Date,Pair<Int,Int>>>()
        // Only the first timetable whose semestr equals selectedSemestr is searched.
        val timetable = timetables?.firstOrNull {
            it.semestr == selectedSemestr
        }

        timetable?.data?.filter { it.kod == data.kod }?.forEach {
            // Lessons without a start or a length are skipped, since the end time needs both.
            if (it.cas != null && it.delka != null) {
                it.datumy?.forEach { date ->
                    times.add(Pair(date, Pair(it.cas!!, it.delka!!)))
                }
            }
        }

        // Sorting is skipped for zero or one entries.
        times.takeIf { it.size > 1 }?.sortWith(TimeEntryByDateComparator())

        return times.map {
            it.first.toString(FormatterUtils.FMT_EEEE_D_MMMM) + " " + minToTime(it.second.first) + " - " + minToTime(
                it.second.first + it.second.second
            )
        }
    }

    /**
     * Both child views are kept as single instances, so switching modes reattaches the same
     * fragment objects.
     */
    val weekTimetableFragment = TimelineFragment.newInstance()
    val dayTimetableFragment = TimelineByDayFragment()
    var schollpickerWidget: SisPickerWidget<Int, String>? = null
    /**
     * Keyed by study id; being a TreeMap, firstEntry gives the smallest id, which the picker uses
     * as its fallback.
     */
    var map: TreeMap<Int,ArrayList<Pair<String,ArrayList<TimeLineItem>>>> = TreeMap()

    fun addSchoolPicker(parrentLinearLayout: LinearLayout){

        // Runs on each faculty change for as long as the view lives, and also on the value current
        // when observing starts.
        AppPrefs.selectedFacultyLiveData?.observe(viewLifecycleOwner) {
            if (map.containsKey(it)) {
                selectedData = map[it]
                selectedSemestr = timetables?.firstOrNull { t -> t.studium?.id == it}?.semestr
            } else {
                // Unknown study selected: fall back to the first one
                val i = map.firstEntry()?.key ?: -1
                // Writes the fallback back into the preference so the stored choice matches what
                // is shown.
                AppPrefs.setSelectedFaculty(i)

                selectedData = map[i]
                selectedSemestr = timetables?.firstOrNull { t -> t.studium?.id == i}?.semestr
            }
            // Children refresh only after selectedData and selectedSemestr are set.
            showTimeTable()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_time_table_parent, container, false)


    fun showLoading() = (activity as? MainActivity)?.showLoading()
    fun hideLoading() = (activity as? MainActivity)?.hideLoading()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<AppCompatButton>(R.id.loginButton).setOnClickListener {
            LoginFragment.showDialog(childFragmentManager)
        }

        loadData()
    }

    /**
     * Without a JWT and without a test user, a fragment opened with TOOLBAR_DONT_SHOW_BACK only
     * shows the inline login layout. Any other fragment also opens the login dialog. In both cases
     * nothing is loaded until sucessfullLogin calls this again.
     */
    fun loadData() {

        // Not logged in and no test user: offer the login
        if (AppPrefs.JWT.isNullOrBlank() && arguments?.getBoolean("TOOLBAR_DONT_SHOW_BACK") == true && AppPrefs.testUser.isNullOrBlank()) {
            requireView().findViewById<LinearLayoutCompat>(R.id.loginLayout).visible(true)
            return
        } else if (AppPrefs.JWT.isNullOrBlank() && arguments?.getBoolean("TOOLBAR_DONT_SHOW_BACK") != true && AppPrefs.testUser.isNullOrBlank()) {
            requireView().findViewById<LinearLayoutCompat>(R.id.loginLayout).visible(true)
            LoginFragment.showDialog(childFragmentManager)
            return
        }

        requireView().findViewById<LinearLayoutCompat>(R.id.loginLayout).visible(false)
        SisRepository.timetable2().observeOnceWhenFinished(this) {
            // Every non-loading status hides the spinner, including errors.
            if (it.status == Status.LOADING) showLoading() else hideLoading()
            // A null payload keeps the timetables from an earlier load, so a failed refresh still
            // shows old data.
            it.data?.let {
                timetables = it
            }
            if (!timetables.isNullOrEmpty()) {
                showData()
                facultyMenu?.isVisible = true
                // Zoom only makes sense in week mode, so it follows the week preference.
                zoomMenuItem?.isVisible = AppPrefs.weekTimeTableSelected
                weekdayMenuItem?.isVisible = true
            }

            when (it.status) {
                Status.SUCCESS -> {
                    //do nothing
                }

                Status.ERROR_AUTHORIZATION -> {
                    if (arguments?.getBoolean("TOOLBAR_DONT_SHOW_BACK") == true) {
                        requireView().findViewById<LinearLayoutCompat>(R.id.loginLayout).visible(true)
                    } else {
                        requireView().findViewById<LinearLayoutCompat>(R.id.loginLayout).visible(false)
                        LoginFragment.showDialog(childFragmentManager)
                    }                }

                Status.ERROR_CONNECTION -> {
                    // A connection error is reported only when it came with no cached data to
                    // show.
                    if ((it.data as Collection<*>?).isNullOrEmpty()) {
                        showNoDataDialog()
                    }
                }

                Status.ERROR -> {
                    showNoDataDialog()
                }

                else -> {
                    // Any other status just ends this callback.
                    return@observeOnceWhenFinished
                }
            }
        }
    }

    /**
     * Confirming the dialog leaves the screen by simulating a back press.
     */
    fun showNoDataDialog() {
        context?.showOkDialog(
            appContext.getString(R.string.error),
            appContext.getString(R.string.data_could_not_be_loaded)
        ) { _, _ ->
            activity?.onBackPressed()
        }
    }

    var facultyMenu: MenuItem? = null
    var weekdayMenuItem: MenuItem? = null
    var zoomMenuItem: MenuItem? = null

    /**
     * Only child fragments implementing ITimetableParrentUpdate are told to re-read the selection.
     */
    fun showTimeTable() {
        childFragmentManager.fragments.forEach {
            if(it is ITimetableParrentUpdate) it.update()
        }
    }

    fun showData() {
        // Rebuilt from scratch so studies from a previous load do not linger.
        map.clear()
        timetables?.forEach {
            // Timetables without a study cannot be keyed and are left out.
            if (it.studium == null) return@forEach
            val data = arrayListOf<Pair<String,ArrayList<TimeLineItem>>>()
            // One empty bucket is made per DateTitle in enum order, keyed by its string form, so
            // days keep a fixed order.
            DateTitle.values().forEach {
                data.add(Pair((it).toString(), arrayListOf()))
            }
            // Lessons are sorted first so each bucket fills in time order. A lesson is added to
            // every bucket matching one of its date titles. Titles with no bucket are dropped.
            it.data?.sortedWith(LessonByTimeComparator())?.forEach { item ->
                item.datesTitle()?.forEach { date ->
                    data.firstOrNull { it.first == date }?.second?.add(item)
                }
            }
            // A later timetable with the same study id replaces the earlier one.
            map[it.studium!!.id] = data
        }
        addSchoolPicker(requireView().findViewById(R.id.topFrameLayout))


        // Swaps the child between week and day views whenever the preference changes. The toggle
        // icon is updated to match.
        AppPrefs.weekTimeTableLiveData.observe(viewLifecycleOwner) {
            if (it) {
                zoomMenuItem?.isVisible = true
                replaceFragmentInContainer(weekTimetableFragment)
                weekdayMenuItem?.icon =
                    appContext.getETDrawable(R.drawable.weektimetable_new)

            } else {
                replaceFragmentInContainer(dayTimetableFragment)
                weekdayMenuItem?.icon = appContext.getETDrawable(
                    R.drawable.daytimetable_new
                )
            }
        }
    }

    override fun handleMenuItems(menu: Menu) {

        // The initial toggle icon reflects the stored mode, before the week-mode observer runs.
        val drawable = appContext.getETDrawable(
            if (AppPrefs.weekTimeTableSelected)
                R.drawable.weektimetable_new
            else
                R.drawable.daytimetable_new
        )

        zoomMenuItem = etmenu.createMenuItem(
            menu,
            "zoom",
            appContext.getETDrawable(R.drawable.zoom, appContext.getETColor(R.color.black))!!,
            { showZoomFragment() }
        )

        facultyMenu = etmenu.createMenuItem(
            menu,
            "Fakulta a obor",
            appContext.getETDrawable(R.drawable.university, appContext.getETColor(R.color.black))!!,
            { showOborPickerFragment() }
        )

        weekdayMenuItem = etmenu.createMenuItem(
            menu,
            "typ rozvrhu",
            drawable!!,
            TimetableTypeToggle
        )

        // Items stay hidden until timetables exist; loadData shows them once data arrives.
        weekdayMenuItem?.isVisible = !timetables.isNullOrEmpty()
        facultyMenu?.isVisible = !timetables.isNullOrEmpty()
        zoomMenuItem?.isVisible = !timetables.isNullOrEmpty() && AppPrefs.weekTimeTableSelected
    }

    /**
     * Replaces whatever child is in the container, so only one view mode is attached at a time.
     */
    fun replaceFragmentInContainer(fragment: BaseFragment) {
        val transaction =
            childFragmentManager.beginTransaction()
        transaction.replace(R.id.containetFrameLayout, fragment)
        transaction.commit()
    }



    fun showOptionsDialogFragment() {
        val ft = childFragmentManager.beginTransaction()
        // Shares the "right_dialog" tag with the faculty picker, so only one of the two can be
        // open at once.
        val prev = childFragmentManager.findFragmentByTag("right_dialog")
        if (prev != null) {
            return
        }
        val dialog = TimetableOptionFragment.newInstance()
        dialog.show(ft, "right_dialog")
    }

    fun showOborPickerFragment() {

        val ft = childFragmentManager.beginTransaction()
        val prev = childFragmentManager.findFragmentByTag("right_dialog")
        if (prev != null) {
            return
        }
        // Each study becomes a picker entry keyed by its id, or -1 when missing. It carries two
        // HTML labels: a bold field name over the faculty name, built from nazev and from anazev.
        // Missing names show as "-".
        val facultyFilters = timetables?.map {
            FacultyPickerDialogFragment.FacultyFilter(
                it.studium?.id ?: -1,
                "<b>" + (it.studium?.obor?.nazev ?: "-") + "</b><br>" + ((it.studium?.fakulta?.nazev ?: "-")),
                "<b>" + (it.studium?.obor?.anazev ?: "-") + "</b><br>" + ((it.studium?.fakulta?.anazev ?: "-"))
            )
        } ?: listOf()

        val dialog = FacultyPickerDialogFragment.newInstance(facultyFilters)
        dialog.show(ft, "right_dialog")
    }

    fun showZoomFragment() {
        val ft = childFragmentManager.beginTransaction()
        // Returns early when a zoom dialog is already showing, so repeated taps do not stack
        // dialogs.
        val prev = childFragmentManager.findFragmentByTag("zoom_dialog")
        if (prev != null) {
            return
        }
        val dialog = ZoomDialogFragment.newInstance()
        dialog.show(ft, "zoom_dialog")
    }


    override fun sucessfullLogin() {
        // A login restarts the whole flow, so the token check runs again before loading.
        loadData()
    }

    override fun failedLogin() {
        if (timetables.isNullOrEmpty()) {
            showNoData()
        }
    }

    fun showNoData() {}

    override fun zoom(percent: Float) {
        // Zoom applies only to the week view.
        weekTimetableFragment.zoom(percent)
    }
}
