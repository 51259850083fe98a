/*
 * Maps HtmlItem's guid, htmlBlocks and htmlItemSection to XML property elements through getter and
 * setter pairs; a null guid is stored as 0.
 */
package cz.taldatix.model

import cz.jalmevel.et_importer.data.typeadapterxml.PropertyElementsTypeAdapter

class `HtmlItem$$TypeAdapter` : PropertyElementsTypeAdapter<HtmlItem>("HtmlItem") {
    override fun newValue() = HtmlItem()

    init {
        property("guid", Long::class.javaObjectType, { it.guid }) { v, x -> v.guid = x ?: 0 }
        property("htmlBlocks", String::class.java, { it.htmlBlocks }) { v, x -> v.htmlBlocks = x }
        property("htmlItemSection", Long::class.javaObjectType, { it.htmlItemSection }) { v, x -> v.htmlItemSection = x }
    }
}
