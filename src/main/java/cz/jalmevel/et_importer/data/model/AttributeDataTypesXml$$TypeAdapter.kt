/*
 * Parses the attributeDataTypes element into an ordered map from attribute name to type name, and
 * writes the map back. fromXml first skips the element's own attributes, or rejects them when the
 * config asks for exceptions on unread XML. It then walks the children: each attribute child adds
 * a name and type pair. Other children and stray text are skipped, or fail the read in strict
 * mode. toXml emits one attribute child per map entry, in map order.
 */
package cz.jalmevel.et_importer.data.model

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter

import java.io.IOException

/** Reads <attributeDataTypes> whose children are <attribute name="..." type="..."/>. */
class `AttributeDataTypesXml$$TypeAdapter` : TypeAdapter<AttributeDataTypesXml> {

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, typeConverter: TikXmlConfig): AttributeDataTypesXml {

        // A LinkedHashMap keeps document order, so toXml writes the pairs back in the order they
        // were read. A repeated name keeps its first position but takes the last type.
        val types = LinkedHashMap<String, String>()

        while(reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()

            // Namespace declarations starting with xmlns are skipped even in strict mode.
            if(typeConverter.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                throw IOException("Could not map the xml attribute with the name '" + attributeName + "' at path " + reader.getPath() + " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
            } else {
                reader.skipAttributeValue();
            }
        }

        while(true) {

            if(reader.hasElement()) {

                reader.beginElement()

                val tagName = reader.nextElementName()

                if(tagName == "attribute") {
                    var name: String? = null
                    var type: String? = null
                    while(reader.hasAttribute()) {
                        when(reader.nextAttributeName()) {
                            "name" -> name = reader.nextAttributeValue()
                            "type" -> type = reader.nextAttributeValue()
                            else -> reader.skipAttributeValue()
                        }
                    }
                    // A child that lacks name or type is dropped silently, even in strict mode;
                    // for example, <attribute name="a"/> adds nothing.
                    if(name != null && type != null) types[name] = type
                    // Consumes the rest of the child, including any nested content, so the loop
                    // resumes at the next sibling.
                    reader.skipRemainingElement()
                } else {
                    if(typeConverter.exceptionOnUnreadXml()) {
                        throw IOException("Could not map the xml element with the tag name <" + tagName + ">" + " at path '" + reader.getPath() + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                    } else {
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
                // With no element and no text left, the element's content is used up.
                break
            }
        }

        return AttributeDataTypesXml(types)
    }

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, typeConverter: TikXmlConfig, value: AttributeDataTypesXml?, overridingXmlElementTagName: String?) {
        // A null value writes nothing, not even an empty element.
        value?.let {
            writer.beginElement(overridingXmlElementTagName ?: "attributeDataTypes")
            it.types.forEach { (name, type) ->
                writer.beginElement("attribute").attribute("name", name).attribute("type", type).endElement()
            }
            writer.endElement()
        }
    }
}
