package cz.jalmevel.et_kutils.widgetBase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.view.IndexFastScrollRecyclerView
import cz.jalmevel.et_kutils.visible
import cz.jalmevel.et_kutils.widgetBase.accessibility.EtAccessibilityLinearLayoutManager

/**
 * A fragment showing a list of widgets: the fragment class forwards onCreateView,
 * onActivityCreated and onDestroyView here, supplies the adapter and fills it in loadData.
 */
interface IBaseWidgetFragment {
    var swipeLayout: SwipeRefreshLayout?
    var recyclerView: IndexFastScrollRecyclerView?
    var accessibilityIsList: Boolean
    /** Pull to refresh is on only while this is set. */
    var reloadFunc: (() -> Unit)?
    var showAlphabetScroller: Boolean
    var isObserverSet: Boolean
    var containerCoordinatorLayout: CoordinatorLayout?
    var adapter: MyDynamicWidgetRecyclerAdapter?
    var layoutManager: RecyclerView.LayoutManager?
    /** Rows can be swiped or dragged only while this is set. */
    var swipeAndDragHelperType: SwipeAndDragHelper.Type?
    var swipeAndDragHelperDelegate: SwipeAndDragHelper.SwipeAndDragHelperDelegate?
    var dataLoaded: Boolean
    var progressBarFrameLayout: FrameLayout?
    var rootView: View?

    val layout: Int get() = R.layout.fragment_my_dynamic_base

    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // the view is kept while the fragment is on the back stack, with what was added to it
        val view = rootView ?: inflater.inflate(layout, container, false)
        rootView = view
        swipeLayout = view.findViewById(R.id.swipeLayout)
        recyclerView = view.findViewById(R.id.recyclerView)
        containerCoordinatorLayout = view.findViewById(R.id.containerCoordinatorLayout)
        progressBarFrameLayout = view.findViewById(R.id.progressBarFrameLayout)
        return view
    }

    fun onActivityCreated(savedInstanceState: Bundle?) {
        val rv = recyclerView ?: return
        initAdditional()
        rv.layoutManager = layoutManager ?: EtAccessibilityLinearLayoutManager(rv.context, rv, accessibilityIsList)
        layoutManager = rv.layoutManager
        val adapter = adapter ?: createAdapter().also { adapter = it }
        rv.adapter = adapter
        rv.setIndexBarVisibility(showAlphabetScroller)
        swipeAndDragHelperType?.let { type ->
            adapter.touchHelper?.attachToRecyclerView(null)
            adapter.touchHelper = ItemTouchHelper(SwipeAndDragHelper(adapter, type, swipeAndDragHelperDelegate))
                .apply { attachToRecyclerView(rv) }
        }
        swipeLayout?.isEnabled = reloadFunc != null
        swipeLayout?.setOnRefreshListener { reloadFunc?.invoke() }
        loadData()
        dataLoaded = true
    }

    fun onDestroyView() {
        recyclerView?.adapter = null
        recyclerView = null
        layoutManager = null
        swipeLayout = null
        containerCoordinatorLayout = null
        progressBarFrameLayout = null
    }

    fun createAdapter(): MyDynamicWidgetRecyclerAdapter

    /** Fills the adapter; called each time the view is made. */
    fun loadData() {}

    /** Called before the list is set up, e.g. to choose another layoutManager. */
    fun initAdditional() {}

    fun showLoading() {
        progressBarFrameLayout?.visible(true)
    }

    fun hideLoading() {
        progressBarFrameLayout?.visible(false)
        swipeLayout?.isRefreshing = false
    }
}
