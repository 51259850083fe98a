/*
 * Converts between XML and PreparatorResponse with TikXml's streaming reader and writer. fromXml
 * creates an empty PreparatorResponse and looks up a binder for each child tag named entities,
 * attributeDataTypes or commands. The binder hands the child to that type's adapter from the
 * config and assigns the result straight to the mutable property. Unknown attributes, elements and
 * text are skipped or raise IOException, depending on exceptionOnUnreadXml. toXml writes the
 * non-null properties in a fixed order under one parent tag.
 */
package cz.taldatix.model

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter

import cz.jalmevel.et_importer.data.model.AttributeDataTypesXml
import cz.jalmevel.et_importer.data.model.Commands

import java.io.IOException
import java.util.HashMap

class `PreparatorResponse$$TypeAdapter` : TypeAdapter<PreparatorResponse> {
    /**
     * Binders write into PreparatorResponse itself since its properties are vars; no holder object
     * is needed, unlike for immutable types.
     */
    private val childElementBinders = HashMap<String, ChildElementBinder<PreparatorResponse>>()
    init {
        // Tag keys match the property names exactly, including case.
        childElementBinders.put("entities", object : ChildElementBinder<PreparatorResponse> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, xmlConfig: TikXmlConfig, value: PreparatorResponse) {
                // Assignment, not append: a second entities child replaces the first, so only the
                // last duplicate survives; the !! throws if no Entities adapter is registered.
                value.entities = xmlConfig.getTypeAdapter<Entities>(Entities::class.java)!!.fromXml(reader, xmlConfig)
            }
        })
        childElementBinders.put("attributeDataTypes", object : ChildElementBinder<PreparatorResponse> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, xmlConfig: TikXmlConfig, value: PreparatorResponse) {
                value.attributeDataTypes = xmlConfig.getTypeAdapter<AttributeDataTypesXml>(AttributeDataTypesXml::class.java)!!.fromXml(reader, xmlConfig)
            }
        })
        childElementBinders.put("commands", object : ChildElementBinder<PreparatorResponse> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, xmlConfig: TikXmlConfig, value: PreparatorResponse) {
                value.commands = xmlConfig.getTypeAdapter<Commands>(Commands::class.java)!!.fromXml(reader, xmlConfig)
            }
        })
    }

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, xmlConfig: TikXmlConfig): PreparatorResponse {
        // Properties stay null for any child tag absent from the input, so an element with no
        // children yields a response with all three null.
        val value = PreparatorResponse()
        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()
            // xmlns-prefixed names pass even in strict mode; other attributes throw when
            // exceptionOnUnreadXml is on and are otherwise skipped.
            if (xmlConfig.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                throw IOException("Could not map the xml attribute with the name '" + attributeName + "' at path " +
                        reader.getPath() + " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with" +
                        " TikXml.Builder().exceptionOnUnreadXml(false).build().")
            }

            reader.skipAttributeValue()
        }
        // Handles child elements and text in any order until neither remains at the parent's
        // closing tag.
        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                val elementTagName = reader.nextElementName()
                val binder = childElementBinders.get(elementTagName)
                if (binder != null) {
                    // The child adapter consumes the inside of the child; endElement then closes
                    // the child's tag before the next pass.
                    binder!!.fromXml(reader, xmlConfig, value)
                    reader.endElement()
                } else {
                    if (xmlConfig.exceptionOnUnreadXml()) {
                        throw IOException("Could not map the xml element with the tag name <" + elementTagName + "> at path '" +
                                reader.getPath() + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with" +
                                " TikXml.Builder().exceptionOnUnreadXml(false).build().")
                    }
                    // skipRemainingElement consumes the unknown child through its end, so no
                    // endElement is called on this path.
                    reader.skipRemainingElement()
                }
            } else if (reader.hasTextContent()) {
                if (xmlConfig.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element's text content at path '" +
                            reader.getPath() + " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with" +
                            " TikXml.Builder().exceptionOnUnreadXml(false).build().")
                }
                // Text directly inside the root is discarded in lenient mode.
                reader.skipTextContent()
            } else {
                // The parent's end tag is left for the caller.
                break
            }
        }
        return value
    }

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, xmlConfig: TikXmlConfig, value: PreparatorResponse?, tagName: String?) {
        // A null value writes nothing.
        if (value == null) {
            return
        }
        // The root tag defaults to preparatorResponse when the caller supplies none.
        if (tagName == null) {
            writer.beginElement("preparatorResponse")
        } else {
            writer.beginElement(tagName)
        }
        // Children are written in the order entities, attributeDataTypes, commands, whatever order
        // they were read in; null properties are omitted, so a fresh PreparatorResponse writes a
        // preparatorResponse element with no children.
        if (value.entities != null) {
            xmlConfig.getTypeAdapter<Entities>(Entities::class.java)!!.toXml(writer, xmlConfig, value.entities, "entities")
        }
        if (value.attributeDataTypes != null) {
            xmlConfig.getTypeAdapter<AttributeDataTypesXml>(AttributeDataTypesXml::class.java)!!.toXml(writer, xmlConfig, value.attributeDataTypes, "attributeDataTypes")
        }
        if (value.commands != null) {
            xmlConfig.getTypeAdapter<Commands>(Commands::class.java)!!.toXml(writer, xmlConfig, value.commands, "commands")
        }
        // Closes the root tag opened above.
        writer.endElement()
    }

}
