/*
 * Parsed entity children with read-only fields; every field defaults to null, which its adapter
 * keeps when no matching element appears.
 */
package cz.taldatix.model

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml

import cz.jalmevel.et_importer.data.model.Content

@Xml(name = "entities")
data class Entities(
    @Element
    val sections: List<Section>? = null,
    @Element
    val htmlItems: List<HtmlItem>? = null,
    @Element
    val controls: List<Control>? = null,
    @Element
    val content: Content? = null
)
