package cz.jalmevel.et_kutils.defects

/** A comment the defect's handler added: its [text] and the line above it ([title], e.g. who and when). */
data class Comment(
    var text: String? = null,
    var title: String? = null
)
