package cz.jalmevel.et_kutils.widgetBase.accessibility

import android.content.Context
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetRecyclerAdapter

/**
 * A vertical list that tells accessibility services either that it is a list of as many items as
 * it has countable widgets (isList), or that it is no list at all.
 */
class EtAccessibilityLinearLayoutManager(
    context: Context,
    private val recyclerView: RecyclerView,
    private val isList: Boolean
) : LinearLayoutManager(context) {

    override fun getRowCountForAccessibility(recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        if (!isList) return 0
        val adapter = recyclerView.adapter as? MyDynamicWidgetRecyclerAdapter
            ?: return super.getRowCountForAccessibility(recycler, state)
        return adapter.model.count { it.accessibilityListCountable }
    }

    override fun onInitializeAccessibilityNodeInfo(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
        info: AccessibilityNodeInfoCompat
    ) {
        super.onInitializeAccessibilityNodeInfo(recycler, state, info)
        if (!isList) info.setCollectionInfo(null)
    }
}
