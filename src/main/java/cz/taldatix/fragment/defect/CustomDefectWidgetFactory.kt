/*
 * Customises the shared defect widgets so the category field shows a readable label and the picker
 * stays in step with the defect. The text widget shows the stored category through
 * Config.defectCategories, and the picker writes each choice back into the defect and preselects
 * the stored one by its position.
 */
package cz.taldatix.fragment.defect

import cz.jalmevel.et_kutils.defects.Defect
import cz.jalmevel.et_kutils.defects.DefectWidgetFactory
import cz.jalmevel.et_kutils.widgetBase.widgets.EditTextWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.TextPickerWidget
import cz.taldatix.Config
import java.util.TreeMap

class CustomDefectWidgetFactory : DefectWidgetFactory() {

    override fun getCategoryTextWidget(defect: Defect, backroundColorRes: Int): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> {
        val et = super.getCategoryTextWidget(defect, backroundColorRes)
        (et as EditTextWidget).textValue = Config.defectCategories?.get(defect.category) ?: defect.category
        return et
    }

    override fun getCategoryWidget(
        defect: Defect,
        categories: TreeMap<String, String>,
        backroundColorRes: Int
    ): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> {
        val w = super.getCategoryWidget(defect, categories, backroundColorRes) as TextPickerWidget<String, String>
        // Each pick is written straight into the defect, so a later send reads the latest choice
        // without a separate save step.
        w.setOnSelected { cat ->
            defect.category = categories.values.elementAt(cat.toInt())
        }

        if (defect.category != null) {
            // The picker selects by the index of the matching category, the last match wins
            var selected = ""
            // The TreeMap values are walked in key order, so with values [A, B] and category B the
            // picker gets "1"; with no match it gets the empty string.
            categories.values.forEachIndexed { index, value ->
                if (defect.category == value) {
                    selected = "$index"
                }
            }
            w.setSelectedItem(selected)
        }
        return w
    }
}
