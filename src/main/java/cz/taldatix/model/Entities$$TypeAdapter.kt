/*
 * Converts Entities to and from XML. Entities has only read-only properties, so fromXml collects
 * children into a mutable ValueHolder while it loops over elements, then builds Entities once at
 * the end. Repeated HtmlItem, Control and Section tags append to lists created on their first
 * occurrence, while Content keeps only the last one read. Attributes, unknown tags and text are
 * rejected or skipped according to exceptionOnUnreadXml. toXml writes the non-null fields back
 * under one wrapping element.
 */
package cz.taldatix.model

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter

import cz.jalmevel.et_importer.data.model.Content

import java.io.IOException

class `Entities$$TypeAdapter` : TypeAdapter<Entities> {

    /**
     * Mutable scratch state for one fromXml call; a new holder is made per call, so separate
     * parses never share lists.
     */
    internal class ValueHolder {
        var sections: MutableList<Section>? = null
        var htmlItems: MutableList<HtmlItem>? = null
        var controls: MutableList<Control>? = null
        var content: Content? = null
    }

    /**
     * Keys are the exact capitalised tag names, unlike the Kotlin field names, so a lowercase
     * htmlItem tag finds no binder.
     */
    private val childElementBinders: MutableMap<String, ChildElementBinder<ValueHolder>>

    init {
        childElementBinders = HashMap()

        childElementBinders["HtmlItem"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, typeConverter: TikXmlConfig, value: ValueHolder) {
                // Lists start null and are created on the first matching tag, so input with no
                // HtmlItem children yields null, not an empty list.
                if(value.htmlItems == null) {
                    value.htmlItems = ArrayList<HtmlItem>()
                }

                value.htmlItems!!.add(typeConverter.getTypeAdapter(HtmlItem::class.java).fromXml(reader, typeConverter))
            }
        }

        childElementBinders["Control"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, typeConverter: TikXmlConfig, value: ValueHolder) {
                if(value.controls == null) {
                    value.controls = ArrayList<Control>()
                }

                value.controls!!.add(typeConverter.getTypeAdapter(Control::class.java).fromXml(reader, typeConverter))
            }
        }

        childElementBinders["Content"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, typeConverter: TikXmlConfig, value: ValueHolder) {
                // Single value: a second Content element replaces the first.
                value.content = typeConverter.getTypeAdapter(Content::class.java).fromXml(reader, typeConverter)
            }
        }

        childElementBinders["Section"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, typeConverter: TikXmlConfig, value: ValueHolder) {
                if(value.sections == null) {
                    value.sections = ArrayList<Section>()
                }

                // Items are appended in document order, e.g. three Section children give a
                // three-element list in that order.
                value.sections!!.add(typeConverter.getTypeAdapter(Section::class.java).fromXml(reader, typeConverter))
            }
        }
    }

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, typeConverter: TikXmlConfig): Entities {

        val value = ValueHolder()

        while(reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()

            // Entities maps no attributes; only xmlns-prefixed names pass in strict mode, and in
            // lenient mode every attribute is skipped.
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

                val childBinder = childElementBinders[tagName]

                if(childBinder != null) {
                    // The binder fills the holder, and endElement then closes the child it just
                    // read so the loop can look at the next sibling.
                    childBinder.fromXml(reader, typeConverter, value)
                    reader.endElement()
                } else {
                    if(typeConverter.exceptionOnUnreadXml()) {
                        throw IOException("Could not map the xml element with the tag name <" + tagName + ">" + " at path '" + reader.getPath() + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                    } else {
                        // Lenient mode discards the unknown element without touching the holder.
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
                // No element or text is left, so parsing of this element stops; the caller closes
                // it.
                break
            }
        }

        // The ArrayLists built above are passed as read-only Lists; any tag that never appeared
        // leaves its field null.
        return Entities(
            htmlItems = value.htmlItems,
            controls = value.controls,
            content = value.content,
            sections = value.sections
        )
    }

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, typeConverter: TikXmlConfig, value: Entities?, overridingXmlElementTagName: String?) {
        // A null value writes nothing; otherwise the tag is the parent's override or entities by
        // default.
        value?.let {

            if(overridingXmlElementTagName == null) {
                writer.beginElement("entities");
            } else {
                writer.beginElement(overridingXmlElementTagName);
            }

            // Each list item becomes its own sibling element, so interleaved input such as
            // Section, Control, Section is written back grouped: HtmlItems, Controls, Content,
            // then Sections.
            it.htmlItems?.forEach { v: HtmlItem ->
                typeConverter.getTypeAdapter(HtmlItem::class.java).toXml(writer, typeConverter, v, "HtmlItem");
            }

            it.controls?.forEach { v: Control ->
                typeConverter.getTypeAdapter(Control::class.java).toXml(writer, typeConverter, v, "Control");
            }

            it.content?.let {
                typeConverter.getTypeAdapter(Content::class.java).toXml(writer, typeConverter, it, "Content");
            }

            it.sections?.forEach { v: Section ->
                typeConverter.getTypeAdapter(Section::class.java).toXml(writer, typeConverter, v, "Section");
            }

            // Closes the wrapping element opened above, after all children have been written.
            writer.endElement()
        }

    }
}
