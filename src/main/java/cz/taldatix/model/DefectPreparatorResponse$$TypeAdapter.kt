/*
 * Reads and writes DefectPreparatorResponse as XML through TikXml. fromXml creates an empty
 * response, handles every attribute, then loops over child elements and sends each known tag
 * (entities, attributeDataTypes, commands) to a binder in childElementBinders. Each binder hands
 * the work to the adapter for that field's type. Unknown tags and text content either throw or are
 * skipped, depending on exceptionOnUnreadXml. toXml does the reverse and writes only non-null
 * fields inside one wrapping element.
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

class `DefectPreparatorResponse$$TypeAdapter` : TypeAdapter<DefectPreparatorResponse> {

    /**
     * Maps exact, case-sensitive child tag names to binders that parse that child and assign it to
     * the response; filled once in init and only read afterwards.
     */
    private val childElementBinders: MutableMap<String, ChildElementBinder<DefectPreparatorResponse>>

    init {
        childElementBinders = HashMap()

        childElementBinders["entities"] = object : ChildElementBinder<DefectPreparatorResponse> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader,
                                 typeConverter: TikXmlConfig,
                                 value: DefectPreparatorResponse) {

                // If the entities tag repeats, each occurrence overwrites the previous value, so
                // the last one wins; the same holds for the other two binders.
                value.entities = typeConverter.getTypeAdapter(EntitiesDefect::class.java).fromXml(reader, typeConverter)
            }
        }

        childElementBinders["attributeDataTypes"] = object : ChildElementBinder<DefectPreparatorResponse> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader,
                                 typeConverter: TikXmlConfig,
                                 value: DefectPreparatorResponse) {

                value.attributeDataTypes = typeConverter.getTypeAdapter(AttributeDataTypesXml::class.java).fromXml(reader, typeConverter)
            }
        }

        childElementBinders["commands"] = object : ChildElementBinder<DefectPreparatorResponse> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader,
                                 typeConverter: TikXmlConfig,
                                 value: DefectPreparatorResponse) {

                value.commands = typeConverter.getTypeAdapter(Commands::class.java).fromXml(reader, typeConverter)
            }
        }
    }

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, typeConverter: TikXmlConfig): DefectPreparatorResponse {

        val value = DefectPreparatorResponse()

        // The response maps no attributes, so each one is either an error or skipped. Names
        // starting with xmlns are always skipped, so a namespace declaration such as xmlns:x never
        // fails the parse, even in strict mode.
        while(reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()

            if(typeConverter.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                throw IOException("Could not map the xml attribute with the name '" + attributeName + "' at path " + reader.getPath() + " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
            } else {
                reader.skipAttributeValue();
            }
        }

        while(true) {

            if(reader.hasElement()) {

                // beginElement must come before nextElementName. The binder then reads the child's
                // content and endElement closes it, which leaves the reader ready for the next
                // sibling.
                reader.beginElement()

                val tagName = reader.nextElementName()

                val childBinder = childElementBinders[tagName]

                if(childBinder != null) {
                    childBinder.fromXml(reader, typeConverter, value)
                    reader.endElement()
                } else {
                    if(typeConverter.exceptionOnUnreadXml()) {
                        throw IOException("Could not map the xml element with the tag name <" + tagName + ">" + " at path '" + reader.getPath() + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                    } else {
                        // Lenient mode discards the rest of the unknown element instead of binding
                        // it; endElement is not called on this branch.
                        reader.skipRemainingElement()
                    }
                }

            } else if(reader.hasTextContent()) {
                if(typeConverter.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element's text content at path '" + reader.getPath() + " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
                } else {
                    reader.skipTextContent();
                }
            } else {
                // Neither a child element nor text remains, so this element's content is used up;
                // closing the element itself is left to the caller, as this loop does for its own
                // children.
                break
            }
        }

        // Fields whose tags never appeared stay null.
        return value
    }

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, typeConverter: TikXmlConfig, value: DefectPreparatorResponse?, overridingXmlElementTagName: String?) {
        // A null value writes nothing, not even an empty element.
        value?.let {

            // A parent adapter passes its own tag name; a standalone write falls back to
            // defectPreparatorResponse.
            if(overridingXmlElementTagName == null) {
                writer.beginElement("defectPreparatorResponse");
            } else {
                writer.beginElement(overridingXmlElementTagName);
            }

            // Null fields are omitted, and output order is fixed as entities, attributeDataTypes,
            // commands, whatever order they had when read.
            it.entities?.let {
                typeConverter.getTypeAdapter(EntitiesDefect::class.java).toXml(writer, typeConverter, it, "entities");
            }

            it.attributeDataTypes?.let {
                typeConverter.getTypeAdapter(AttributeDataTypesXml::class.java).toXml(writer, typeConverter, it, "attributeDataTypes");
            }

            it.commands?.let {
                typeConverter.getTypeAdapter(Commands::class.java).toXml(writer, typeConverter, it, "commands");
            }

            writer.endElement()
        }

    }
}
