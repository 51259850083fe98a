/*
 * Shows HTML text in a list row. Each bind sets size, style, text colour, caps, side drawables and
 * background from the fields. Values left unset are reset to defaults, so a recycled row keeps
 * nothing from the row it showed before.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.VectorUtils
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.getETColor
import org.sufficientlysecure.htmltextview.HtmlTextView

/** A text shown as HTML (links open), styled through its fields. */
open class TextWidget(idString: String = "") : MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>(idString = idString) {

    override val viewLayoutId: Int = R.layout.widget_text

    var text: String = ""
    /**
     * 14 dp converted to pixels, matching the pixel unit that bind passes to setTextSize.
     */
    var textSizePx: Float = getDp(14f)
    /** A Typeface style (Typeface.BOLD ...), applied over the view's typeface. */
    var typeface: Int? = null
    open var gravity: Int = Gravity.START
    var textColorRes: Int? = null
    /** A colour (not a resource) painted behind the text. */
    var backgroundColor: Int? = null
    var textAllCaps: Boolean = false
    var drawableLeft: Int? = null
    var drawableLeftColorRes: Int? = null
    var drawableRight: Int? = null
    var drawableRightColorRes: Int? = null

    /**
     * Only the text enters the hash, so a change to styling fields alone leaves it unchanged.
     */
    override fun getHash(): String? = text

    override fun bind(holder: DynamicViewHolder) {
        val view = holder.itemView
        val textView = view.findViewById<HtmlTextView>(R.id.textView)
        textView.gravity = gravity
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx)
        textView.setHtml(text)
        // A null style falls back to NORMAL, applied over the view's current typeface.
        textView.setTypeface(Typeface.create(textView.typeface, typeface ?: Typeface.NORMAL))
        // The layout's colour is kept on the view, so a reused view without textColorRes gets it back.
        val layoutColors = textView.getTag(R.id.textView) as? ColorStateList
            ?: textView.textColors.also { textView.setTag(R.id.textView, it) }
        textView.setTextColor(textColorRes?.let { AppCompatResources.getColorStateList(view.context, it) } ?: layoutColors)
        textView.isAllCaps = textAllCaps
        // A null backgroundColor becomes transparent rather than keeping the previous row's
        // colour.
        view.findViewById<LinearLayout>(R.id.contentLinearLayout).setBackgroundColor(backgroundColor ?: Color.TRANSPARENT)
        VectorUtils.setCompoundDrawablesWithIntrinsicBounds(
            view.context, textView,
            drawableLeft, drawableLeftColorRes?.let { view.context.getETColor(it) },
            drawableRight, drawableRightColorRes?.let { view.context.getETColor(it) }
        )
        handleClickAccessibility(view)
    }
}
