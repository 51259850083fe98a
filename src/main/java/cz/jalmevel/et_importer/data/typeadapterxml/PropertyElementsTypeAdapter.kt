/*
 * Generic TikXml adapter for entities whose fields are child elements holding text. Subclasses
 * call property or textProperty in their init. Each call registers a reader under the tag name and
 * appends a writer to a list. fromXml makes a fresh value with newValue and routes each child
 * element to the reader for its tag. toXml runs the writers in declaration order. A property
 * declared after a read or write has started is not used by that call.
 */
package cz.jalmevel.et_importer.data.typeadapterxml

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter

import java.io.IOException

/**
 * The body of the TikXml type adapters of imported rows (`<Name>$$TypeAdapter`): each field is a
 * property element (`<title>text</title>`) whose text goes through the config's type converter
 * for the field's type, as the preparator's client config registers them.
 */
abstract class PropertyElementsTypeAdapter<T : Any>(private val tagName: String) : TypeAdapter<T> {

    /**
     * Keyed by tag name. Declaring the same name twice replaces its reader but appends a second
     * writer.
     */
    private val childElementBinders: MutableMap<String, ChildElementBinder<T>> = HashMap()
    private val writers = mutableListOf<(TikXmlConfig, T, XmlWriter) -> Unit>()

    abstract fun newValue(): T

    /** Declares the property element [name] of type [type]: [get] and [set] reach the field. */
    protected fun <V : Any> property(name: String, type: Class<V>, get: (T) -> V?, set: (T, V?) -> Unit) =
        textProperty(name, { config, value -> get(value)?.let { config.getTypeConverter(type).write(it) } }) { config, value, text ->
            set(value, config.getTypeConverter(type).read(text))
        }

    /** Declares the property element [name] read and written as its text. */
    protected fun textProperty(name: String, get: (TikXmlConfig, T) -> String?, set: (TikXmlConfig, T, String?) -> Unit) {
        // The binder ignores the child's attributes and passes its text to set, or null when the
        // element has no text. The caller closes the element.
        childElementBinders[name] = object : ChildElementBinder<T> {
            override fun fromXml(reader: XmlReader, typeConverter: TikXmlConfig, value: T) {
                while (reader.hasAttribute()) {
                    reader.nextAttributeName()
                    reader.skipAttributeValue()
                }
                set(typeConverter, value, if (reader.hasTextContent()) reader.nextTextContent() else null)
            }
        }
        // A null text writes nothing, so an unset field produces no element rather than an empty
        // one.
        writers += { typeConverter, value, writer ->
            get(typeConverter, value)?.let { writer.beginElement(name).textContent(it).endElement() }
        }
    }

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, typeConverter: TikXmlConfig): T {

        // Fields start at newValue's defaults, and a child missing from the XML leaves its field
        // untouched.
        val value = newValue()

        while(reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()

            // Namespace declarations are allowed even in strict mode.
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
                    childBinder.fromXml(reader, typeConverter, value)
                    // The binder does not close the child, so it is closed here before the next
                    // sibling is read.
                    reader.endElement()
                } else {
                    // An unknown tag fails the whole read only in strict mode; otherwise it is
                    // skipped with its content.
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
                break
            }
        }

        return value
    }

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, typeConverter: TikXmlConfig, value: T?, overridingXmlElementTagName: String?) {
        // A null value writes nothing.
        value?.let {
            // A parent can override the element name; otherwise the constructor's tag is used, for
            // example Content.
            writer.beginElement(overridingXmlElementTagName ?: tagName)
            writers.forEach { write -> write(typeConverter, it, writer) }
            writer.endElement()
        }
    }
}
