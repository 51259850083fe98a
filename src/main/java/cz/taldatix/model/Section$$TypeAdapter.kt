/*
 * Binds each Section field to an XML property element of the same name for
 * PropertyElementsTypeAdapter. For each field it gives a getter, used when writing, and a setter,
 * used when reading. newValue supplies the empty Section that the setters fill.
 */
package cz.taldatix.model

import cz.jalmevel.et_importer.data.type.StringPath
import cz.jalmevel.et_importer.data.typeadapterxml.PropertyElementsTypeAdapter

import java.util.Date

class `Section$$TypeAdapter` : PropertyElementsTypeAdapter<Section>("Section") {
    override fun newValue() = Section()

    init {
        // guid is a non-null Long on Section, so a missing or null value is stored as 0. The boxed
        // javaObjectType class lets the value arrive as null in the first place.
        property("guid", Long::class.javaObjectType, { it.guid }) { v, x -> v.guid = x ?: 0 }
        property("sectionSection", Long::class.javaObjectType, { it.sectionSection }) { v, x -> v.sectionSection = x }
        property("title", String::class.java, { it.title }) { v, x -> v.title = x }
        property("subtitle", String::class.java, { it.subtitle }) { v, x -> v.subtitle = x }
        property("type", Int::class.javaObjectType, { it.type }) { v, x -> v.type = x }
        property("url", String::class.java, { it.url }) { v, x -> v.url = x }
        property("externalUrl", String::class.java, { it.externalUrl }) { v, x -> v.externalUrl = x }
        property("iconUrl", String::class.java, { it.iconUrl }) { v, x -> v.iconUrl = x }
        property("imagePath", StringPath::class.java, { it.imagePath }) { v, x -> v.imagePath = x }
        property("searchText", String::class.java, { it.searchText }) { v, x -> v.searchText = x }
        property("sortIndex", Int::class.javaObjectType, { it.sortIndex }) { v, x -> v.sortIndex = x }
        property("startDate", Date::class.java, { it.startDate }) { v, x -> v.startDate = x }
        textProperty("latitude", { _, v -> v.latitude?.toString() }) { _, v, t -> v.latitude = t?.toDoubleOrNull() }
        textProperty("longitude", { _, v -> v.longitude?.toString() }) { _, v, t -> v.longitude = t?.toDoubleOrNull() }
        property("singleActivity", Boolean::class.javaObjectType, { it.singleActivity }) { v, x -> v.singleActivity = x }
    }
}
