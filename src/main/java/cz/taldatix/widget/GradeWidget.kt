/*
 * Binds one Zkouska into the widget_grade row: title, subtitle, grade and credits texts, plus an
 * icon chosen by isExamComplete. Each bind installs a click listener on the content frame. The
 * listener flips selected, tells the delegate through selected or deselected, and then calls
 * refreshView. refreshView redraws the background from selected and isExamComplete. Set exam and
 * delegate before the row is bound, since bind reads them only then.
 */
package cz.taldatix.widget

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.dp
import cz.jalmevel.et_kutils.getETColor
import cz.jalmevel.et_kutils.getETDrawable
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget
import cz.taldatix.R
import cz.taldatix.isCzech
import cz.taldatix.network.Zkouska
import cz.taldatix.util.getHourBg

class GradeWidget(
) : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    /**
     * Null is allowed: the title then shows an empty string, and grade and credits show "-".
     */
    var exam: Zkouska? = null

    /**
     * Only the click listener toggles this, and refreshView reads it to draw the selected
     * background.
     */
    var selected = false

    var delegate: IGradeWidgetDelegate? = null

    override val viewLayoutId: Int
        get() = R.layout.widget_grade

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        val view = holder.itemView

        view.findViewById<TextView>(R.id.titleTextView).text =
            if (isCzech) exam?.nazev ?: ""
            else exam?.anazev ?: ""

        view.findViewById<TextView>(R.id.subtitleTextView).text =
            "${exam?.povinnost?.id ?: ""} ${"(${if (isCzech) exam?.zznazev else exam?.azznazev})"}"


        val frameLayout = view.findViewById<ConstraintLayout>(R.id.contentFrameLayout)
        frameLayout.elevation = 5f.dp

        val imageView = view.findViewById<AppCompatImageView>(R.id.iconImageView)
        imageView.setImageDrawable(
            appContext.getETDrawable(
                if (isExamComplete()) R.drawable.cup_outline else R.drawable.exercise_outline,
                appContext.getETColor(R.color.gray)
            )
        )

        val gradeId = exam?.vysledek?.id

        val gradeTextView = view.findViewById<TextView>(R.id.gradeTextView)
        gradeTextView.text = if (isCzech) exam?.vysledek?.nazev ?: "-"
        else exam?.vysledek?.anazev ?: "-"
        // The content description repeats the visible grade after the classification label, so a
        // screen reader hears the same value, including "-" when no result is set.
        gradeTextView.contentDescription = appContext.getString(R.string.classification) + " " + gradeTextView.text

        val creditsTextView = view.findViewById<TextView>(R.id.creditsTextView)
        creditsTextView.text = exam?.body?.toString() ?: "-"
        creditsTextView.contentDescription = appContext.getString(R.string.credits_number) + " " + creditsTextView.text

        // click
        frameLayout.setOnClickListener {
            // The flip comes first so that the delegate call and refreshView both see the new
            // state.
            selected = !selected
            if (selected) {
                delegate?.selected(this)
            } else {
                delegate?.deselected(this)
            }
            refreshView(holder)
        }
        refreshView(holder)
    }

    /**
     * True only when zsplsem equals "S" or "U". A null exam gives false, which selects the
     * exercise icon and the purple background.
     */
    fun isExamComplete(): Boolean {
        return exam?.zsplsem == "S" || exam?.zsplsem == "U"
    }

    fun refreshView(holder: MyDynamicWidget.DynamicViewHolder) {
        val view = holder.itemView
        // setup background on click
        view.findViewById<ConstraintLayout>(R.id.contentFrameLayout).background = getHourBg(
            if (isExamComplete()) R.color.sis_green else R.color.sis_purple,
            5f.dp,
            R.color.black,
            selected, false
        )
    }
}
