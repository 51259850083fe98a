/*
 * Shows a student's exam grades for one study, academic year and semester, in a list with a picker
 * bar laid over the top and a bottom sheet for details. loadData fetches the exams through
 * SisRepository. On success it observes the selected-faculty preference, picks the matching study
 * and rebuilds the year and semester pickers for that study. Each picker change filters that
 * study's exams and calls showData, which rebuilds the adapter's widget list. The bottom sheet is
 * created once in onActivityCreated and must exist before showBottomInfoWindow can place a
 * GradeDetailFragment in it.
 */
package cz.taldatix.fragment

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.google.android.material.bottomsheet.BottomSheetBehavior

import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.getETColor
import cz.jalmevel.et_kutils.getETDrawable
import cz.jalmevel.et_kutils.showOkDialog
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.network.vo.Status
import cz.jalmevel.et_kutils.network.vo.observeOnceWhenFinished
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetListModel
import cz.jalmevel.et_kutils.widgetBase.widgets.SpaceWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.TextWidget
import cz.taldatix.AppPrefs
import cz.taldatix.R
import cz.taldatix.isCzech
import cz.taldatix.network.ExamsResponse
import cz.taldatix.network.KreditZaSemesr
import cz.taldatix.network.Zkouska
import cz.taldatix.network.Zkousky
import cz.taldatix.repository.SisRepository
import cz.taldatix.widget.GradeWidget
import cz.taldatix.widget.ISemestrPickerDelegate
import cz.taldatix.widget.SemestrPickerWidget
import cz.taldatix.widget.SisPickerWidget

/**
 * Acts as the login delegate for the LoginFragment dialog opened on an authorization error: a
 * successful login reloads the data and a failed one shows the error dialog.
 */
class GradeFragment : BaseWidgetFragment(), ILoginDelegate {

