package cz.jalmevel.et_importer.data.model

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml

/** The commands of an import, read (and run) by typeadapterxml.CommandsTypeAdapter. */
@Xml(name = "commands")
class Commands(@Element val commands: List<Command> = emptyList())
