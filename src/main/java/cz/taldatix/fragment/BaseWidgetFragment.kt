/*
 * Base for list-style fragments that joins BaseFragment's toolbar and menu handling to the default
 * lifecycle of IBaseWidgetFragment. The overridden lifecycle methods call both supertypes
 * explicitly and in a fixed order. The fields hold the view, layout and adapter state that the
 * interface reads and fills between those calls. createAdapter supplies the adapter the interface
 * uses, and showUndoSnackbar gives subclasses a prompt that can reverse an action.
 */
package cz.taldatix.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.snackbar.Snackbar

import cz.jalmevel.et_kutils.view.IndexFastScrollRecyclerView
import cz.jalmevel.et_kutils.widgetBase.IBaseWidgetFragment
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetRecyclerAdapter
import cz.jalmevel.et_kutils.widgetBase.MyMapperContext
import cz.jalmevel.et_kutils.widgetBase.SwipeAndDragHelper
import cz.taldatix.R

abstract class BaseWidgetFragment : BaseFragment(), IBaseWidgetFragment {
    override var swipeLayout: SwipeRefreshLayout? = null
    override var recyclerView: IndexFastScrollRecyclerView? = null
    override var accessibilityIsList = false
    override var reloadFunc: (() -> Unit)? = null
    override var showAlphabetScroller = false
    override var isObserverSet = false
    override var containerCoordinatorLayout: CoordinatorLayout? = null
    override var adapter: MyDynamicWidgetRecyclerAdapter? = null
    override var layoutManager: RecyclerView.LayoutManager? = null
    override var swipeAndDragHelperType: SwipeAndDragHelper.Type? = null
    override var swipeAndDragHelperDelegate: SwipeAndDragHelper.SwipeAndDragHelperDelegate? = null
    override var dataLoaded: Boolean = false
    override var progressBarFrameLayout: FrameLayout? = null
    override var rootView: View? = null

    override fun onDestroyView() {
        // The interface's cleanup runs before Fragment's own onDestroyView.
        super<IBaseWidgetFragment>.onDestroyView()
        super<BaseFragment>.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super<IBaseWidgetFragment>.onCreateView(inflater, container, savedInstanceState)
        (view?.parent as? ViewGroup)?.removeAllViews()
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // BaseFragment runs first, so navigation and prepare happen before the interface's own
        // setup.
        super<BaseFragment>.onActivityCreated(savedInstanceState)
        super<IBaseWidgetFragment>.onActivityCreated(savedInstanceState)
    }

    fun showUndoSnackbar(text: String, onUndo: () -> Unit) {
        // No snackbar is shown if the fragment has no activity or the activity has no view with id
        // coordinator.
        activity?.findViewById<CoordinatorLayout>(R.id.coordinator)?.let {
            with(Snackbar.make(it, text, Snackbar.LENGTH_LONG)) {
                setActionTextColor(Color.parseColor("#D0A93A"))
                // Only a tap on the action calls onUndo; a snackbar that simply times out after
                // its long duration calls nothing.
                setAction(R.string.snack_bar_undo) { onUndo() }
                show()
            }
        }
    }

    override fun createAdapter(): MyDynamicWidgetRecyclerAdapter {
        // A fresh mapper context is made for each adapter. requireActivity throws if the fragment
        // is not attached to an activity.
        val mapperContext = MyMapperContext()
        return MyDynamicWidgetRecyclerAdapter(requireActivity(), mapperContext)
    }
}
