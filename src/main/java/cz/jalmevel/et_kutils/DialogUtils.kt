/*
 * Context and Activity extension functions that build a modal dialog and show it at once, mostly
 * through the appcompat AlertDialog builder; one uses Anko's alert helper and one uses a plain
 * Dialog. The builder-based helpers set a message, and all but showAlertDialog also set a title.
 * Each optional Kotlin lambda is wrapped as a button listener, or null is passed so the button
 * only dismisses. Default labels are read from string resources through appContext. The two
 * functions at the end take the context as their first argument and forward to the extension
 * forms.
 */
package cz.jalmevel.et_kutils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import org.jetbrains.anko.alert

/**
 * Built with Anko's alert DSL, which is cancelable by default, unlike the builder helpers below;
 * name and code are shown on separate lines.
 */
fun Context.showVersionDialog(name : String, code : Int){
    alert {
        title = "Version"
        message = "name: $name\ncode: $code"
        positiveButton("OK") {}
    }.show()
}

/**
 * This is the only builder helper that returns the shown Dialog, so callers can dismiss it later;
 * its OK label is a fixed literal, not a resource.
 */
fun Context.showOkDialog(title: String, text: String, okAction: ((DialogInterface, Int) -> Unit)? = null) : Dialog {
    val builder = AlertDialog.Builder(this)
    builder.setTitle(title)
    builder.setMessage(text)
    builder.setCancelable(false)
    // A null lambda gives a null listener, so OK still closes the dialog but runs no code.
    builder.setPositiveButton("OK", if (okAction != null) DialogInterface.OnClickListener{ dialog, which -> okAction(dialog, which)} else null )
    val dialog = builder.create()
    dialog.show()
    return dialog
}

/**
 * The okText and canceltext defaults are looked up only when the caller omits them; the created
 * dialog is not returned.
 */
fun Context.showOkCancelDialog(title: String, text: String,  okAction: ((DialogInterface, Int) -> Unit)? = null, cancelAction: ((DialogInterface, Int) -> Unit)? = null,  okText: String = appContext.getString(R.string.ok), canceltext: String = appContext.getString(R.string.cancel)) {
    val builder = AlertDialog.Builder(this)
    builder.setTitle(title)
    builder.setMessage(text)
    builder.setCancelable(false)
    builder.setPositiveButton(okText, if (okAction != null) DialogInterface.OnClickListener{ dialog, which -> okAction(dialog, which)} else null )
    builder.setNegativeButton(canceltext, if (cancelAction != null) DialogInterface.OnClickListener{ dialog, which -> cancelAction(dialog, which)} else null )
    val dialog = builder.create()
    dialog.show()
}

fun Context.showYesNoDialog(title: String, text: String,  okAction: ((DialogInterface, Int) -> Unit)? = null, cancelAction: ((DialogInterface, Int) -> Unit)? = null) {
    val builder = AlertDialog.Builder(this)
    builder.setTitle(title)
    builder.setMessage(text)
    builder.setCancelable(false)
    builder.setPositiveButton(appContext.getString(R.string.yes_kutils), if (okAction != null) DialogInterface.OnClickListener{ dialog, which -> okAction(dialog, which)} else null )
    builder.setNegativeButton(appContext.getString(R.string.no_kutils), if (cancelAction != null) DialogInterface.OnClickListener{ dialog, which -> cancelAction(dialog, which)} else null )
    val dialog = builder.create()
    dialog.show()
}

/**
 * All three labels come before all three actions, so a caller passing only actions must use named
 * arguments.
 */
fun Context.showYesNoNeutralDialog(title: String, text: String, yesText : String = appContext.getString(R.string.yes_kutils), cancelText : String = appContext.getString(
    R.string.no_kutils), neutralText : String = appContext.getString(
    R.string.neutral_kutils), yesAction: ((DialogInterface, Int) -> Unit)? = null, cancelAction: ((DialogInterface, Int) -> Unit)? = null, neutralAction: ((DialogInterface, Int) -> Unit)? = null) {
    val builder = AlertDialog.Builder(this)
    builder.setTitle(title)
    builder.setMessage(text)
    builder.setCancelable(false)
    builder.setPositiveButton(yesText, if (yesAction != null) DialogInterface.OnClickListener{ dialog, which -> yesAction(dialog, which)} else null )
    builder.setNegativeButton(cancelText, if (cancelAction != null) DialogInterface.OnClickListener{ dialog, which -> cancelAction(dialog, which)} else null )
    builder.setNeutralButton(neutralText, if (neutralAction != null) DialogInterface.OnClickListener{ dialog, which -> neutralAction(dialog, which)} else null )
    val dialog = builder.create()
    dialog.show()
}

