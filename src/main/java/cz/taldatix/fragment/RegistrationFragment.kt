/*
 * Shows one event's details with a registration form beneath them, and sends the filled form as a
 * registration request. The event id travels through the fragment arguments: newInstance stores
 * it, showData uses it to pick the event from the loaded list, and the send handler copies it into
 * the request. loadData fetches the events, and showData builds a widget model and hands it to the
 * adapter. The send button first runs getErrorText over the adapter's current model, then observes
 * the repository call, showing dialogs for each outcome. The five input widgets are fields, so the
 * same instances are added to the model and read on send.
 */
package cz.taldatix.fragment

import android.os.Bundle
import android.view.Gravity
import cz.jalmevel.et_kutils.FormatterUtils
import cz.jalmevel.et_kutils.ValidatorUtil
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.network.vo.Status
import cz.jalmevel.et_kutils.network.vo.observeOnceWhenFinished
import cz.jalmevel.et_kutils.showOkDialog
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetListModel
import cz.jalmevel.et_kutils.widgetBase.widgets.ButtonWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.EditTextWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.TextWidget
import cz.taldatix.R
import cz.taldatix.data.Event
import cz.taldatix.data.EventRepository
import cz.taldatix.data.RegistrationReq

class RegistrationFragment : BaseWidgetFragment() {
    companion object {
        /**
         * Argument key written by newInstance and read twice: once when matching the event in
         * showData, and again when the request is built.
         */
        const val EVENT_ID = "EVENT_ID"

        fun newInstance(eventId: String) : RegistrationFragment {
            return RegistrationFragment().apply {
                arguments = Bundle().apply {
                    putString(EVENT_ID, eventId)
                }
            }
        }
    }

    /**
     * The hints below do more than label the fields, because getErrorText tells fields apart by
     * their uppercased hint text. The note hint marks the optional field, and the e-mail hint
     * triggers address validation. Changing a hint string or its casing here changes which fields
     * are checked.
     */
    val firstNameW = EditTextWidget().apply {
        paddingTopPx = 0
        paddingBottomPx = 0
        hint = appContext.getString(R.string.first_name).uppercase()
    }
    val surnameW = EditTextWidget().apply {
        paddingTopPx = 0
        paddingBottomPx = 0
        hint = appContext.getString(R.string.last_name).uppercase()
    }
    val emailW = EditTextWidget().apply {
        paddingTopPx = 0
        paddingBottomPx = 0
        hint = appContext.getString(R.string.e_mail).uppercase()
    }
    val facultyW = EditTextWidget().apply {
        paddingTopPx = 0
        paddingBottomPx = 0
        hint = appContext.getString(R.string.faculty).uppercase()
    }
    val messageW = EditTextWidget().apply {
        paddingTopPx = 0
        paddingBottomPx = 0
        hint = appContext.getString(R.string.note).uppercase()
    }

    override fun loadData() {
        super.loadData()
        // The LOADING status shows the spinner, and every other status hides it before the outcome
        // is handled.
        EventRepository.loadEvents().observeOnceWhenFinished(this) {
            if (it.status == Status.LOADING) {
                showLoading()
            } else {
                hideLoading()
                if (it.status == Status.SUCCESS) {
                    // A success with null data adds nothing and leaves the screen as it is.
                    it.data?.let { data ->
                        showData(data)
                    }
                } else {
                    // Any finished status other than SUCCESS counts as a load failure. Confirming
                    // the dialog leaves the screen through back navigation.
                    context?.let { context ->
                        showOkDialog(context, appContext.getString(R.string.error), appContext.getString(R.string.internet_connection_error_data)) { _, _ ->
                            activity?.onBackPressed()
                        }
                    }
                }
            }
        }
    }

