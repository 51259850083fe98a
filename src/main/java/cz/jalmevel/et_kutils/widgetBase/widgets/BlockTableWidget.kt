/*
 * Builds a table from a three-level list: the outer level gives rows, the second gives blocks
 * placed side by side in a row, and the third gives widgets stacked vertically inside a block.
 * Each bind clears the container and rebuilds every row, block and child view from scratch. Block
 * widths come from one shared weights array indexed by block position. Each child widget makes and
 * binds its own view holder, and its view is then appended to its block column.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets

import android.widget.LinearLayout

import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.getETColor
import cz.jalmevel.et_kutils.lets
import kotlinx.android.synthetic.main.widget_table.view.*

/** first grid level is position in table,
 * any consequence on second grid level is position in block (block op each rect)
 * any consequence on third grid level is position in block widget (block op each widget in one rect)
 **/
class BlockTableWidget: MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {
    override val viewLayoutId: Int = R.layout.widget_table
    // Indexed by block position within a row and reused for every row, so it needs at least as
    // many entries as the widest row has blocks; null gives all blocks equal width.
    var weights: IntArray? = null
    var gridArray: ArrayList<ArrayList<ArrayList<MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>>>>? = null
    var backgroundColorRes: Int? = null

    override fun bind(holder: DynamicViewHolder) {
        val view = holder.itemView
        backgroundColorRes?.let{
            view.setBackgroundColor(appContext.getETColor(it))
        }
        // The whole table is rebuilt on each bind, so old rows must go first or they would pile up
        // on every rebind.
        view.rowLinearLayout.removeAllViews()

        gridArray?.let{ blocks->
            blocks.forEachIndexed { rowI, squares ->
                val rowView = LinearLayout(view.rowLinearLayout.context)
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                rowView.orientation = LinearLayout.HORIZONTAL
                rowView.layoutParams = params
                view.rowLinearLayout.addView(rowView)

                squares.forEachIndexed { blockI, widgets ->
                    val widgetView = LinearLayout(rowView.context)
                    widgetView.orientation = LinearLayout.VERTICAL
                    // Each block's weight is its share of the total as a percentage. For weights
                    // [1, 3] the sum is 4, so 100 / 4 = 25, block 0 gets 25 and block 1 gets 75.
                    var weight = weights?.sum()?.toFloat()
                    var parentWeight: Float? = null
                    // block weight as a percentage of the sum of all weights
                    weight?.let {
                        lets(100f / it, weights?.get(blockI)) { weight, w ->
                            parentWeight = weight * w
                        }
                    }
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // A zero width lets the horizontal LinearLayout hand out the row's width by
                    // weight, replacing the MATCH_PARENT given to the constructor.
                    params.width = 0
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT
                    // With no weights the default of 1 gives every block an equal share.
                    params.weight = parentWeight?:1f
                    widgetView.orientation = LinearLayout.VERTICAL
                    widgetView.layoutParams = params
                    rowView.addView(widgetView)
                    // Children are added in list order, each holder created with rowView as its
                    // parent and bound before its view joins the block column.
                    widgets.forEach { widget ->
                        val v = widget.getViewHolder(rowView)
                        widget.bindView(v)
                        widgetView.addView(v.itemView)
                    }
                }
            }
        }
    }


}
