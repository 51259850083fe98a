/*
 * Draws a list row as a button with a rounded, optionally filled background. Its size, text colour
 * and enabled state are taken from the fields on each bind.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets

import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.content.res.AppCompatResources
import cz.jalmevel.et_kutils.R

/** A button with rounded corners; clicks go to onClickListener while it is enabled. */
open class RoundedButtonWidget(idString: String = "") : MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>(idString = idString) {

    override val viewLayoutId: Int = R.layout.widget_rounded_btn

    var text: String = ""
    /** A colour (not a resource) filling the button. */
    var fillColor: Int? = null
    var textColorRes: Int? = null
    var heightPx: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    var widthPx: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    var roundRadiusPx: Float = 0f
    var isEnable = true

    /**
     * Only the enabled state and the text enter the hash: enabled with text "OK" gives "trueOK".
     * Changes to colour, size or radius leave it unchanged.
     */
    override fun getHash(): String = isEnable.toString() + text

    override fun bind(holder: DynamicViewHolder) {
        // This clears a click listener and foreground the reused row view may still hold, so
        // clicks are handled by the inner button's listener.
        holder.itemView.setOnClickListener(null)
        holder.itemView.foreground = null
        val button = holder.itemView.findViewById<Button>(R.id.button)
        button.text = text
        textColorRes?.let { button.setTextColor(AppCompatResources.getColorStateList(button.context, it)) }
        // A new GradientDrawable is made on each bind. Without fillColor it has no fill, only the
        // corner radius.
        button.background = GradientDrawable().apply {
            fillColor?.let { setColor(it) }
            cornerRadius = roundRadiusPx
        }
        button.layoutParams = button.layoutParams.apply {
            height = heightPx
            width = widthPx
        }
        // A disabled button is dimmed, as ButtonWidget does.
        button.isEnabled = isEnable
        button.alpha = if (isEnable) 1f else .25f
        button.setOnClickListener(onClickListener)
    }
}
