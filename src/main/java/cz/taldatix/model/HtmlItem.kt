/*
 * Holds one HtmlItem record as a Room entity keyed by guid and read from XML. Through IUpdatable,
 * guid identifies the record, and updateFrom copies htmlBlocks and htmlItemSection from another
 * HtmlItem while keeping its own guid.
 */
package cz.taldatix.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml
import cz.jalmevel.et_importer.data.model.IUpdatable

/** The HTML blocks (JSON the BlockRenderer reads) of the section [htmlItemSection]. */
@Xml(name = "HtmlItem")
@Entity
data class HtmlItem(
    @PrimaryKey @PropertyElement var guid: Long = 0,
    @PropertyElement var htmlBlocks: String? = null,
    @PropertyElement var htmlItemSection: Long? = null
) : IUpdatable<HtmlItem> {
    override fun getUpdatableGuid() = guid

    override fun updateFrom(other: HtmlItem) {
        htmlBlocks = other.htmlBlocks
        htmlItemSection = other.htmlItemSection
    }
}
