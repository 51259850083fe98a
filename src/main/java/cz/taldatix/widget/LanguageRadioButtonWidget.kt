/*
 * Shows one language choice as a RadioButton whose label and checked state come from label and
 * isChecked at bind time. A click reports languageId through onCheckedChange but leaves isChecked
 * unchanged. The checked state therefore follows whatever the caller sets before the next bind.
 */
package cz.taldatix.widget

import android.widget.RadioButton
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget
import cz.taldatix.R

class LanguageRadioButtonWidget : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    var label = ""
    var languageId = ""
    var radioButtonHelper: RadioButton? = null
    var isChecked = false
    var onCheckedChange: ((String) -> Unit)? = null

    override val viewLayoutId: Int
        get() = R.layout.widget_language_radiobutton

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        val view = holder.itemView

        view.findViewById<RadioButton>(R.id.radioButton).text = label
        radioButtonHelper = view.findViewById<RadioButton>(R.id.radioButton)
        radioButtonHelper?.isChecked = isChecked

        radioButtonHelper?.setOnClickListener {
            onCheckedChange?.invoke(languageId)
        }
    }


}
