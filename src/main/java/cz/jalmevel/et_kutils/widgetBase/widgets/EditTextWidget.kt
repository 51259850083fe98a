/*
 * Binds a text-input row to its view holder. bind copies the widget's settings (colour, length
 * limit, input type, text, hint, enabled state, error) into the layout's TextInputLayout and edit
 * text. It attaches a watcher that writes each edit back into textValue and error, runs the
 * validator, and reports the text and its validity to textChangedDelegate. When clickable, an
 * overlay button takes the clicks, and with buttonClickText set it represents the field to
 * accessibility services.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets

import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout

import androidx.core.view.ViewCompat

import com.google.android.material.textfield.TextInputLayout

import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.visible
import cz.jalmevel.et_kutils.view.TextInputEditTextEternal
import cz.jalmevel.et_kutils.widgetBase.accessibility.EtAccessibilityDelegate
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget.DynamicViewHolder

class EditTextWidget(idString: String = "") : MyDynamicWidget<DynamicViewHolder>(-1L, idString) {

    override val viewLayoutId: Int = R.layout.widget_edit_text

    /**
     * Text
     */
    var hint: String? = null
    /**
     * Current text: the watcher overwrites it on every edit, bind writes it back into the field,
     * and getHash returns it.
     */
    var textValue: String? = null
    /**
     * Shown as the layout error; after an edit it holds the validator's message, or an empty
     * string when there is no validator or the validator returned null.
     */
    var error: String? = null
    var singleLine: Boolean = true

    /**
     * Validator
     *
     * if the text is valid - return null
     * invalid - and explanation
     */
    var validator: ((String) -> String?)? = null

    /**
     * If it is editable
     */
    var editable: Boolean = true

    /**
     * or Button in version material UI
     */
    var clickable: Boolean = false
    /**
     * Read only when clickable is true: it feeds the button's accessibility delegate, and the
     * field itself is then hidden from accessibility.
     */
    var buttonClickText: String? = null

    /**
     * InputType
     */
    var inputTypeEditText: Int = InputType.TYPE_CLASS_TEXT

    /**
     * IME Options
     * <p>
     * Eg. EditorInfo.IME_ACTION_DONE
     */
    var imeOptionsEditText: Int? = null

    /**
     * Max number of characters
     */
    var maxChars: Int = Integer.MAX_VALUE

    /**
     * Whether the field is required; the hint gets an asterisk
     */
    var required: Boolean = false

    /**
     * Change color
     */
    var colorStateList: ColorStateList? = null

    override fun bind(holder: DynamicViewHolder) {

        val itemView = holder.itemView

        colorStateList?.let {
            itemView.findViewById<TextInputEditTextEternal>(R.id.textInputEditText).setTextColor(it)
        }

        val listener = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s == null) return

                textValue = s.toString()

                // textValue was assigned on the line above, so it is non-null here.
                val error = validator?.invoke(textValue!!)

                // Valid when there is no validator or it returns null or blank; a validator
                // returning "Too short" gives valid = false.
                val valid = error.isNullOrBlank()

                this@EditTextWidget.error = error ?: ""
                itemView.findViewById<TextInputLayout>(R.id.textInputLayout).error =
                    this@EditTextWidget.error

                textChangedDelegate?.afterTextChanged(s = textValue!!, valid = valid)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        }

        with (itemView.findViewById<TextInputEditTextEternal>(R.id.textInputEditText)) {
            // With the default maxChars of Integer.MAX_VALUE the length is effectively unlimited.
            filters = arrayOf(InputFilter.LengthFilter(maxChars))
            // Listeners are cleared before this widget's watcher is set, and setText comes after
            // both, so the stored text is written with this widget's watcher in place.
            clearTextChangedListeners()

            inputType = inputTypeEditText
            imeOptionsEditText?.let {
                imeOptions = it
            }

            setTextChangedListener(listener)

            setText(textValue)
            setSingleLine(singleLine)
        }

        itemView.findViewById<TextInputLayout>(R.id.textInputLayout).isEnabled = editable
        // Required fields get an asterisk: hint "Name" gives "Name*", and a null hint gives just
        // "*".
        itemView.findViewById<TextInputLayout>(R.id.textInputLayout).hint = "${hint ?: ""}${if (required) "*" else ""}"
        itemView.findViewById<TextInputLayout>(R.id.textInputLayout).error = error
        itemView.findViewById<FrameLayout>(R.id.button).visible(clickable)
        // onClickListener comes from the base class; it is attached only when clickable, otherwise
        // the button's listener is set to null.
        itemView.findViewById<FrameLayout>(R.id.button).setOnClickListener(if (clickable) onClickListener else null)

        if (clickable && buttonClickText != null) {
            itemView.findViewById<TextInputLayout>(R.id.textInputLayout).importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            itemView.findViewById<TextInputEditTextEternal>(R.id.textInputEditText).importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

            // The button announces the hint while the field is blank and the typed text otherwise.
            itemView.findViewById<FrameLayout>(R.id.button).contentDescription = if (itemView.findViewById<TextInputEditTextEternal>(R.id.textInputEditText).text.isNullOrBlank()) {
                itemView.findViewById<TextInputLayout>(R.id.textInputLayout).hint
            } else {
                itemView.findViewById<TextInputEditTextEternal>(R.id.textInputEditText).text
            }
            ViewCompat.setAccessibilityDelegate(itemView.findViewById<FrameLayout>(R.id.button),
                EtAccessibilityDelegate(buttonClickText!!)
            )
        }
    }

    override fun getHash(): String {
        return this.textValue ?: ""
    }

    /**
     * Receives each edit with the new text and the validator's verdict.
     */
    var textChangedDelegate: IEditTextDelegate? = null

}