    fun showData(list: List<Event>) {
        MyDynamicWidgetListModel().apply {
            // If no event's id equals the stored id, nothing is added, so the adapter receives an
            // empty model.
            list.find {
                it.id == arguments?.getString(EVENT_ID)
            }?.let { event ->
                supportActionBar?.title = event.title ?: ""

                add(TextWidget().apply {
                    text = event.title ?: ""
                    textSizePx = getDp(20f)
                    paddingBottomPx = 2
                })
                add(TextWidget().apply {
                    paddingTopPx = 2
                    paddingBottomPx = 2
                    // Each detail row puts its label inside b tags ahead of the value. The start
                    // time comes from event.whenX, formatted with the FMT_EEEE_D_M_YYYY_HH_MM
                    // pattern.
                    text = "<b>${appContext.getString(R.string.start)}:</b> ${FormatterUtils.dateToString(event.whenX, FormatterUtils.FMT_EEEE_D_M_YYYY_HH_MM)}"
                })
                add(TextWidget().apply {
                    paddingTopPx = 2
                    paddingBottomPx = 2
                    text = "<b>${appContext.getString(R.string.where)}:</b> ${event.place}"
                })
                add(TextWidget().apply {
                    paddingTopPx = 2
                    paddingBottomPx = 2
                    // The manager's e-mail appears both as the visible link text and inside a
                    // mailto anchor.
                    text = "<b>${appContext.getString(R.string.contact)}:</b> ${event.manager} <a href=\"mailto:${event.managerEmail}\">${event.managerEmail}</a> ${event.managerContact}"
                })
                add(TextWidget().apply {
                    paddingTopPx = 2
                    paddingBottomPx = 2
                    // Free places are shown over total capacity, for example 5 free of 20 renders
                    // as 5/20.
                    text = "<b>${appContext.getString(R.string.free_capacity)}:</b> ${event.free}/${event.capacity}"
                })
                add(TextWidget().apply {
                    paddingTopPx = getDp(16)
                    paddingBottomPx = 2
                    textSizePx = getDp(20f)
                    text = appContext.getString(R.string.log_in)
                })
                add(firstNameW)
                add(surnameW)
                add(emailW)
                add(facultyW)
                add(messageW)
                add(ButtonWidget().apply {
                    gravity = Gravity.CENTER
                    setTextColor(R.color.white)
                    backgroundButtonColorRes = R.color.colorAccent
                    text = appContext.getString(R.string.send).uppercase()
                    setOnClickListener {
                        // Validation happens on every tap, and no request is built while any field
                        // is reported.
                        val errorText = getErrorText()
                        if (errorText == null) {
                            RegistrationReq(
                                email = emailW.textValue,
                                message = messageW.textValue,
                                name = firstNameW.textValue,
                                surname = surnameW.textValue,
                                faculty = facultyW.textValue,
                                event = arguments?.getString(EVENT_ID)
                            ).also {
                                // The fragment, not the button, is passed as the lifecycle owner,
                                // because inside the apply block this refers to the ButtonWidget.
                                // The inner it here is the response and shadows the request.
                                EventRepository.sendRegistration(it).observeOnceWhenFinished(this@RegistrationFragment) {
                                    // The spinner is hidden for any non-LOADING status, and the
                                    // status checks below run separately from this if-else.
                                    if (it.status == Status.LOADING) {
                                        showLoading()
                                    } else {
                                        hideLoading()
                                    }
                                    if (it.status == Status.SUCCESS) {
                                        it.data?.let { data ->
                                            if (data.result == "ok") {
                                                context?.let { context ->
                                                    showOkDialog(context, "Úspěch", data.message ?: "") { _, _ ->
                                                        activity?.onBackPressed()
                                                    }
                                                }
                                            } else {
                                                context?.let { context ->
                                                    showOkDialog(context, appContext.getString(R.string.error), data.message ?: appContext.getString(R.string.reservation_sending_error))
                                                }
                                            }
                                        }
                                    } else if (it.status == Status.ERROR) {
                                        context?.let { context ->
                                            showOkDialog(context, appContext.getString(R.string.error), appContext.getString(R.string.reservation_sending_error))
                                        }
                                    } else if (it.status == Status.ERROR_CONNECTION) {
                                        context?.let { context ->
                                            showOkDialog(context, appContext.getString(R.string.error), appContext.getString(R.string.check_internet_connection))
                                        }
                                    }
                                }
                            }
                        } else {
                            // The dialog lists what getErrorText returned after the fill-in
                            // prompt, for example the prompt followed by ": " and the lowercased
                            // first-name hint.
                            context?.let { context ->
                                showOkDialog(
                                    context,
                                    appContext.getString(R.string.missing_items),
                                    "${appContext.getString(R.string.fill_in_missing_items)}: $errorText"
                                )
                            }
                        }
                    }
                })
            }
            // The adapter is refreshed even when no event matched. If there is no adapter, nothing
            // is displayed.
            adapter?.updateData(this)
        }
    }

    // Lists the empty required fields and an invalid e-mail, or returns null when the form is complete
    fun getErrorText(): String? {
        // Starts as an empty string, so the blank check below decides whether the next entry is
        // the first one or needs a comma before it.
        var errorText: String? = ""
        // Only EditTextWidgets in the adapter's current model are inspected, so fields missing
        // from the shown model are never validated. The note field is skipped by matching its
        // hint.
        adapter?.model?.filterIsInstance<EditTextWidget>()?.filter {
            it.hint != appContext.getString(R.string.note).uppercase()
        }?.forEach {
            // A null or empty value reports the field by its hint, while whitespace-only text
            // passes this check.
            if (it.textValue.isNullOrEmpty()) {
                if (!errorText.isNullOrBlank()) {
                    errorText += ", " + it.hint
                } else {
                    errorText = it.hint
                }
            } else {
                // The address format is checked only when the e-mail field is non-empty, so an
                // empty e-mail is reported as missing and not as invalid.
                if (it.hint == appContext.getString(R.string.e_mail).uppercase() && !ValidatorUtil.isEmailValid(it.textValue ?: "")) {
                    if (!errorText.isNullOrBlank()) {
                        errorText += ", " + appContext.getString(R.string.valid) + " " +  it.hint
                    } else {
                        errorText = appContext.getString(R.string.valid) + " " + it.hint
                    }
                }
            }
        }
        // Example: with the first name empty and an invalid e-mail, the text becomes the
        // first-name hint, a comma, then the valid word plus the e-mail hint, all lowercased. With
        // no entries the text stays blank and null is returned.
        return if (errorText.isNullOrBlank()) null else errorText?.lowercase()
    }
}
