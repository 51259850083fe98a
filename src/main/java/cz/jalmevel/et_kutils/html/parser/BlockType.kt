package cz.jalmevel.et_kutils.html.parser

/** The kinds of content blocks; the names are the JSON `type` values. */
enum class BlockType {
    paragraph, heading, list, link, image, table, separator, custom;

    companion object {
        /** The type named [name], null when the name is unknown. */
        fun from(name: String?): BlockType? = values().find { it.name == name }
    }
}
