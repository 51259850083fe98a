package cz.jalmevel.et_importer.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.Xml

/** A command of an import: [type] "delete" removes the row [guid] from the table [tableName]. */
@Xml(name = "command")
@Entity
data class Command(
    @PrimaryKey @Attribute var guid: Long = 0,
    @Attribute(name = "table") var tableName: String? = null,
    @Attribute var type: String? = null
)
