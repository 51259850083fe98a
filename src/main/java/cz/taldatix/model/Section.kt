/*
 * Defines a section as both a Room entity, keyed by guid, and an XML element. The element's fields
 * arrive through property elements. As an IUpdatable, an existing row can take a newly parsed
 * copy's values in place through updateFrom, matched by the guid that getUpdatableGuid returns.
 * ImporterConverters lets Room store the Date and StringPath fields.
 */
package cz.taldatix.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml
import cz.jalmevel.et_importer.data.model.IUpdatable
import cz.jalmevel.et_importer.data.type.StringPath
import cz.taldatix.data.ImporterConverters
import java.util.Date

/**
 * A section of the imported content: a page, a list entry or a place. [sectionSection] is the
 * parent section; the app's section_role table says which sections are tabs and tiles.
 */
@Xml(name = "Section")
@Entity
@TypeConverters(ImporterConverters::class)
open class Section : IUpdatable<Section> {
    /**
     * Serves as the Room primary key and also as the identity returned by getUpdatableGuid, so two
     * copies with the same guid count as the same section.
     */
    @PrimaryKey @PropertyElement var guid: Long = 0
    @PropertyElement var sectionSection: Long? = null
    @PropertyElement var title: String? = null
    @PropertyElement var subtitle: String? = null
    @PropertyElement var type: Int? = null
    @PropertyElement var url: String? = null
    @PropertyElement var externalUrl: String? = null
    @PropertyElement var iconUrl: String? = null
    @PropertyElement var imagePath: StringPath? = null
    @PropertyElement var searchText: String? = null
    @PropertyElement var sortIndex: Int? = null
    @PropertyElement var startDate: Date? = null
    @PropertyElement var latitude: Double? = null
    @PropertyElement var longitude: Double? = null
    /**
     * Room stores this in the column single_activity rather than one named after the property.
     */
    @ColumnInfo(name = "single_activity") @PropertyElement var singleActivity: Boolean? = null

    override fun getUpdatableGuid() = guid

    /**
     * Copies all fourteen fields except guid, the identity, from other. Nulls are copied too, so a
     * field absent from the newer copy is cleared here, not kept.
     */
    override fun updateFrom(other: Section) {
        sectionSection = other.sectionSection
        title = other.title
        subtitle = other.subtitle
        type = other.type
        url = other.url
        externalUrl = other.externalUrl
        iconUrl = other.iconUrl
        imagePath = other.imagePath
        searchText = other.searchText
        sortIndex = other.sortIndex
        startDate = other.startDate
        latitude = other.latitude
        longitude = other.longitude
        singleActivity = other.singleActivity
    }
}
