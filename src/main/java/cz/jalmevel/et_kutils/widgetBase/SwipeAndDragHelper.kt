package cz.jalmevel.et_kutils.widgetBase

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget.DynamicViewHolder
import java.util.Collections

/**
 * Swipe (either way) or drag (up and down) of the adapter's rows: SWIPE moves only rows whose
 * holder is swipeable, DRAG only rows whose holder is drag and drop.
 */
class SwipeAndDragHelper(
    private val adapter: MyDynamicWidgetRecyclerAdapter,
    private val type: Type,
    private val delegate: SwipeAndDragHelperDelegate?
) : ItemTouchHelper.Callback() {

    enum class Type { SWIPE, DRAG }

    interface SwipeAndDragHelperDelegate {
        /** The row at [position] was swiped away; the adapter drops it after this call unless the list was replaced. */
        fun onViewSwiped(position: Int)

        fun onViewMoved(fromPosition: Int, toPosition: Int) {}
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val holder = viewHolder as? DynamicViewHolder ?: return 0
        return when {
            type == Type.SWIPE && holder.isSwipeable -> makeMovementFlags(0, ItemTouchHelper.START or ItemTouchHelper.END)
            type == Type.DRAG && holder.isDragAndDrop -> makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
            else -> 0
        }
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        Collections.swap(adapter.model, from, to)
        adapter.notifyItemMoved(from, to)
        delegate?.onViewMoved(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.bindingAdapterPosition
        val widget = adapter.model[position]
        delegate?.onViewSwiped(position)
        // The delegate may have shown a new list already; then the row is gone from it.
        if (adapter.model.getOrNull(position) === widget) {
            adapter.model.removeAt(position)
            adapter.notifyItemRemoved(position)
        }
    }
}
