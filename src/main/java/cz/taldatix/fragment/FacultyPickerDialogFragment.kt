/*
 * Shows a side dialog that lists the faculties passed in its arguments as radio-button widgets.
 * The current choice lives in `AppPrefs`. `newInstance` stores the list in the bundle under
 * `FACULTY_LIST`, and `showData` reads it back, makes sure a valid faculty is selected, and builds
 * one widget per faculty. `loadData` also watches the selected-faculty live data, so the buttons
 * are redrawn whenever the selection changes.
 */
package cz.taldatix.fragment

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.Observer

import cz.jalmevel.et_kutils.widgetBase.MyBaseSideWidgetDialogFragment
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetListModel
import cz.taldatix.AppPrefs
import cz.taldatix.widget.FacultyFilterRadioButton

import kotlinx.android.parcel.Parcelize

class FacultyPickerDialogFragment : MyBaseSideWidgetDialogFragment() {

    /**
     * Parcelable so that a list of these can be stored in the fragment's arguments bundle.
     */
    @Parcelize
    data class FacultyFilter(val id: Int, val nazev: String, val aNazev: String) : Parcelable

    override fun loadData() {
        super.loadData()
        // Runs on each selection change while the fragment is active. Every button whose faculty
        // id differs from the new id is refreshed. For example, with buttons 1, 2 and 3 and a new
        // selection of 3, buttons 1 and 2 are updated.
        AppPrefs.selectedFacultyLiveData.observe(this, Observer { selectedId ->
            adapter?.model?.filterIsInstance<FacultyFilterRadioButton>()?.filter { it.facultyFilter?.id != selectedId }?.forEach { dynamicWidget ->
                adapter?.updateWidget(dynamicWidget)
            }
        })
        showData()
    }

    fun showData() {
        val model = MyDynamicWidgetListModel()
        // With no arguments or no stored list, nothing is added and the adapter gets an empty
        // model.
        arguments?.getParcelableArrayList<FacultyFilter>(FACULTY_LIST)?.apply {
            // Fall back to the first faculty when the stored one is not offered
            if (find { it.id == AppPrefs.selectedFaculty } == null) {
                // An empty list leaves the stored faculty unchanged.
                firstOrNull()?.let {
                    AppPrefs.selectedFaculty = it.id
                }
            }
            forEach {
                model.add(FacultyFilterRadioButton().apply {
                    facultyFilter = it
                })
            }
        }
        adapter?.updateData(model)
    }

    companion object {
        fun newInstance(list: List<FacultyFilter>) = FacultyPickerDialogFragment().apply {
            arguments = Bundle().apply {
                // The list is copied into an `ArrayList` because the bundle method only accepts
                // that type.
                putParcelableArrayList(FACULTY_LIST, ArrayList(list))
            }
        }

        const val FACULTY_LIST = "FACULTY_LIST"
    }
}
