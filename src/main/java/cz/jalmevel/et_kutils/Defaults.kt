package cz.jalmevel.et_kutils

/** The widgets' defaults: background colour resource and paddings in px. */
object Defaults {
    var backgroundColor: Int = R.color.white
    var paddingLeft: Int = getDp(16)
    var paddingTop: Int = getDp(8)
    var paddingRight: Int = getDp(16)
    var paddingBottom: Int = getDp(8)
}
