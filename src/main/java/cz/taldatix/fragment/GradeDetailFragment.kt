/*
 * Shows a read-only detail screen for one Zkouska record that is passed in through the fragment
 * arguments. newInstance stores the record in a Bundle under EXAM. loadData runs the base
 * implementation and then showData, which reads the record back and builds a widget list model.
 * The model holds a bold title and then a header and value pair for each field that is present.
 * Every text picks the Czech or English variant through isCzech, and absent fields are skipped
 * rather than shown empty.
 */
package cz.taldatix.fragment

import android.graphics.Typeface
import android.os.Bundle
import cz.jalmevel.et_kutils.FormatterUtils
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.toString
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetListModel
import cz.jalmevel.et_kutils.widgetBase.widgets.TextWidget
import cz.taldatix.R
import cz.taldatix.isCzech
import cz.taldatix.network.Zkouska
import cz.taldatix.widget.W.headerWidget
import cz.taldatix.widget.W.normalTextWidget

class GradeDetailFragment : BaseWidgetFragment() {
    /**
     * Resolved from appContext when the fragment is constructed, so the title does not follow a
     * later locale change.
     */
    override var title: String? = appContext.getString(R.string.grades)

    /**
     * The base loading step comes first, and the widget list is rebuilt only after it completes.
     */
    override fun loadData() {
        super.loadData()
        showData()
    }

