/*
 * Each getter builds one widget, or a list for the comments, from a Defect. It copies the defect's
 * fields into the widget and, where the defect is editable, writes the user's input back into that
 * same object through callbacks. The optional checkSendEnabled and photoChanged callbacks run
 * after each such write, so the caller can re-check the form. Texts come from appContext string
 * resources and sizes from getDp. Every public getter is open and takes a background colour
 * resource that defaults to transparent.
 */
package cz.jalmevel.et_kutils.defects

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.InputType
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.annotation.ColorRes
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.ValidatorUtil
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.getETColor
import cz.jalmevel.et_kutils.widgetBase.widgets.EditTextWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.IEditTextDelegate
import cz.jalmevel.et_kutils.widgetBase.widgets.IImagePickerDelegate
import cz.jalmevel.et_kutils.widgetBase.widgets.ImagePickWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.NoDataWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.RoundedButtonWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.SpaceWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.TextPickerWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.TextWidget
import java.util.TreeMap

/** Builds the widgets of the defect form and of the defects list; an app overrides those it shows its own way. */
open class DefectWidgetFactory {
    /**
     * Black for the disabled and the enabled state alike, so the text colour does not change when
     * a field is disabled; open so an app can supply its own.
     */
    open val colorStateListForEditable = ColorStateList(
        arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf(android.R.attr.state_enabled)),
        intArrayOf(Color.BLACK, Color.BLACK)
    )

    /**
     * Shared base of the text rows: an EditTextWidget preset with hint, value, editability and
     * colour list. When changed is given, it is wrapped in an IEditTextDelegate that ignores the
     * valid flag, so text is written back even while a validator reports an error.
     */
    private fun textWidget(hint: Int, value: String?, editable: Boolean, backroundColorRes: Int, changed: ((String) -> Unit)? = null) =
        EditTextWidget().apply {
            this.hint = appContext.getString(hint)
            this.editable = editable
            textValue = value
            paddingBottomPx = getDp(0)
            colorStateList = colorStateListForEditable
            changed?.let { textChangedDelegate = object : IEditTextDelegate {
                override fun afterTextChanged(s: String, valid: Boolean) = it(s)
            } }
            // Next moves the keyboard on to the following field; the description widget overrides
            // this with none.
            imeOptionsEditText = EditorInfo.IME_ACTION_NEXT
            bgColorRes = backroundColorRes
        }

    /**
     * An editable defect gets a picker: its button runs photoSelector, and its changes write the
     * path and thumbnail into the defect before photoChanged runs. A sent defect gets only its
     * stored imagePath, passed as imageUrl, with no button and no delete.
     */
    open fun getPickerWidget(defect: Defect, photoSelector: () -> Unit, photoChanged: (() -> Unit)? = null, backroundColorRes: Int = R.color.transparent): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> =
        ImagePickWidget().apply {
            if (defect.editable) {
                btnOnClick = android.view.View.OnClickListener { photoSelector() }
                imagePath = defect.imagePath
                showDelete = true
                delegate = object : IImagePickerDelegate {
                    override fun photoChanged(path: String?, thumbnailPath: String?) {
                        // Both paths are overwritten on every change, so a null clears the stored
                        // one.
                        defect.imagePath = path
                        defect.thumbnailPath = thumbnailPath
                        photoChanged?.invoke()
                    }
                }
            } else {
                imageUrl = defect.imagePath
            }
            paddingBottomPx = getDp(0)
            bgColorRes = backroundColorRes
        }

    /**
     * Title and description are the fields marked required; the lambda writes each text change
     * into the defect, then runs checkSendEnabled.
     */
    open fun getDefectTitleWidget(defect: Defect, checkSendEnabled: (() -> Unit)? = null, backroundColorRes: Int = R.color.transparent): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> =
        textWidget(R.string.defect_name_kutils, defect.title, defect.editable, backroundColorRes) {
            defect.title = it
            checkSendEnabled?.invoke()
        }.apply { required = true }

    open fun getDefectEmailWidget(defect: Defect, checkSendEnabled: (() -> Unit)? = null, backroundColorRes: Int = R.color.transparent): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> =
        textWidget(R.string.email_sender_kutils, defect.email, defect.editable, backroundColorRes) {
            defect.email = it
            checkSendEnabled?.invoke()
        }.apply {
            inputTypeEditText = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            // An empty address passes because the e-mail is optional. A non-empty address that
            // fails ValidatorUtil returns the error text, and null means valid: "" gives null,
            // while "abc" gives the error.
            validator = { email: String -> if (email.isNotEmpty() && !ValidatorUtil.isEmailValid(email)) appContext.getString(R.string.invalid_email_kutils) else null }
        }

    open fun getDefectDescriptionWidget(defect: Defect, checkSendEnabled: (() -> Unit)? = null, backroundColorRes: Int = R.color.transparent): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> =
        textWidget(R.string.defect_desc_kutils, defect.desc, defect.editable, backroundColorRes) {
            defect.desc = it
            checkSendEnabled?.invoke()
        }.apply {
            required = true
            // Multi-line input with no Next action, so the description can span several lines.
            singleLine = false
            inputTypeEditText = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            imeOptionsEditText = EditorInfo.IME_ACTION_NONE
        }

    /**
     * A picker over the names of [categories], keyed by their position; the defect keeps the picked
     * name, the first one until another is picked.
     */
    open fun getCategoryWidget(defect: Defect, categories: TreeMap<String, String>, backroundColorRes: Int = R.color.transparent): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> =
        TextPickerWidget<String, String>().apply {
            title = appContext.getString(R.string.defect_category_kutils)
            // The keys are the positions of the values, as strings, with the values in the
            // TreeMap's key order: values "Lights", "Road" become {"0": "Lights", "1": "Road"}.
            texts = categories.values.withIndex().associate { "${it.index}" to it.value }
            paddingLeftPx = getDp(24)
            paddingRightPx = getDp(24)
            paddingTopPx = getDp(24)
            paddingBottomPx = getDp(0)
            // Building the widget fills in the first category on a fresh defect; with an empty map
            // the category stays null.
            if (defect.category == null) defect.category = categories.values.firstOrNull()
            // A stored category that is missing from the values gives indexOf -1, so the key "-1"
            // is passed.
            setSelectedItem("${categories.values.indexOf(defect.category)}")
            // The picked key is a position string from texts, turned back into the value at that
            // position.
            setOnSelected { defect.category = categories.values.elementAt(it.toInt()) }
            bgColorRes = backroundColorRes
        } as MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>

    /**
     * Always read-only, whatever defect.editable says.
     */
    open fun getCategoryTextWidget(defect: Defect, backroundColorRes: Int = R.color.transparent): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> =
        textWidget(R.string.defect_category_kutils, defect.category, false, backroundColorRes)

    open fun getSpaceWidget(backroundColorRes: Int = R.color.transparent): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> =
        SpaceWidget().apply {
            heightPx = getDp(1)
            marginLeftPx = getDp(16)
            marginRightPx = getDp(16)
            // A colour resource id, not an ARGB value.
            color = R.color.grayDelimiter
            bgColorRes = backroundColorRes
        }

    open fun getWhenWidget(defect: Defect, backroundColorRes: Int = R.color.transparent): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> =
        textWidget(R.string.when_kutils, defect.time, false, backroundColorRes)

    /** The defect's place; with [showLocation] on an editable defect a tap opens the location picker. */
    open fun getWhereWidget(defect: Defect, showLocationPicker: (() -> Unit)? = null, showLocation: Boolean = false, backroundColorRes: Int = R.color.transparent): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> =
        textWidget(R.string.where_kutils, defect.address?.takeIf { it.isNotBlank() }, false, backroundColorRes).apply {
            // Clickable only when the caller asks for it and the defect is still a draft. A blank
            // address is turned into null by takeIf above.
            clickable = showLocation && defect.editable
            if (clickable) setOnClickListener { showLocationPicker?.invoke() }
        }

    open fun getSendButton(send: () -> Unit, backroundColorRes: Int = R.color.transparent): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> =
        RoundedButtonWidget().apply {
            // fillColor takes a resolved ARGB colour, while textColorRes keeps a resource id.
            fillColor = appContext.getETColor(R.color.colorPrimary)
            textColorRes = R.color.white
            heightPx = getDp(50)
            widthPx = ViewGroup.LayoutParams.MATCH_PARENT
            roundRadiusPx = getDp(30f)
            paddingBottomPx = getDp(24)
            setOnClickListener { send() }
            text = appContext.getString(R.string.send_kutils)
            bgColorRes = backroundColorRes
        }

    /** A heading and, under it, each comment: its title line, then its text. */
    open fun getCommentsWidget(defect: Defect, backroundColorRes: Int = R.color.transparent): List<MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>> {
        // A defect with no comments gives no widgets, not even the heading.
        if (defect.comments.isEmpty()) return emptyList()
        val result = ArrayList<MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>>()
        result.add(TextWidget().apply {
            text = appContext.getString(R.string.comments_kutils)
            typeface = android.graphics.Typeface.BOLD
            bgColorRes = backroundColorRes
        })
        defect.comments.forEach { comment ->
            comment.title?.let { title -> result.add(TextWidget().apply {
                text = title
                textColorRes = R.color.grayDelimiter
                paddingBottomPx = getDp(0)
                bgColorRes = backroundColorRes
            }) }
            result.add(TextWidget().apply {
                text = comment.text ?: ""
                bgColorRes = backroundColorRes
            })
        }
        return result
    }

    /** One row of the defects list: its title and state; [function] opens it. */
    open fun getDefectListWidget(defect: Defect, function: () -> Unit, @ColorRes backgroundColorRes: Int = R.color.transparent, swipeable: Boolean = false): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> =
        TextWidget().apply {
            // Only the non-null parts are joined, one per line: title "Pothole", no subtitle and
            // time "10:30" give "Pothole\n10:30".
            text = listOfNotNull(defect.title, defect.subtitle, defect.time).joinToString("\n")
            setOnClickListener { function() }
            bgColorRes = backgroundColorRes
            // this. is needed because the parameter has the same name as the property.
            this.swipeable = swipeable
        }

    /** Shown in place of an empty list: [text]; a tap runs [function] (e.g. opens a new defect). */
    open fun getNoDefectsWidget(text: String, function: () -> Unit, backroundColorRes: Int = R.color.transparent): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> =
        NoDataWidget().apply {
            this.text = text
            setOnClickListener { function() }
            bgColorRes = backroundColorRes
        }
}
