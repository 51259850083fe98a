/*
 * Deprecated widget that shows a one-line version label and, when tapped, opens a dialog listing
 * whichever version details are set. bind styles the text view from inherited TextWidget settings
 * and then attaches the click listener. The dialog's blank neutral button counts taps to toggle
 * debug mode and notifies iVersionTextWidget afterwards. The label and the formatted build date
 * are fixed at bind time, while the other fields are read on each tap.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources

import cz.jalmevel.et_kutils.DebugModeUtils
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.VectorUtils
import cz.jalmevel.et_kutils.appContext

import java.text.SimpleDateFormat
import java.util.Date

import org.jetbrains.anko.alert
import org.sufficientlysecure.htmltextview.HtmlTextView

@Deprecated("Use DevDialogFragment instead")
class VersionTextWidget : TextWidget() {


    override var gravity: Int = Gravity.CENTER


    override val viewLayoutId: Int = R.layout.widget_text

    /**
     * Each of these five fields is optional, and a null one is simply left out of the dialog
     * message.
     */
    var versionName : String? = null
    var versionCode : Int? = null
    var dbVersion : Int? = null
    var server : String? = null
    var buildDate : Date? = null

    /**
     * Optional callback, invoked only after debug mode is toggled.
     */
    var iVersionTextWidget : IVersionTextWidget? = null

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        val view = holder.itemView

        view.findViewById<HtmlTextView>(R.id.textView).gravity = gravity

        view.findViewById<HtmlTextView>(R.id.textView).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx)

        // text
        view.findViewById<HtmlTextView>(R.id.textView).text = appContext.getString(R.string.version) +": " + (versionName?:"")

        // Keeps the view's current typeface family and applies only the configured style.
        if (null != typeface)
            view.findViewById<HtmlTextView>(R.id.textView).let { textView ->
                textView.setTypeface(textView.typeface, typeface!!)
            }

        //color

        if (null != textColorRes)
            view.findViewById<HtmlTextView>(R.id.textView)
                .setTextColor(AppCompatResources.getColorStateList(view.context, textColorRes!!))


        //textAllCaps
        view.findViewById<HtmlTextView>(R.id.textView).setAllCaps(textAllCaps)

        // BG
        if (null != bgColorRes) {
            // Only the state list's default color is used, so state-dependent colors are ignored.
            view.findViewById<LinearLayout>(R.id.contentLinearLayout).setBackgroundColor(AppCompatResources.getColorStateList(view.context, bgColorRes!!).defaultColor)
        }

        // build date
        val buildNum : String? = buildDate?.let{
            // Day and month are not zero-padded.
            SimpleDateFormat("d.M.yyyy").format(it)
        }

        // The message is rebuilt from the current fields on every tap, and it stays empty if all
        // of them are null.
        val listener = View.OnClickListener {
            var message = ""
            versionName?.let {
                message += appContext.getString(R.string.version_name) + " " + it + "\n"
            }
            versionCode?.let {
                message += appContext.getString(R.string.version_code) + " " + it + "\n"
            }
            dbVersion?.let {
                message += appContext.getString(R.string.version_db) + " " + it + "\n"
            }
            server?.let {
                message += "server: " + it + "\n"
            }
            buildNum?.let {
                message += appContext.getString(R.string.build_date) + " " + buildNum + "\n"
            }
            // The tap counter belongs to this dialog instance, so reopening the dialog starts
            // again from zero.
            var clicked = 0
            (view.context.alert(message, view.context.getString(R.string.version)) {
                positiveButton(android.R.string.ok) { }
                // Because the button's listener is replaced after show, tapping it no longer
                // closes the dialog, which allows repeated taps.
                neutralPressed("   ") { }
            }.show() as AlertDialog).apply {
                // repeated taps on the hidden neutral button toggle debug mode
                getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener {

                    // The toggle fires on the sixth tap: taps one to five raise clicked from 0 to
                    // 5, and tap six sees 5 > 4. After the reset, six more taps toggle it back.
                    if (clicked > 4) {
                        if (DebugModeUtils.getDebugMode(view.context)) {
                            Toast.makeText(view.context, appContext.getString(R.string.debug_mode_deactivated), Toast.LENGTH_SHORT).show()
                            DebugModeUtils.setDebugMode(false, view.context)
                        } else {
                            Toast.makeText(view.context, appContext.getString(R.string.debug_mode_activated), Toast.LENGTH_SHORT).show()
                            DebugModeUtils.setDebugMode(true, view.context)
                        }
                        // The new mode is already saved here, so the callback sees the updated
                        // value.
                        iVersionTextWidget?.refreshActionBarDebugColor()

                        clicked = 0
                    } else {
                        clicked++
                    }
                }
            }
        }

        // The whole content layout, not just the text, acts as the tap target.
        view.findViewById<LinearLayout>(R.id.contentLinearLayout).isClickable = true

        view.findViewById<LinearLayout>(R.id.contentLinearLayout).setOnClickListener(listener)

        val context : Context = holder.itemView.context
        // Left and right drawables are tinted with their color resources.
        VectorUtils.setCompoundDrawablesWithIntrinsicBounds(context, view.findViewById<HtmlTextView>(R.id.textView) as TextView, drawableLeft, drawableLeftColorRes, drawableRight, drawableRightColorRes)

    }


}
