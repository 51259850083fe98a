/*
 * After the usual text bind, every link span in the shown text is replaced by a click span. That
 * span opens the link's address in a Chrome custom tab.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets

import android.text.SpannableString
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import cz.jalmevel.et_kutils.ChromeTabUtils
import cz.jalmevel.et_kutils.R
import org.sufficientlysecure.htmltextview.HtmlTextView

/** A TextWidget whose links open in a Chrome custom tab with a toolbar of [toolbarColorRes]. */
open class TextWidgetWithChromeTab(idString: String = "") : TextWidget(idString) {

    var toolbarColorRes: Int = R.color.colorPrimary

    override fun bind(holder: DynamicViewHolder) {
        super.bind(holder)
        val textView = holder.itemView.findViewById<HtmlTextView>(R.id.textView)
        // The text is copied into a SpannableString so its spans can be swapped, then set back on
        // the view at the end.
        val spannable = SpannableString(textView.text)
        spannable.getSpans(0, spannable.length, URLSpan::class.java).forEach { span ->
            val start = spannable.getSpanStart(span)
            val end = spannable.getSpanEnd(span)
            // Start and end are read first, because a removed span no longer has a position.
            spannable.removeSpan(span)
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = ChromeTabUtils.launch(span.url, toolbarColorRes)
            }, start, end, 0)
        }
        textView.text = spannable
    }
}
