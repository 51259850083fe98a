package cz.jalmevel.et_kutils.events

import cz.jalmevel.et_kutils.widgetBase.widgets.IDateFromToDelegate
import cz.jalmevel.et_kutils.widgetBase.widgets.IEditTextDelegate
import cz.jalmevel.et_kutils.widgetBase.widgets.IImagePickerDelegate
import java.util.Date

/*
 * The delegates EventWidgetFactory hands its widgets: each writes what the user enters into the
 * event, and the required fields call checkSendEnabled so the form can enable its send button.
 */

class EventTitleDelegate(private val event: Event, private val checkSendEnabled: (() -> Unit)?) : IEditTextDelegate {
    override fun afterTextChanged(s: String, valid: Boolean) {
        event.title = s
        checkSendEnabled?.invoke()
    }
}

class DescriptionDelegate(private val event: Event, private val checkSendEnabled: (() -> Unit)?) : IEditTextDelegate {
    override fun afterTextChanged(s: String, valid: Boolean) {
        event.desc = s
        checkSendEnabled?.invoke()
    }
}

class EmailDelegate(private val event: Event, private val checkSendEnabled: (() -> Unit)?) : IEditTextDelegate {
    override fun afterTextChanged(s: String, valid: Boolean) {
        event.email = s
        checkSendEnabled?.invoke()
    }
}

class UrlDelegate(private val event: Event) : IEditTextDelegate {
    override fun afterTextChanged(s: String, valid: Boolean) {
        event.url = s
    }
}

class PlaceNoteDelegate(private val event: Event) : IEditTextDelegate {
    override fun afterTextChanged(s: String, valid: Boolean) {
        event.placeNote = s
    }
}

class PhoneDelegate(private val event: Event) : IEditTextDelegate {
    override fun afterTextChanged(s: String, valid: Boolean) {
        event.phone = s
    }
}

/** The picked key's text (categories maps keys to category names) becomes the event's category. */
class CategorySelectedHandler(private val event: Event, private val categories: Map<String, String>) : (String) -> Unit {
    override fun invoke(key: String) {
        event.category = categories[key]
    }
}

/** A picked photo replaces the event's photo at index; a deleted one (null path) is removed. */
class ImagePickerDelegate(private val photoChanged: (() -> Unit)?, private val event: Event, private val index: Int) : IImagePickerDelegate {
    override fun photoChanged(path: String?, thumbnailPath: String?) {
        if (path == null) {
            event.imagePaths.removeAt(index)
            if (index < event.thumbnailPaths.size) event.thumbnailPaths.removeAt(index)
        } else {
            event.imagePaths[index] = path
            if (thumbnailPath != null && index < event.thumbnailPaths.size) event.thumbnailPaths[index] = thumbnailPath
        }
        photoChanged?.invoke()
    }
}

class DateFromToDelegate(private val event: Event, private val checkSendEnabled: (() -> Unit)?) : IDateFromToDelegate {
    override fun dateFromChanged(date: Date) {
        event.dateFrom = date
        checkSendEnabled?.invoke()
    }

    override fun dateToChanged(date: Date) {
        event.dateTo = date
        checkSendEnabled?.invoke()
    }
}
