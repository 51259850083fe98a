/*
 * Shows a labelled check box whose state outlives rebinding. The widget keeps its own isChecked
 * copy, and bind pushes that copy into the view before attaching the listener. The listener writes
 * user changes back and forwards them to onCheckedChange.
 */
package cz.taldatix.widget

import android.widget.CheckBox
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget
import cz.taldatix.R

class NotificationCheckBoxWidget : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    override val viewLayoutId = R.layout.widget_notification_checkbox

    var onCheckedChange: ((Boolean) -> Unit)? = null

    var isChecked: Boolean = false

    var label: String = ""

    var checkBoxHelper: CheckBox? = null

    /**
     * Updates the stored state and, once bound, the live check box too.
     */
    fun setCheckedFun(isChecked: Boolean) {
        this.isChecked = isChecked
        checkBoxHelper?.isChecked = isChecked
    }

    /**
     * Reads the view rather than the stored field, so it returns false before the first bind.
     */
    fun getChecked(): Boolean {
        return checkBoxHelper?.isChecked ?: false
    }

    override fun bind(holder: DynamicViewHolder) {

        holder.itemView.apply {
            findViewById<CheckBox>(R.id.checkBox).text = label
            checkBoxHelper = findViewById(R.id.checkBox)
            checkBoxHelper?.setOnCheckedChangeListener(null)
            checkBoxHelper?.isChecked = isChecked
            checkBoxHelper?.setOnCheckedChangeListener { _, isCheck ->
                this@NotificationCheckBoxWidget.isChecked = isCheck
                onCheckedChange?.invoke(isCheck)
            }
        }

    }

}
