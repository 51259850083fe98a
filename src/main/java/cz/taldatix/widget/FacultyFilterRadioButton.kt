package cz.taldatix.widget

import android.text.Html
import android.widget.RadioButton

import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget
import cz.taldatix.AppPrefs
import cz.taldatix.R
import cz.taldatix.fragment.FacultyPickerDialogFragment
import cz.taldatix.isCzech

class FacultyFilterRadioButton
    : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {
    private val viewLayoutId: Int = R.layout.widget_radio_button

    var facultyFilter: FacultyPickerDialogFragment.FacultyFilter? = null

    override fun getViewLayoutId(): Int {
        return viewLayoutId
    }

    override fun bind(holder: DynamicViewHolder) {
        val item = holder.itemView
        item.findViewById<RadioButton>(R.id.radioButton)?.text = Html.fromHtml(if (isCzech) facultyFilter?.nazev else facultyFilter?.aNazev)

        item.findViewById<RadioButton>(R.id.radioButton)?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                AppPrefs.selectedFaculty = facultyFilter?.id ?: -1
            }
        }

        item.findViewById<RadioButton>(R.id.radioButton).isChecked = facultyFilter != null && AppPrefs.selectedFaculty == facultyFilter!!.id

    }


}