    fun showData() {
        // This is null when the fragment was created without newInstance. Every later access is
        // null-safe, so a missing argument yields only an empty title widget and no sections.
        val exam = arguments?.getParcelable<Zkouska>(EXAM)
        val wdm = MyDynamicWidgetListModel().apply {
            add(
                TextWidget().apply {
                    textSizePx = getDp(16f)
                    typeface = Typeface.BOLD
                    // The elvis binds inside each branch, so a missing name in the chosen language
                    // becomes an empty title without falling back to the other language.
                    val text = if (isCzech) exam?.nazev ?: "" else exam?.anazev ?: ""
                    this.text = text
                }
            )
            // Inside this block exam is smart-cast to non-null, so the value line can read it
            // without a safe call.
            if (exam?.povinnost?.id != null) {
                add(
                    headerWidget().apply {
                        text = appContext.getString(R.string.code)
                    }
                )
                add(
                    normalTextWidget().apply {
                        text = exam.povinnost?.id ?: ""
                    }
                )
            }
            if (exam?.body != null) {
                // The value is converted with toInt before display.
                val body = exam.body?.toInt()
                add(
                    headerWidget().apply {
                        text = appContext.getString(R.string.credits)
                    }
                )
                add(
                    normalTextWidget().apply {
                        text = body.toString()
                    }
                )
            }
            if (exam?.vysledek != null) {
                add(
                    headerWidget().apply {
                        text = appContext.getString(R.string.result)
                    }
                )
                add(
                    normalTextWidget().apply {
                        // This shows "-" when the result has no name in the current language.
                        text = (
                            (if (isCzech) exam.vysledek?.nazev
                            else exam.vysledek?.anazev)
                                ?: "-"
                        )
                    }
                )
            }
            // isNullOrEmpty covers both a null list and an empty list, so the header appears only
            // if there is at least one credit attempt.
            if (!exam?.zapocty.isNullOrEmpty()) {
                add(
                    headerWidget().apply {
                        text = appContext.getString(R.string.credit)
                    }
                )
                // Each attempt gives a "result date" line, with the date formatted as
                // FMT_D_M_YYYY. When an examiner is known, a second line follows it. The zero
                // bottom padding here and the zero top padding below keep the two lines visually
                // joined.
                exam?.zapocty?.forEach {
                    add(
                        normalTextWidget().apply {
                            text = (
                                "${
                                if (isCzech) it.vysledek?.nazev else it.vysledek?.anazev
                                } ${it.datum.toString(FormatterUtils.FMT_D_M_YYYY)}"
                            )
                            paddingBottomPx = getDp(0)
                        }
                    )
                    it.zkousejici?.let { teacher ->
                        add(
                            normalTextWidget().apply {
                                paddingTopPx = 0
                                // The name parts are joined with single spaces and absent parts
                                // become empty strings. For example, a missing leading title
                                // leaves the text starting with a space.
                                text = (
                                    "${teacher.titul ?: ""} ${teacher.jmeno ?: ""} ${teacher.prijmeni
                                        ?: ""} ${teacher.titulZa ?: ""}"
                                )
                            }
                        )
                    }
                }
            }
            // Exam attempts use the same two-line layout as the credit attempts above.
            if (!exam?.zkousky.isNullOrEmpty()) {
                add(
                    headerWidget().apply {
                        text = appContext.getString(R.string.exam)
                    }
                )
                exam?.zkousky?.forEach {
                    add(
                        normalTextWidget().apply {
                            text = (
                                "${
                                if (isCzech) it.vysledek?.nazev else it.vysledek?.anazev
                                } ${it.datum.toString(FormatterUtils.FMT_D_M_YYYY)}"
                            )
                            paddingBottomPx = getDp(0)
                        }
                    )
                    it.zkousejici?.let { teacher ->
                        add(
                            normalTextWidget().apply {
                                paddingTopPx = 0
                                text = (
                                    "${teacher.titul ?: ""} ${teacher.jmeno ?: ""} ${teacher.prijmeni
                                        ?: ""} ${teacher.titulZa ?: ""}"
                                )
                            }
                        )
                    }
                }
            }
            // "A" maps to required and "B" to required alternative. Any other non-null code,
            // including unknown ones, is shown as optional.
            exam?.typ_povinnosti?.let {
                add(
                    headerWidget().apply {
                        text = appContext.getString(R.string.type)
                    }
                )
                add(
                    normalTextWidget().apply {
                        text = (
                            when (it) {
                                "A" -> appContext.getString(R.string.required)
                                "B" -> appContext.getString(R.string.required_alternative)
                                else -> getString(R.string.optional)
                            }
                        )
                    }
                )
            }
            // The header depends only on the Czech field. In English mode a missing azznazev
            // therefore shows the header with an empty value.
            if (exam?.zznazev != null) {
                add(
                    headerWidget().apply {
                        text = appContext.getString(R.string.type_of_examination)
                    }
                )
                add(
                    normalTextWidget().apply {
                        text = if (isCzech) exam.zznazev ?: "" else exam.azznazev ?: ""
                    }
                )
            }
            // "S" maps to passed and "U" to recognized. Every other non-null code is shown as not
            // passed.
            exam?.zsplsem?.let {
                add(
                    headerWidget().apply {
                        text = appContext.getString(R.string.passed_for_sem)
                    }
                )
                add(
                    normalTextWidget().apply {
                        text = (
                            when (it) {
                                "S" -> appContext.getString(R.string.passed)
                                "U" -> appContext.getString(R.string.recognized)
                                else -> appContext.getString(R.string.not_passed)
                            }
                        )
                    }
                )
            }
            // This uses the same code mapping as the per-semester status, applied to the overall
            // status.
            exam?.zsplcelk?.let {
                add(
                    headerWidget().apply {
                        text = getString(R.string.passed_total)
                    }
                )
                add(
                    normalTextWidget().apply {
                        text = (
                            when (it) {
                                "S" -> appContext.getString(R.string.passed)
                                "U" -> appContext.getString(R.string.recognized)
                                else -> appContext.getString(R.string.not_passed)
                            }
                        )
                    }
                )
            }
        }

        // If the adapter is null, the built model is dropped and nothing is displayed.
        adapter?.updateData(wdm)
    }

    companion object {
        /**
         * This key is shared by newInstance for writing and showData for reading.
         */
        const val EXAM = "EXAM"
        /**
         * This is the only shown way the EXAM argument gets set.
         */
        fun newInstance(zkouska: Zkouska): GradeDetailFragment {
            val model = GradeDetailFragment()
            model.arguments = Bundle().apply {
                putParcelable(EXAM, zkouska)
            }
            return model
        }
    }
}
