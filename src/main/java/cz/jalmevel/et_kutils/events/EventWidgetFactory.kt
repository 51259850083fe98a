/*
 * Builds the widgets of an event edit form: text fields, a category picker, image pickers, a date
 * range, a location field, a divider and a send button. Each method returns a newly configured
 * widget whose delegate or handler gets the Event passed in, so every widget built for one form
 * shares that Event. The optional checkSendEnabled callback is handed to the delegates of the
 * title, description, email and date fields. Most methods are open, so a subclass can restyle
 * single widgets, and colorStateListForEditable is shared by all text fields.
 */
package cz.jalmevel.et_kutils.events

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.ValidatorUtil
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.getETColor
import cz.jalmevel.et_kutils.widgetBase.widgets.DateFromToWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.EditTextWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.IImagePickerDelegate
import cz.jalmevel.et_kutils.widgetBase.widgets.ImagePickWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.RoundedButtonWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.SpaceWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.TextPickerWidget

open class EventWidgetFactory {
    /**
     * The first state list matches disabled views and the second enabled ones. Both map to black,
     * so text keeps one color when a field's editability changes. It is open, so subclasses can
     * supply their own list, which is read each time a text field is built.
     */
    open val colorStateListForEditable = ColorStateList(
        arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf(android.R.attr.state_enabled)),
        intArrayOf(Color.BLACK, Color.BLACK)
    )

    /**
     * Title field, single line, where the IME Next action moves focus on. Text changes go to
     * EventTitleDelegate together with the event and the optional checkSendEnabled callback.
     */
    open fun getEventTitleWidget(event: Event, checkSendEnabled: (() -> Unit)? = null, backroundColorRes: Int = R.color.transparent): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> =
        EditTextWidget().apply {
            hint = appContext.getString(R.string.event_name_kutils)
            editable = true
            textValue = event.title
            paddingBottomPx = getDp(0)
            colorStateList = colorStateListForEditable
            textChangedDelegate = EventTitleDelegate(event, checkSendEnabled)
            validator = validator
            inputTypeEditText = InputType.TYPE_CLASS_TEXT
            imeOptionsEditText = EditorInfo.IME_ACTION_NEXT
            bgColorRes = backroundColorRes
        }

    /**
     * Single-line URL field whose changes go to UrlDelegate for the given event.
     */
    open fun getUrlWidget(event: Event, backroundColorRes: Int = R.color.transparent): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> =
        EditTextWidget().apply {
            hint = "Url"
            editable = true
            textValue = event.url
            paddingBottomPx = getDp(0)
            colorStateList = colorStateListForEditable
            textChangedDelegate = UrlDelegate(event)
            validator = validator
            inputTypeEditText = InputType.TYPE_CLASS_TEXT
            imeOptionsEditText = EditorInfo.IME_ACTION_NEXT
            bgColorRes = backroundColorRes
        }

    /**
     * Free-text note about the place, multi-line, with changes handed to PlaceNoteDelegate.
     */
    open fun getPlaceNoteWidget(event: Event, backroundColorRes: Int = R.color.transparent): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> =
        EditTextWidget().apply {
            hint = appContext.getString(R.string.place_desc_kutils)
            textValue = event.placeNote
            colorStateList = colorStateListForEditable
            editable = true
            paddingBottomPx = getDp(0)
            textChangedDelegate = PlaceNoteDelegate(event)
            validator = validator
            // With the multi-line flag and IME_ACTION_NONE, the Enter key adds a new line instead
            // of moving focus to the next field.
            inputTypeEditText = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            imeOptionsEditText = EditorInfo.IME_ACTION_NONE
            bgColorRes = backroundColorRes
        }

    /**
     * Multi-line event description whose changes go to DescriptionDelegate along with
     * checkSendEnabled.
     */
    open fun getDescriptionWidget(event: Event, checkSendEnabled: (() -> Unit)? = null, backroundColorRes: Int = R.color.transparent): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> =
        EditTextWidget().apply {
            hint = appContext.getString(R.string.event_desc_kutils)
            textValue = event.desc
            colorStateList = colorStateListForEditable
            editable = true
            paddingBottomPx = getDp(0)
            textChangedDelegate = DescriptionDelegate(event, checkSendEnabled)
            validator = validator
            inputTypeEditText = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            imeOptionsEditText = EditorInfo.IME_ACTION_NONE
            bgColorRes = backroundColorRes
        }

    /**
     * Not open, so subclasses cannot replace the email field.
     */
    fun getEmailWidget(event: Event, checkSendEnabled: (() -> Unit)? = null, backroundColorRes: Int = R.color.transparent): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> =
        EditTextWidget().apply {
            hint = appContext.getString(R.string.email_sender_kutils)
            editable = true
            textValue = event.email
            paddingBottomPx = getDp(0)
            colorStateList = colorStateListForEditable
            textChangedDelegate = EmailDelegate(event, checkSendEnabled)
            // Returns an error message, or null when the value is accepted. Empty text is always
            // accepted, so the field is optional, and only non-empty text is checked by
            // ValidatorUtil.isEmailValid.
            validator =
                { email: String -> if (email.isNotEmpty() && !ValidatorUtil.isEmailValid(email)) appContext.getString(R.string.invalid_email_kutils) else null }
            inputTypeEditText = InputType.TYPE_CLASS_TEXT
            imeOptionsEditText = EditorInfo.IME_ACTION_NEXT
            bgColorRes = backroundColorRes
        }

    /**
     * Not open. This is a single-line phone field whose changes go to PhoneDelegate.
     */
    fun getPhoneWidget(event: Event, backroundColorRes: Int = R.color.transparent): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> =
        EditTextWidget().apply {
            hint = appContext.getString(R.string.phone_kutils)
            editable = true
            textValue = event.phone
            paddingBottomPx = getDp(0)
            colorStateList = colorStateListForEditable
            textChangedDelegate = PhoneDelegate(event)
            validator = validator
            inputTypeEditText = InputType.TYPE_CLASS_TEXT
            imeOptionsEditText = EditorInfo.IME_ACTION_NEXT
            bgColorRes = backroundColorRes
        }

    /**
     * Picker over the given categories map. Its selection handler gets the same map, so that
     * handler and the index search below both work on one map.
     */
    open fun getCategoryWidget(event: Event, categories: Map<String, String>, backroundColorRes: Int = R.color.transparent): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> =
        TextPickerWidget<String, String>().apply {
            title = appContext.getString(R.string.event_type_kutils)
            texts = categories
            paddingLeftPx = getDp(24)
            paddingRightPx = getDp(24)
            paddingTopPx = getDp(24)
            paddingBottomPx = getDp(0)
            setOnSelected(CategorySelectedHandler(event, categories))

            // The selection is found by the category's position among the map's values, not by its
            // key, and is passed as a string. If several values are equal, the last match wins. If
            // none matches, the initial value is passed unchanged. Example: values "Music",
            // "Sport" with event.category "Sport" give "1".
            if (event.category != null) {
                // index of the last category value matching the event's category
                var selectedItem = ""
                categories.values.forEachIndexed { index, value ->
                    if (event.category == value) selectedItem = index.toString()
                }
                setSelectedItem(selectedItem)
            }
            bgColorRes = backroundColorRes
        }

    /**
     * Returns one delete-capable widget per existing image, followed by one add widget. If
     * imagePaths is null, the list holds only the add widget.
     */
    open fun getPickerWidgets(event: Event, photoSelector: ((index: Int) -> Unit), photoChanged: (() -> Unit)? = null, backroundColorRes: Int = R.color.transparent): ArrayList<ImagePickWidget> {
        val result = ArrayList<ImagePickWidget>()
        // add widgets for edit images
        event.imagePaths?.forEachIndexed { index, imagePath ->
            val widget = ImagePickWidget().apply {
                // Each widget captures its own index, so photoSelector is told which image slot to
                // replace.
                btnOnClick = View.OnClickListener { photoSelector(index) }
                paddingBottomPx = getDp(0)

                // ImagePickerDelegate is bound to the same index, so changes from this widget
                // apply to that slot of the event.
                delegate = ImagePickerDelegate(photoChanged, event, index)
                showDelete = true
                this.imagePath = imagePath
                bgColorRes = backroundColorRes
            }

            result.add(widget)
        }

        // add widget for show dialog for add image
        val addButtonWidget = ImagePickWidget().apply {
            // result.size is read at click time, when the returned list already holds the add
            // widget itself. With two existing images the list has three widgets, so photoSelector
            // gets 2, the next free slot.
            btnOnClick = View.OnClickListener { photoSelector(result.size - 1) }
            paddingBottomPx = getDp(0)
            showDelete = false
            delegate = object : IImagePickerDelegate {
                override fun photoChanged(path: String?, thumbnailPath: String?) {
                    // The path and thumbnail are appended separately, and nothing is appended to a
                    // null list. photoChanged still runs when both paths are null.
                    path?.let { event.imagePaths?.add(it) }
                    thumbnailPath?.let { event.thumbnailPaths?.add(it) }
                    photoChanged?.invoke()
                }
            }
            bgColorRes = backroundColorRes
        }
        result.add(addButtonWidget)

        return result
    }

    /**
     * Thin 1dp divider line, inset 16dp on each side and drawn in the grayDelimiter color.
     */
    open fun getSpaceWidget(backroundColorRes: Int = R.color.transparent): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> =
        SpaceWidget().apply {
            heightPx = getDp(1)
            marginLeftPx = getDp(16)
            marginRightPx = getDp(16)
            color = R.color.grayDelimiter
            bgColorRes = backroundColorRes
        }

    /**
     * The date range delegate gets the event and checkSendEnabled. This widget takes no background
     * parameter.
     */
    open fun getDateFromToWidget(event: Event, checkSendEnabled: (() -> Unit)? = null): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> =
        DateFromToWidget()
            .apply { setDelegate(DateFromToDelegate(event, checkSendEnabled)) }

    open fun getWhereWidget(event: Event, showLocationPicker: (() -> Unit)? = null, showLocation: Boolean = false, backroundColorRes: Int = R.color.transparent): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> =
        EditTextWidget().apply {
            hint = appContext.getString(R.string.where_kutils)
            // A null or whitespace-only place is set as null, so such values reach the widget in
            // one form.
            textValue = if (event.place.isNullOrBlank()) null else event.place

            paddingBottomPx = getDp(0)
            editable = true
            colorStateList = colorStateListForEditable
            // The field is made clickable, and a click calls showLocationPicker if one was given.
            clickable = true
            setOnClickListener { showLocationPicker?.invoke() }
            bgColorRes = backroundColorRes
        }

    /**
     * Full-width button, 50dp high with a 30dp corner radius, filled with the primary color, which
     * runs send on each click.
     */
    open fun getSendButton(send: () -> Unit, backroundColorRes: Int = R.color.transparent): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> =
        RoundedButtonWidget().apply {
            fillColor = appContext?.getETColor(R.color.colorPrimary)
            textColorRes = R.color.white
            heightPx = getDp(50)
            widthPx = ViewGroup.LayoutParams.MATCH_PARENT
            roundRadiusPx = getDp(30f)
            paddingBottomPx = getDp(24)
            setOnClickListener { send() }
            text = appContext.getString(R.string.send_kutils)
            bgColorRes = backroundColorRes
        }
}
