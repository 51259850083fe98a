/*
 * Shows a summer/winter radio pair, set from summerIsPicked on bind, and reports changes to the
 * delegate.
 */
package cz.taldatix.widget

import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget
import cz.taldatix.R
import kotlinx.android.synthetic.main.widget_semestr_picker.view.*

class SemestrPickerWidget : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    override val viewLayoutId = R.layout.widget_semestr_picker

    var summerIsPicked = true

    var delegate: ISemestrPickerDelegate? = null

    override fun bind(holder: DynamicViewHolder) {

        holder.itemView.apply {

            summerRadioButton.isChecked = summerIsPicked
            winterRadioButton.isChecked = !summerIsPicked
            // An unchecked winter button means summer is picked, so the delegate gets the
            // negation; summerIsPicked itself is not updated here.
            winterRadioButton.setOnCheckedChangeListener { _, checked -> delegate?.changed(!checked) }

        }

    }

}
