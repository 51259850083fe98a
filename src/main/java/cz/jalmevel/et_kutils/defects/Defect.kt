package cz.jalmevel.et_kutils.defects

import java.util.UUID

/**
 * Model class for storing defect data: a draft being filled in, or one sent to the server
 * (then [editable] is false).
 */
data class Defect(
    var title: String? = null,
    var desc: String = "",
    var email: String? = null,
    var lat: Double? = null,
    var lng: Double? = null,
    var mapId: String? = null,
    var address: String? = null,
    var time: String? = null,
    var category: String? = null,
    var imagePath: String? = null,
    var thumbnailPath: String? = null,
    var id: String = UUID.randomUUID().toString(),
    var subtitle: String? = null,
    var editable: Boolean = true,
    var comments: List<Comment> = ArrayList()
) {

    //Checks that all required fields are filled in
    fun isAllSet(): Boolean {
        return title.isNullOrBlank().not()
                && desc.isNotBlank()
                && lat != null
                && lng != null
                && category != null
                && imagePath != null
    }
}
