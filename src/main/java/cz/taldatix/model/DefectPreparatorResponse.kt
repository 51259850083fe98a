/*
 * Holds the three optional parts of the response; each stays null when its XML child is absent,
 * and the adapter assigns them directly.
 */
package cz.taldatix.model

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml

import cz.jalmevel.et_importer.data.model.AttributeDataTypesXml
import cz.jalmevel.et_importer.data.model.Commands

@Xml
class DefectPreparatorResponse {
    @Element
    var entities: EntitiesDefect? = null

    @Element
    var attributeDataTypes: AttributeDataTypesXml? = null

    @Element
    var commands: Commands? = null

}
