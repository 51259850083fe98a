package cz.jalmevel.et_kutils.html.utils

import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.getDp

/** How [BlockRenderer] draws separator blocks. */
class BlockConfig {
    /** Left and right margin of a separator. */
    var separatorPaddingPx: Int = getDp(16)
    var separatorSizePx: Float = getDp(1f)
    /** A colour resource. */
    var separatorColor: Int = R.color.grayDelimiter
}
