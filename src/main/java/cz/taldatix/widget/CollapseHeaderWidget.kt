/*
 * Renders a section header: the title plus an up or down arrow showing whether the section is
 * expanded. bind writes both into the view.
 */
package cz.taldatix.widget

import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.getETDrawable
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.taldatix.R
import kotlinx.android.synthetic.main.widget_collapse_header.view.*

class CollapseHeaderWidget(val idStr: String = "") : MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>(-1L, idStr) {

    override val viewLayoutId: Int = R.layout.widget_collapse_header

    var title: String = ""
    var expanded: Boolean = true

    override fun bind(holder: DynamicViewHolder) {
        with(holder.itemView) {
            titleTextView.text = title
            if (expanded) {
                arrowAppCompactImageView?.setImageDrawable(appContext?.let { getETDrawable(it, R.drawable.sipka_nahoru) })
            } else {
                arrowAppCompactImageView?.setImageDrawable(appContext?.let { getETDrawable(it, R.drawable.sipka_dolu) })
            }
        }
    }

    // Combines title and expanded, so toggling expanded changes the hash even when the title stays
    // the same. For example, title Info with expanded true gives Infotrue.
    override fun getHash(): String {
        return title + expanded
    }
}
