/*
 * Reads and writes Attribute objects as XML elements that carry every field as an XML attribute.
 * fromXml fills a fresh Attribute by looking up each attribute name in attributeBinders, then
 * consumes any child content without storing it. toXml always writes guid and writes the other
 * fields only when they are non-null. String fields pass through the config's String TypeConverter
 * in both directions, so the config needs one for String.
 */
package cz.taldatix.model

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.AttributeBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter

import java.io.IOException

class `Attribute$$TypeAdapter` : TypeAdapter<Attribute> {
    /**
     * Filled once in init and keyed by the exact attribute name; fromXml treats any name not in it
     * as unknown.
     */
    private val attributeBinders = HashMap<String, AttributeBinder<Attribute>>()

    init {
        // The reader parses numeric attributes itself, so guid="42" becomes 42L; text fields go
        // through text().
        attributeBinders["guid"] = AttributeBinder { reader, _, value -> value.guid = reader.nextAttributeValueAsLong() }
        attributeBinders["attributeItem"] = AttributeBinder { reader, _, value -> value.attributeItem = reader.nextAttributeValueAsLong() }
        attributeBinders["type"] = AttributeBinder { reader, _, value -> value.type = reader.nextAttributeValueAsInt() }
        attributeBinders["url"] = AttributeBinder { reader, config, value -> value.url = text(reader, config) }
        attributeBinders["value"] = AttributeBinder { reader, config, value -> value.value = text(reader, config) }
        attributeBinders["text"] = AttributeBinder { reader, config, value -> value.text = text(reader, config) }
    }

    /** Text goes through the String converter the client registers (it turns character references back). */
    private fun text(reader: XmlReader, config: TikXmlConfig): String? =
        config.getTypeConverter(String::class.java).read(reader.nextAttributeValue())

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): Attribute {
        val value = Attribute()
        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()
            val binder = attributeBinders[attributeName]
            if (binder != null) {
                binder.fromXml(reader, config, value)
            } else {
                // With exceptionOnUnreadXml on, an unknown name such as color fails the parse, but
                // namespace declarations like xmlns:x are let through. The value is skipped so
                // that the next name can be read.
                if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                    throw IOException("Could not map the xml attribute with the name '" + attributeName + "' at path " + reader.getPath() + " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                }
                reader.skipAttributeValue()
            }
        }
        // Runs only after all attributes are read. Attribute maps no child content, so with the
        // flag on any child element throws; otherwise each element is entered and skipped whole,
        // and text is always discarded.
        while (reader.hasElement() || reader.hasTextContent()) {
            if (reader.hasElement()) {
                if (config.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element at path '" + reader.getPath() + "' to java class. Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                }
                reader.beginElement()
                reader.skipRemainingElement()
            } else {
                reader.skipTextContent()
            }
        }
        // Attributes that never appeared keep their defaults: guid is 0 and the rest are null.
        return value
    }

    /**
     * A null value writes nothing; the tag is "Attribute" unless overridingXmlElementTagName is
     * given.
     */
    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: Attribute?, overridingXmlElementTagName: String?) {
        if (value == null) return
        writer.beginElement(overridingXmlElementTagName ?: "Attribute")
        // Written even when unset, so a default Item shows as guid="0".
        writer.attribute("guid", value.guid)
        value.attributeItem?.let { writer.attribute("attributeItem", it) }
        value.type?.let { writer.attribute("type", it) }
        value.url?.let { writer.attribute("url", config.getTypeConverter(String::class.java).write(it)) }
        value.value?.let { writer.attribute("value", config.getTypeConverter(String::class.java).write(it)) }
        value.text?.let { writer.attribute("text", config.getTypeConverter(String::class.java).write(it)) }
        writer.endElement()
    }
}
