package cz.jalmevel.et_importer.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

/** The imported content's own record: where the next import is downloaded from. */
@Xml(name = "Content")
@Entity
data class Content(
    @PrimaryKey @PropertyElement var guid: Long = 0,
    @PropertyElement var updateContentUrl: String? = null
) : IUpdatable<Content> {
    override fun getUpdatableGuid() = guid

    override fun updateFrom(other: Content) {
        updateContentUrl = other.updateContentUrl
    }
}
