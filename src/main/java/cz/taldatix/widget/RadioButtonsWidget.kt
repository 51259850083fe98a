/*
 * Binds a week/day radio pair to the shared AppPrefs.weekTimeTableSelected flag. Bind reads the
 * flag into both buttons, and changes are written back.
 */
package cz.taldatix.widget

import android.widget.RadioButton
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget
import cz.taldatix.AppPrefs
import cz.taldatix.R

class RadioButtonsWidget : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    override val viewLayoutId = R.layout.widget_radio_buttons

    override fun bind(holder: DynamicViewHolder) {

        holder.itemView.apply {
            findViewById<RadioButton>(R.id.weekRadioButton).isChecked = AppPrefs.weekTimeTableSelected
            findViewById<RadioButton>(R.id.dayRadioButton).isChecked = !AppPrefs.weekTimeTableSelected
            // Only the week button has a listener, and its checked value alone sets the flag.
            findViewById<RadioButton>(R.id.weekRadioButton).setOnCheckedChangeListener { _, b -> AppPrefs.weekTimeTableSelected = b }
        }

    }

}
