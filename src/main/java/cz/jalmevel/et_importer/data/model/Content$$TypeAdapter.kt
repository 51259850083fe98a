/*
 * TikXml adapter for Content: guid and updateContentUrl are property elements read and written
 * through the base class.
 */
package cz.jalmevel.et_importer.data.model

import cz.jalmevel.et_importer.data.typeadapterxml.PropertyElementsTypeAdapter

class `Content$$TypeAdapter` : PropertyElementsTypeAdapter<Content>("Content") {
    override fun newValue() = Content()

    init {
        // When the Long converter gives null, guid becomes 0.
        property("guid", Long::class.javaObjectType, { it.guid }) { v, x -> v.guid = x ?: 0 }
        property("updateContentUrl", String::class.java, { it.updateContentUrl }) { v, x -> v.updateContentUrl = x }
    }
}
