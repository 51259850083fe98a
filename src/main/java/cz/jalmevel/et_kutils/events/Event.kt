/*
 * Holds one event's details as a serializable data class whose id defaults to a fresh random UUID,
 * and reports whether enough fields are filled for the event to count as complete.
 */
package cz.jalmevel.et_kutils.events

import cz.jalmevel.et_kutils.ValidatorUtil
import java.io.Serializable
import java.util.Date
import java.util.UUID

/**
 * Model class for storing event data.
 */
data class Event(
    var title: String? = null,
    var desc: String = "",
    var lat: Double? = null,
    var lng: Double? = null,
    var category: String? = null,
    var imagePaths: ArrayList<String> = ArrayList<String>(),
    var thumbnailPaths: ArrayList<String> = ArrayList<String>(),
    var id: String = UUID.randomUUID().toString(),
    var phone: String? = null,
    var email: String? = null,
    var url: String? = null,
    var place: String? = null,
    var placeNote: String? = null,
    var hour: String? = null,
    var dateFrom: Date? = null,
    var dateTo: Date? = null
) : Serializable {

    //Checks that all required fields are filled in and the e-mail is valid
    fun isAllSet(): Boolean {
        // The && chain short-circuits, so email!! runs only after the null check passes. A
        // default-built Event fails at once because desc is "". Phone, url, place, placeNote, hour
        // and thumbnailPaths are never checked.
        return title.isNullOrBlank().not()
                && desc.isNotBlank()
                && lat != null
                && lng != null
                && category != null
                && imagePaths.isEmpty().not()
                && email != null && ValidatorUtil.isEmailValid(email!!)
                && dateFrom != null
                && dateTo != null
    }
}
