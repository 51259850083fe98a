package cz.jalmevel.et_kutils.html.parser

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One content block of a page: its [type], the name of a custom block ([blockName]), its [text]
 * (inline HTML), a link [url], free [attributes] and its child [blocks] (list items, table rows and
 * cells, the content behind a custom block).
 */
@Parcelize
data class Block(
    val type: BlockType? = null,
    val blockName: String? = null,
    val text: String? = null,
    val url: String? = null,
    val attributes: Map<String, String>? = null,
    val blocks: List<Block>? = null
) : Parcelable