/**
 * Title and message both come from resources, and OK has an empty handler, so the dialog only
 * informs and closes.
 */
fun Context.showMissingImplementationDialog() {
    val builder = AlertDialog.Builder(this)
    builder.setTitle(appContext.getString(R.string.not_implemented_kutils))
    builder.setMessage(appContext.getString(R.string.not_implemented_text_kutils))
    builder.setCancelable(false)
    builder.setPositiveButton("OK") {
            dialog, which ->}
    val dialog = builder.create()
    dialog.show()
}

/**
 * Yes stays disabled until the checkbox is ticked, while No is always enabled.
 */
fun Context.showYesNoCheckboxDialog(title: String, text: String, checkBoxText: String,  okAction: ((DialogInterface, Int) -> Unit)? = null, cancelAction: ((DialogInterface, Int) -> Unit)? = null) {
    val builder = AlertDialog.Builder(this)
    val layout = FrameLayout(this)
    val checkbox = AppCompatCheckBox(this)
    checkbox.setText(checkBoxText)
    // COMPLEX_UNIT_PX makes setTextSize treat the getDp result as raw pixels, not as sp.
    checkbox.setTextSize(COMPLEX_UNIT_PX, getDp(16f))
    checkbox.setTextColor(Color.BLACK)

    layout.setPadding(getDp(18),getDp(8),getDp(18),0)

    layout.addView(checkbox)
    // layoutParams is only non-null after addView has assigned the default params, so this line
    // must follow the addView call.
    checkbox.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT

    val params = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    params.setMargins(0, 0, 0, 0)

    layout.layoutParams = params

    // When both setView and setMessage are used, the message is still shown and the custom layout
    // appears below it.
    builder.setView(layout)

    builder.setTitle(title)
    builder.setMessage(text)
    builder.setCancelable(false)
    builder.setPositiveButton(appContext.getString(R.string.yes_kutils), if (okAction != null) DialogInterface.OnClickListener{ dialog, which -> okAction(dialog, which)} else null )
    builder.setNegativeButton(appContext.getString(R.string.no_kutils), if (cancelAction != null) DialogInterface.OnClickListener{ dialog, which -> cancelAction(dialog, which)} else null )
    val dialog = builder.create()
    dialog.show()

    // The layout's parent chain exists only after show() has attached the view; read before that,
    // layout.parent would be null and the second .parent access would throw.
    val vew = layout.parent.parent
    var view : View? = null
    if (vew is View) {
        view = vew
    }
    // Clears the minimum height of the grandparent container so it shrinks to fit the single
    // checkbox row.
    view?.minimumHeight = 0
    // getButton returns the button only after the dialog has been shown, which is why this comes
    // after show().
    val button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
    button.isEnabled = false

    // The enabled state follows the checkbox both ways, so unticking it disables Yes again.
    checkbox.setOnCheckedChangeListener { _, isChecked ->
        button.isEnabled = isChecked
    }
}

/**
 * The content from layoutRes fills the whole window over a transparent background, and unlike the
 * builder dialogs, tapping outside cancels it.
 */
fun Activity.getAndShowFullscreenDialog(activity: Activity, layoutRes: Int) : Dialog {
    val dialog = Dialog(activity, android.R.style.Theme_Dialog)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setContentView(layoutRes)
    dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    dialog.setCanceledOnTouchOutside(true)
    dialog.show()
    return dialog
}

/**
 * There is no title, and both buttons have empty handlers, so either one only closes the dialog;
 * back cannot close it.
 */
fun Activity.showAlertDialog(text: String) {
    val builder = AlertDialog.Builder(this)
    builder.setMessage(text)
    builder.setCancelable(false)
    builder.setPositiveButton(appContext.getString(R.string.ok)) { _, _ ->
    }
    builder.setNegativeButton(appContext.getString(R.string.cancel)) { _, _ ->
    }

    val alertDialog = builder.create()
    alertDialog.show()
}

// Call forms with the context as first argument, as the screens call them.
@JvmName("showOkDialogIn")
fun showOkDialog(ctx: Context, title: String, text: String, okAction: ((DialogInterface, Int) -> Unit)? = null): Dialog =
    ctx.showOkDialog(title, text, okAction)

/**
 * Forwards with the default labels and returns Unit, whereas showOkDialogIn hands back the Dialog.
 */
@JvmName("showOkCancelDialogIn")
fun showOkCancelDialog(ctx: Context, title: String, text: String, okAction: ((DialogInterface, Int) -> Unit)? = null, cancelAction: ((DialogInterface, Int) -> Unit)? = null) =
    ctx.showOkCancelDialog(title, text, okAction, cancelAction)
