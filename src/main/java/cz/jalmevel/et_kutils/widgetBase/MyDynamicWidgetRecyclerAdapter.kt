package cz.jalmevel.et_kutils.widgetBase

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget.DynamicViewHolder

/** Shows a [MyDynamicWidgetListModel]: each widget makes its view holder and binds it. */
class MyDynamicWidgetRecyclerAdapter(
    val activity: Activity,
    private val mapperContext: MyMapperContext
) : RecyclerView.Adapter<DynamicViewHolder>() {

    var model = MyDynamicWidgetListModel()
        private set

    /** Set by SwipeAndDragHelper's owner, handed to each widget on bind. */
    var touchHelper: ItemTouchHelper? = null

    private val bound = HashMap<DynamicViewHolder, MyDynamicWidget<DynamicViewHolder>>()

    override fun getItemCount(): Int = model.size

    override fun getItemViewType(position: Int): Int = mapperContext.viewType(model[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DynamicViewHolder =
        mapperContext.widgetOfType(viewType).getViewHolder(parent)

    override fun onBindViewHolder(holder: DynamicViewHolder, position: Int) {
        val widget = model[position]
        bound[holder] = widget
        holder.setIsRecyclable(widget.isRecyclable)
        widget.bindView(holder)
        widget.bindItemTouchHelper(holder, touchHelper)
    }

    override fun onViewRecycled(holder: DynamicViewHolder) {
        bound.remove(holder)?.onViewRecycled(holder)
    }

    /** Shows [newModel] in place of the current list; widgets no longer in it get onRemove. */
    fun updateData(newModel: MyDynamicWidgetListModel) {
        val old = model
        model = newModel
        removed(old, newModel)
        notifyDataSetChanged()
    }

    /**
     * Shows [newModel], moving, inserting and rebinding only what changed: widgets with the same
     * id (idString, else numeric id) and class are the same item, rebound when their hash differs;
     * widgets without an id are the same item only as the same instance.
     */
    fun updateDataUsingDiff(newModel: MyDynamicWidgetListModel) {
        val old = model
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = newModel.size
            override fun areItemsTheSame(oldPos: Int, newPos: Int) = sameItem(old[oldPos], newModel[newPos])
            override fun areContentsTheSame(oldPos: Int, newPos: Int) =
                old[oldPos] === newModel[newPos] || old[oldPos].areContentsTheSame(newModel[newPos])
        })
        model = newModel
        removed(old, newModel)
        diff.dispatchUpdatesTo(this)
    }

    /** Rebinds [widget] where the list shows it. */
    fun updateWidget(widget: MyDynamicWidget<*>) {
        val index = model.indexOfFirst { it === widget }
        if (index >= 0) notifyItemChanged(index)
    }

    private fun removed(old: MyDynamicWidgetListModel, new: MyDynamicWidgetListModel) {
        old.filter { w -> new.none { it === w } }.forEach { it.onRemove() }
    }

    companion object {
        fun sameItem(a: MyDynamicWidget<*>, b: MyDynamicWidget<*>): Boolean = when {
            a === b -> true
            a.javaClass != b.javaClass -> false
            a.idString.isNotEmpty() || b.idString.isNotEmpty() -> a.idString == b.idString
            else -> a.id != -1L && a.id == b.id
        }
    }
}
