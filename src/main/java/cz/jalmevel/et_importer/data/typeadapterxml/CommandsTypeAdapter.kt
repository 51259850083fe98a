/*
 * Reading the commands XML also carries the commands out. Each delete command goes to the delete
 * callback as soon as its attributes are read, before later siblings are parsed. Deletions already
 * made therefore stand even if the read fails later. Unknown attributes, elements and text are
 * always skipped and never rejected, whatever the config says.
 */
package cz.jalmevel.et_importer.data.typeadapterxml

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.TypeAdapter

import cz.jalmevel.et_importer.data.model.Command
import cz.jalmevel.et_importer.data.model.Commands

import okhttp3.OkHttpClient

import java.io.IOException

/**
 * Reads <commands> with children <command type="delete" table="Section" guid="12"/> and runs each
 * delete command through [delete] (table name, guid) as it is read. [httpClient] is the importer's
 * client, as the client config hands it in.
 */
class CommandsTypeAdapter(
    private val delete: (table: String, guid: Long) -> Unit,
    private val httpClient: OkHttpClient
) : TypeAdapter<Commands> {

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): Commands {
        val commands = mutableListOf<Command>()
        while (reader.hasAttribute()) {
            reader.nextAttributeName()
            reader.skipAttributeValue()
        }
        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                if (reader.nextElementName() == "command") {
                    // guid stays at its default 0 when the command has no guid attribute.
                    val command = Command()
                    while (reader.hasAttribute()) {
                        when (reader.nextAttributeName()) {
                            "type" -> command.type = reader.nextAttributeValue()
                            "table" -> command.tableName = reader.nextAttributeValue()
                            "guid" -> command.guid = reader.nextAttributeValueAsLong()
                            else -> reader.skipAttributeValue()
                        }
                    }
                    commands += command
                    val table = command.tableName
                    // A command runs only when its type is exactly "delete" and it has a table.
                    // Other commands are still collected but do nothing. For example, <command
                    // type="delete" table="Section" guid="12"/> calls delete("Section", 12).
                    if (command.type == "delete" && table != null) delete(table, command.guid)
                }
                // Called for every child, command or not, so nested content is consumed and the
                // loop resumes at the next sibling.
                reader.skipRemainingElement()
            } else if (reader.hasTextContent()) {
                reader.skipTextContent()
            } else {
                break
            }
        }
        return Commands(commands)
    }

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: Commands?, overridingXmlElementTagName: String?) {
        value ?: return
        writer.beginElement(overridingXmlElementTagName ?: "commands")
        value.commands.forEach {
            writer.beginElement("command")
            // type and table are written only when set. guid is always written, as 0 when it was
            // never set.
            it.type?.let { type -> writer.attribute("type", type) }
            it.tableName?.let { table -> writer.attribute("table", table) }
            writer.attribute("guid", it.guid)
            writer.endElement()
        }
        writer.endElement()
    }
}
