/*
 * Converts between XML and EntitiesDefect with TikXml's streaming reader and writer. Reading
 * collects child Item and Attribute elements into a mutable ValueHolder through a
 * tag-name-to-binder map. Each binder delegates to the child type's adapter from the config, and
 * the immutable data class is built once the parent's content runs out. Writing emits all Item
 * children, then all Attribute children, inside one parent element. fromXml expects the reader
 * just inside the parent's opening tag, and the caller closes that tag after it returns.
 */
package cz.taldatix.model

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter

import java.io.IOException
import java.util.ArrayList
import java.util.HashMap

class `EntitiesDefect$$TypeAdapter` : TypeAdapter<EntitiesDefect> {
    /**
     * Keyed by exact, case-sensitive tag name; filled once in init and only read afterwards, so
     * every fromXml call on this instance shares the same map.
     */
    private val childElementBinders = HashMap<String, ChildElementBinder<ValueHolder>>()
    init {
        childElementBinders.put("Item", object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, xmlConfig: TikXmlConfig, value: ValueHolder) {
                // The list is created on the first matching child, so input with no Item children
                // leaves items null rather than empty.
                if (value.items == null) value.items = ArrayList()
                // The !! throws if the config has no Item adapter; the nested adapter reads the
                // child's content and leaves its closing tag for the loop in fromXml.
                value.items!!.add(xmlConfig.getTypeAdapter<Item>(cz.taldatix.model.Item::class.java)!!.fromXml(reader, xmlConfig))
            }
        })
        childElementBinders.put("Attribute", object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, xmlConfig: TikXmlConfig, value: ValueHolder) {
                // Same lazy creation as for items; repeated Attribute tags append in document
                // order.
                if (value.attributes == null) value.attributes = ArrayList()
                value.attributes!!.add(xmlConfig.getTypeAdapter<Attribute>(cz.taldatix.model.Attribute::class.java)!!.fromXml(reader, xmlConfig))
            }
        })
    }

    /**
     * Inner helper class for immutable types
     */
    class ValueHolder {
        var items: MutableList<Item>? = null
        var attributes: MutableList<Attribute>? = null

    }

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, xmlConfig: TikXmlConfig): EntitiesDefect {
        // A holder is needed because EntitiesDefect has only vals, so children are gathered here
        // and the constructor is called once at the end.
        val valueHolder = ValueHolder()
        // Attributes belong to the opening tag and must be consumed before any child content is
        // read; none of them map to fields here.
        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()
            // Namespace declarations such as xmlns or xmlns:x pass even in strict mode; any other
            // attribute throws when strict and is otherwise skipped.
            if (xmlConfig.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                throw IOException("Could not map the xml attribute with the name '" + attributeName + "' at path " +
                        reader.getPath() + " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with" +
                        " TikXml.Builder().exceptionOnUnreadXml(false).build().")
            }

            reader.skipAttributeValue()
        }
        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                val elementTagName = reader.nextElementName()
                val binder = childElementBinders.get(elementTagName)
                if (binder != null) {
                    binder!!.fromXml(reader, xmlConfig, valueHolder)
                    // Closes the child tag that the binder's adapter left open.
                    reader.endElement()
                } else {
                    if (xmlConfig.exceptionOnUnreadXml()) {
                        throw IOException("Could not map the xml element with the tag name <" + elementTagName + "> at path '" +
                                reader.getPath() + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with" +
                                " TikXml.Builder().exceptionOnUnreadXml(false).build().")
                    }
                    // Unknown child in lenient mode: skipRemainingElement consumes the rest of it,
                    // so no endElement call follows on this path.
                    reader.skipRemainingElement()
                }
            } else if (reader.hasTextContent()) {
                if (xmlConfig.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element's text content at path '" +
                            reader.getPath() + " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with" +
                            " TikXml.Builder().exceptionOnUnreadXml(false).build().")
                }
                // Stray text between children is dropped in lenient mode.
                reader.skipTextContent()
            } else {
                // With no element or text left, the parent's closing tag is next; it is left for
                // the caller to end.
                break
            }
        }

        // Example: <entities><Item/><Attribute/><Item/></entities> yields items of size 2 and
        // attributes of size 1.
        return EntitiesDefect(valueHolder.items, valueHolder.attributes)
    }

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, xmlConfig: TikXmlConfig, value: EntitiesDefect?, tagName: String?) {
        // A null value writes nothing, not even an empty tag.
        if (value == null) {
            return
        }
        // Parents pass their own tag name; a null tagName falls back to the @Xml name entities.
        if (tagName == null) {
            writer.beginElement("entities");
        } else {
            writer.beginElement(tagName);
        }

        // Null and empty lists both write no children, so reading back gives null either way, and
        // Items are always written before Attributes whatever their original interleaving.
        if (value.items != null) {
            for (element in value.items!!) { // Iteration over a List
                xmlConfig.getTypeAdapter<Item>(cz.taldatix.model.Item::class.java)!!.toXml(writer, xmlConfig, element, "Item")
            }

        }
        if (value.attributes != null) {
            for (element in value.attributes!!) {
                // Iteration over a List
                xmlConfig.getTypeAdapter<Attribute>(cz.taldatix.model.Attribute::class.java)!!.toXml(writer, xmlConfig, element, "Attribute")
            }

        }

        // Closes the parent element, matching the single beginElement above.
        writer.endElement()
    }

}
