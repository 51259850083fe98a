package cz.jalmevel.et_importer.data.model

import com.tickaroo.tikxml.annotation.Xml

/** The data types the preparator declares for its attributes: attribute name to type name. */
@Xml(name = "attributeDataTypes")
class AttributeDataTypesXml(val types: Map<String, String> = emptyMap())
