/*
 * Fills a list row with a title, subtitle, date and icon taken from its public fields. Each text
 * view is shown only when its value is non-null, so leaving a field null hides that line.
 */
package cz.taldatix.widget

import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.getETColor
import cz.jalmevel.et_kutils.visible
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.taldatix.R
import cz.taldatix.util.Icon
import kotlinx.android.synthetic.main.widget_reference.view.*

class ReferenceWidget(val idStr: String = "") : MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>(idString = idStr) {

    override val viewLayoutId = R.layout.widget_reference

    var icon: Icon? = null

    // A color resource id, resolved through appContext at bind time.
    var titleColorRes: Int = R.color.colorAccent

    var title: String? = null
    var subtitle: String? = null
    var dateText: String? = null

    var hideIcon: Boolean = false

    override fun bind(holder: DynamicViewHolder) {
        holder.itemView.apply {
            titleTextView.text = title
            titleTextView.visible(title != null)
            titleTextView.setTextColor(appContext.getETColor(titleColorRes))

            subtitleTextView.visible(subtitle != null)
            subtitleTextView.text = subtitle

            dateTextView.visible(dateText != null)
            dateTextView.text = dateText

            // The arrow appears only when a click listener is set on the widget.
            arrowImageView.visible(onClickListener != null)

            // When there is no icon, or the icon has no drawable, the placeholder image is used.
            icon?.drawable?.let {
                iconImageView.setImageDrawable(it)
            } ?: kotlin.run {
                iconImageView.setImageResource(R.drawable.uk_placeholder)
            }
            // hideIcon hides the whole icon frame, not just the image.
            iconFrameLayout.visible(!hideIcon)
        }
    }

}
