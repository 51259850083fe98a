/*
 * Maps Control's four fields to XML property elements by registering a name, a boxed type, a
 * getter for writing and a setter for reading for each one; a null guid is stored as 0.
 */
package cz.taldatix.model

import cz.jalmevel.et_importer.data.typeadapterxml.PropertyElementsTypeAdapter

class `Control$$TypeAdapter` : PropertyElementsTypeAdapter<Control>("Control") {
    override fun newValue() = Control()

    init {
        property("guid", Long::class.javaObjectType, { it.guid }) { v, x -> v.guid = x ?: 0 }
        property("type", Int::class.javaObjectType, { it.type }) { v, x -> v.type = x }
        property("value", String::class.java, { it.value }) { v, x -> v.value = x }
        property("controlSection", Long::class.javaObjectType, { it.controlSection }) { v, x -> v.controlSection = x }
    }
}
