/*
 * Shows a message row: text goes into textView, and imageView gets a drawable built from iconRes
 * with the color resolved from resColor. These default to ic_refresh and colorAccent. The fields
 * are read only in bind, so changes appear only after the row is bound again.
 */
package cz.taldatix.widget

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.getETColor
import cz.jalmevel.et_kutils.getETDrawable
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget
import cz.taldatix.R

class NoDataWidgetUk(
) : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    var text = ""
    var resColor = R.color.colorAccent
    var iconRes = R.drawable.ic_refresh

    override val viewLayoutId: Int
        get() = R.layout.widget_no_data_uk

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        val view = holder.itemView

        view.findViewById<AppCompatImageView>(R.id.imageView).setImageDrawable(
            appContext.getETDrawable(iconRes, appContext.getETColor(resColor))
        )

        view.findViewById<TextView>(R.id.textView).text = text

    }
}