    override var title: String? = appContext.getString(R.string.grades)
    var yearPickerWidget: SisPickerWidget<String, String>? = null
    var semestrPickerWidget: SemestrPickerWidget? = null
    var topLinearLayout: LinearLayout? = null
    var selectedYear: String? = null
    var bottonSheet: LinearLayout? = null
    /**
     * Holds the action bar elevation captured in onResume so onPause can restore it; 5f is used
     * when there is no action bar.
     */
    var oldElevation: Float = 5f
    /**
     * The last successful response, read by the faculty observer and the faculty picker dialog;
     * while it is null the picker dialog gets an empty list.
     */
    var examsResponse: ExamsResponse? = null
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // addBottomSheet checks for an existing sheet, so repeated calls add only one.
        addBottomSheet(requireContext())
    }

    override fun onResume() {
        super.onResume()
        oldElevation = supportActionBar?.elevation ?: 5f
        // The action bar stays flat while this screen is visible; the picker bar has its own 5dp
        // elevation.
        supportActionBar?.elevation = 0f
    }

    override fun onPause() {
        supportActionBar?.let {
            it.elevation = oldElevation
        }
        super.onPause()
    }

    override fun loadData() {
        super.loadData()
        // The top bar is built once; until data arrives its pickers are empty, because
        // addYearPicker is called without exams.
        if(topLinearLayout == null) {
            fillTopLinearLayout()
        }
        SisRepository.exams().observeOnceWhenFinished(this) {
            // Each emitted status switches the loading indicator on or off.
            if(it.status == Status.LOADING) {
                showLoading()
            } else {
                hideLoading()
            }

            if(it.status == Status.SUCCESS) {
                examsResponse = it.data
                // The observer is tied to this fragment's lifecycle and runs again whenever the
                // selected faculty changes, rebuilding the pickers for the newly chosen study.
                AppPrefs.selectedFacultyLiveData?.observe(this@GradeFragment, Observer {
                    // Filter exams according to the selected study
                    val exams = examsResponse?.zkousky
                    // For example, with selected id 7 and studies 3 and 7, study 7 is used; with
                    // no match (such as -1) the first study is used; with no studies null is used
                    // and -1 is stored.
                    val filtered = exams?.firstOrNull() { exams -> it == exams.studium?.id } ?: exams?.firstOrNull()
                    AppPrefs.setSelectedFaculty(filtered?.studium?.id ?: -1)

                    addYearPicker(filtered)
                })

            } else if(it.status == Status.ERROR_AUTHORIZATION) {
                LoginFragment.showDialog(childFragmentManager)
            } else if (it.status == Status.ERROR || (it.status == Status.ERROR_CONNECTION && it.data == null)) {
                showNoData()
            }
        }
    }

    override fun handleMenuItems(menu: Menu) {
        val drawable = getETDrawable(appContext, R.drawable.navigace_na_fakulty, getETColor(appContext, R.color.black))
        etmenu.createMenuItem(menu, "Fakulta a obor", drawable!!, {
            showOborPickerFragment()
        })
    }

    fun showOborPickerFragment() {
        val ft = childFragmentManager.beginTransaction()
        // If the dialog is already showing, tapping the menu again does not stack a second one.
        val prev = childFragmentManager.findFragmentByTag("right_dialog")
        if (prev != null) {
            return
        }
        // Create and show the dialog.
        val newFragment = FacultyPickerDialogFragment.newInstance(
            examsResponse?.zkousky?.map {
                // Each study becomes a filter made of its id (-1 when missing) and two HTML
                // labels, one built from nazev fields and one from anazev fields. Each label shows
                // the field of study in bold above the faculty, with "-" for any missing name.
                FacultyPickerDialogFragment.FacultyFilter(
                    it.studium?.id ?: -1,
                    "<b>" + (it.studium?.obor?.nazev ?: "-") + "</b><br>" + (it.studium?.fakulta?.nazev?: "-"),
                    "<b>" + (it.studium?.obor?.anazev ?: "-") + "</b><br>" + (it.studium?.fakulta?.anazev ?: "-")
                )
            } ?: listOf()
        )

        newFragment.show(ft, "right_dialog")
    }

    fun showNoData() {
        context?.let {
            // Dismissing the error dialog also leaves this screen through a back press.
            showOkDialog(it, appContext.getString(R.string.error), appContext.getString(R.string.data_could_not_be_loaded)) { _, _ ->
                activity?.onBackPressed()
            }
        }
    }

    fun showData(exams: List<Zkouska>?, kredity: KreditZaSemesr?) {
        // Any open detail is closed first so it cannot belong to an exam from the previous filter.
        hideBottomInfoWindow()

        val list = MyDynamicWidgetListModel()

        val spaceWidget = SpaceWidget()
        // Leaves room at the top of the list for the picker bar, which overlays the coordinator
        // layout.
        spaceWidget.heightPx = 53.getDp()
        list.add(spaceWidget)

        kredity?.let {
            val textWidget = TextWidget()
            textWidget.typeface = Typeface.BOLD
            textWidget.textColorRes = R.color.gray

            // Semester "1" shows the zs (winter) totals and anything else the ls totals. For
            // example, 20 completed of 30 enrolled gives "…: 20/30", and a null count prints as
            // empty text.
            if(selectedSemestr == "1") {
                textWidget.text = "${appContext.getString(R.string.creadit_earned)}: ${kredity.zsVykonaneCelkem ?: ""}/${kredity.zsZapsaneCelkem ?: ""}"
            } else {
                textWidget.text = "${appContext.getString(R.string.creadit_earned)}: ${kredity.lsVykonaneCelkem ?: ""}/${kredity.lsZapsaneCelkem ?: ""}"
            }
            list.add(textWidget)
        }


        exams?.sortedWith(ExamByCompletionComparator())?.forEach {
            val w = GradeWidget()
            w.exam = it
            // Each grade widget gets a delegate that shares this list model and this fragment.
            w.delegate = GradeSelectionDelegate(
                list,
                this
            )
            w.paddingTopPx = 0.getDp()
            w.paddingBottomPx = 0.getDp()
            w.paddingRightPx = 11.getDp()
            w.paddingLeftPx = 11.getDp()
            list.add(w)
        }

        adapter?.updateData(list)
    }

    /**
     * "1" is winter and "2" is summer; these match the semestr strings compared in the filters and
     * the picker's summerIsPicked flag.
     */
    var selectedSemestr: String = "1"

    fun fillTopLinearLayout() {
        if (topLinearLayout == null) {
            topLinearLayout = LinearLayout(requireContext())
            topLinearLayout?.orientation = LinearLayout.HORIZONTAL
            containerCoordinatorLayout?.addView(topLinearLayout)

            // The cast relies on the bar having just been added to the coordinator layout, which
            // gives it CoordinatorLayout.LayoutParams.
            val params = topLinearLayout!!.layoutParams as CoordinatorLayout.LayoutParams
            params.gravity = (Gravity.TOP)
            params.width = (ViewGroup.LayoutParams.MATCH_PARENT)
            params.height = (ViewGroup.LayoutParams.WRAP_CONTENT)

            topLinearLayout!!.layoutParams = params
        }

        addYearPicker()
    }

    /**
     * Clears the bar and rebuilds both pickers on every call. With null input there are no years
     * and the semester falls back to winter.
     */
    fun addYearPicker(zkousky: Zkousky? = null) {
        topLinearLayout?.removeAllViews()
        topLinearLayout?.setBackgroundColor(getETColor(appContext, R.color.white))
        topLinearLayout?.elevation = 5f.getDp()

        val years = zkousky?.roky?.map { Pair(it, it) }?.toMap()
        // toMap keeps the order of roky, so the default is the last listed year; duplicate years
        // collapse into one entry.
        selectedYear = years?.keys?.lastOrNull()
        // Picks the highest semester that has exams in the default year. For example, exams in "1"
        // and "2" give "2"; a missing semestr counts as 1; no exams give "1".
        selectedSemestr = zkousky?.zkousky?.filter { it.skr == selectedYear }?.maxByOrNull { it.semestr?.toInt() ?: 1 }?.semestr ?: "1"
        yearPickerWidget = SisPickerWidget()
        yearPickerWidget?.iconDrawable = getETDrawable(appContext, R.drawable.calendar, getETColor(appContext, R.color.gray))
        yearPickerWidget?.texts = years
        yearPickerWidget?.selectedItem = selectedYear
        // A year change keeps the current semester; credits are looked up by year.
        yearPickerWidget?.onSelected = {
            selectedYear = it
            val exams = zkousky?.zkousky?.filter { it.skr == selectedYear && it.semestr == selectedSemestr }
            val kredity = selectedYear?.let {
                zkousky?.kredity?.get(it)
            }
            showData(exams, kredity)
        }
        yearPickerWidget?.paddingTopPx = 0
        yearPickerWidget?.paddingBottomPx = 0
        val yearViewHolder = yearPickerWidget!!.getViewHolder(topLinearLayout)
        yearPickerWidget!!.bindView(yearViewHolder)
        (yearViewHolder.itemView?.layoutParams as? LinearLayout.LayoutParams)?.width = 0
        (yearViewHolder.itemView?.layoutParams as? LinearLayout.LayoutParams)?.weight = 1f
        topLinearLayout?.addView(yearViewHolder.itemView)


        semestrPickerWidget = SemestrPickerWidget()
        semestrPickerWidget?.paddingTopPx = 0
        semestrPickerWidget?.paddingBottomPx = 0
        // The semester toggle starts on the semester chosen from the data above.
        semestrPickerWidget?.summerIsPicked = selectedSemestr == "2"
        semestrPickerWidget?.delegate = object : ISemestrPickerDelegate {
            override fun changed(isSummerChecked: Boolean) {
                selectedSemestr = if(isSummerChecked) {
                    "2"
                } else {
                    "1"
                }
                // Applies the same year and semester filter as the year picker, so either control
                // refreshes the list the same way.
                val exams = zkousky?.zkousky?.filter { it.skr == selectedYear && it.semestr == selectedSemestr }
                val kredity = selectedYear?.let {
                    zkousky?.kredity?.get(it)
                }
                showData(exams, kredity)
            }
        }
        val semestrViewHolder = semestrPickerWidget!!.getViewHolder(topLinearLayout)
        (semestrViewHolder.itemView?.layoutParams as? LinearLayout.LayoutParams)?.width = 0
        (semestrViewHolder.itemView?.layoutParams as? LinearLayout.LayoutParams)?.weight = 1f
        semestrPickerWidget!!.bindView(semestrViewHolder)
        topLinearLayout?.addView(semestrViewHolder.itemView)
    }

    fun addBottomSheet(context: Context) {
        if(bottonSheet == null) {
            val layoutInflater = LayoutInflater.from(context)
            // Inflated without a parent so that addView gives it CoordinatorLayout.LayoutParams,
            // which the behavior is set on below.
            bottonSheet = layoutInflater.inflate(R.layout.bottom_sheet_layout, null) as LinearLayout
            containerCoordinatorLayout?.addView(bottonSheet)

            val params = bottonSheet?.layoutParams as? CoordinatorLayout.LayoutParams
            // The sheet can be hidden and peeks 200dp when collapsed; the callback gets both the
            // behavior and this fragment.
            val bottomSheetBehavior = BottomSheetBehavior<LinearLayout>()
            bottomSheetBehavior.isHideable = true
            bottomSheetBehavior.peekHeight = 200.getDp()
            bottomSheetBehavior.addBottomSheetCallback(GradeBottomSheetCallback(bottomSheetBehavior, this))
            params?.behavior = bottomSheetBehavior

            params?.width = (ViewGroup.LayoutParams.MATCH_PARENT)
            params?.height = (ViewGroup.LayoutParams.WRAP_CONTENT)

            bottonSheet?.layoutParams = params

            // The behavior is attached through the params, so from() finds it and the sheet starts
            // hidden.
            bottonSheet?.let { BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_HIDDEN }
        }
    }

    fun delelectAll() {
        // Only widgets that are currently selected are cleared and redrawn.
        adapter?.model?.filterIsInstance<GradeWidget>()?.filter { it.selected }?.forEach {
            it.selected = false
            adapter?.updateWidget(it)
        }
    }

    fun hideBottomInfoWindow() {
        bottonSheet?.let { sheet ->
            removeFragmentsFromBottomInfoWindow()
            BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * Removes every child fragment in its own transaction, not just the detail, so any dialogs in
     * childFragmentManager are removed too.
     */
    fun removeFragmentsFromBottomInfoWindow() {
        val fragments = childFragmentManager.fragments
        for (fragment in fragments) {
            childFragmentManager.beginTransaction().remove(fragment).commit()
        }
    }

    fun showBottomInfoWindow(zkouska: Zkouska) {
        bottonSheet?.let {

            val layoutParams = it.layoutParams
            // Stretches the sheet to the coordinator's current height so it can expand over the
            // whole list; this needs layout to have happened already.
            layoutParams.height = containerCoordinatorLayout!!.height
            it.layoutParams = layoutParams

            val bottomSheetBehavior = BottomSheetBehavior.from(it)

            // A hidden sheet opens collapsed; an already expanded sheet keeps its state while its
            // content is replaced.
            if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }

            showDetail(zkouska)
        }
    }

    fun showDetail(item: Zkouska) {
        val fragment = GradeDetailFragment.newInstance(item) as Fragment

        bottonSheet?.apply {
            val detailInfoLayout = findViewById<FrameLayout>(R.id.infoWindowFrameLayout)
            // The description uses the Czech or the anazev name depending on isCzech, and the
            // focus event has accessibility services announce it.
            detailInfoLayout?.contentDescription = "${appContext.getString(R.string.bottom_sheet_detail)} ${if (isCzech) item.nazev else item.anazev}"
            detailInfoLayout?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }

        // Replaces any previous detail in the sheet's frame and adds a back stack entry for it.
        childFragmentManager.beginTransaction()
            .replace(cz.jalmevel.et_importer.R.id.infoWindowFrameLayout, fragment)
            .addToBackStack(null)
            .commit()
    }

    override fun sucessfullLogin() {
        loadData()
    }

    override fun failedLogin() {
        showNoData()
    }
}
