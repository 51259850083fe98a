package cz.jalmevel.et_kutils.widgetBase.widgets

import android.widget.TextView
import cz.jalmevel.et_kutils.R

/** The message shown in place of a list that has no data. */
open class NoDataWidget : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    override val viewLayoutId: Int = R.layout.widget_no_data

    var text: String = ""

    override fun bind(holder: DynamicViewHolder) {
        holder.itemView.findViewById<TextView>(R.id.textView).text = text
    }
}
