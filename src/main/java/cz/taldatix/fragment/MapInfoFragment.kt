/*
 * Shows a list of point sections as a widget list. newInstance stores the list in the fragment
 * arguments under MAPBOX_MAP_ITEMS, and loadData reads it back and passes it to showData, which
 * builds a fresh widget model and hands it to the adapter.
 */
package cz.taldatix.fragment

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetListModel
import cz.taldatix.pojo.UkPointSection
import cz.taldatix.widget.W

class MapInfoFragment : BaseWidgetFragment() {

    companion object {
        const val MAPBOX_MAP_ITEMS = "MAPBOX_MAP_ITEMS"

        fun newInstance(list: ArrayList<UkPointSection>): MapInfoFragment {
            val mapInfoFragment = MapInfoFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList(MAPBOX_MAP_ITEMS, list)
            mapInfoFragment.arguments = bundle

            return mapInfoFragment
        }
    }

    // loadData, not prepare: prepare runs before the widget list has its adapter
    override fun loadData() {
        // If there are no arguments, or no list under the key, showData is not called and the
        // current list stays as it is.
        arguments?.let { args ->
            args.getParcelableArrayList<UkPointSection>(MAPBOX_MAP_ITEMS)?.let { sections ->
                showData(sections)
            }
        }
    }

    fun showData(list: ArrayList<UkPointSection>) {
        MyDynamicWidgetListModel().let { listModel ->
            list.forEach { section ->
                listModel.add(
                    W.searchSectionWidget(
                        section.guid.toString(),
                        section,
                        (parentFragment as? BaseFragment)?.navigator,
                        null
                    )
                )
                // Each section is followed by a separator, so n sections give 2n widgets; for
                // example, 3 sections give 6.
                listModel.add(W.separatorWidget())
            }
            // If there is no adapter yet, the model built here is dropped.
            adapter?.updateDataUsingDiff(listModel)
        }
    }

    override fun prepareNavigation(activity: FragmentActivity) {
    }
}
