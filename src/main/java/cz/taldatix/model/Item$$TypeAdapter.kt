/*
 * Reads and writes Item objects as XML elements whose fields are all XML attributes. fromXml
 * dispatches each attribute name through attributeBinders, then drains any child content without
 * storing it. toXml always writes guid and writes the rest only when they are non-null. Title,
 * subtitle, text and place go through the config's String TypeConverter in both directions, while
 * the coordinates are plain doubles.
 */
package cz.taldatix.model

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.AttributeBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter

import java.io.IOException

class `Item$$TypeAdapter` : TypeAdapter<Item> {
    /**
     * Built in init, before any parse, and keyed by the exact attribute name.
     */
    private val attributeBinders = HashMap<String, AttributeBinder<Item>>()

    init {
        attributeBinders["guid"] = AttributeBinder { reader, _, value -> value.guid = reader.nextAttributeValueAsLong() }
        attributeBinders["title"] = AttributeBinder { reader, config, value -> value.title = text(reader, config) }
        attributeBinders["subtitle"] = AttributeBinder { reader, config, value -> value.subtitle = text(reader, config) }
        attributeBinders["text"] = AttributeBinder { reader, config, value -> value.text = text(reader, config) }
        // The reader parses coordinates as doubles, so latitude="50.087" gives 50.087, and they
        // are written back without a converter.
        attributeBinders["latitude"] = AttributeBinder { reader, _, value -> value.latitude = reader.nextAttributeValueAsDouble() }
        attributeBinders["longitude"] = AttributeBinder { reader, _, value -> value.longitude = reader.nextAttributeValueAsDouble() }
        attributeBinders["place"] = AttributeBinder { reader, config, value -> value.place = text(reader, config) }
    }

    /** Text goes through the String converter the client registers (it turns character references back). */
    private fun text(reader: XmlReader, config: TikXmlConfig): String? =
        config.getTypeConverter(String::class.java).read(reader.nextAttributeValue())

    /**
     * Attributes must be read before content, since the reader offers an element's attributes
     * ahead of its children.
     */
    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): Item {
        val value = Item()
        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()
            val binder = attributeBinders[attributeName]
            if (binder != null) {
                binder.fromXml(reader, config, value)
            } else {
                // An unknown name fails the parse only when exceptionOnUnreadXml is on and the
                // name is not an xmlns declaration; otherwise its value is skipped so the loop can
                // reach the next name.
                if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                    throw IOException("Could not map the xml attribute with the name '" + attributeName + "' at path " + reader.getPath() + " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                }
                reader.skipAttributeValue()
            }
        }
        // Item maps no children: with the flag on, the first child element throws, and otherwise
        // elements are skipped whole and text is dropped.
        while (reader.hasElement() || reader.hasTextContent()) {
            if (reader.hasElement()) {
                if (config.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element at path '" + reader.getPath() + "' to java class. Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                }
                // beginElement enters the child so that skipRemainingElement can consume it up to
                // its end tag.
                reader.beginElement()
                reader.skipRemainingElement()
            } else {
                reader.skipTextContent()
            }
        }
        // Attributes that never appeared keep their defaults: guid is 0 and the other fields are
        // null.
        return value
    }

    /**
     * A null value writes nothing; the tag is "Item" unless overridingXmlElementTagName is given.
     */
    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: Item?, overridingXmlElementTagName: String?) {
        if (value == null) return
        writer.beginElement(overridingXmlElementTagName ?: "Item")
        writer.attribute("guid", value.guid)
        value.title?.let { writer.attribute("title", config.getTypeConverter(String::class.java).write(it)) }
        value.subtitle?.let { writer.attribute("subtitle", config.getTypeConverter(String::class.java).write(it)) }
        value.text?.let { writer.attribute("text", config.getTypeConverter(String::class.java).write(it)) }
        // Coordinates are written only when set, so an Item without them round-trips without
        // latitude or longitude attributes.
        value.latitude?.let { writer.attribute("latitude", it) }
        value.longitude?.let { writer.attribute("longitude", it) }
        value.place?.let { writer.attribute("place", config.getTypeConverter(String::class.java).write(it)) }
        writer.endElement()
    }
}
