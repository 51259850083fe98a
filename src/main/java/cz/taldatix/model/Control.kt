/*
 * Holds one Control record as a Room entity keyed by guid and read from XML. Through IUpdatable,
 * guid is its identity, and updateFrom copies type, value and controlSection from another Control
 * while keeping its own guid.
 */
package cz.taldatix.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml
import cz.jalmevel.et_importer.data.model.IUpdatable

/** A control of the section [controlSection]: [type] 14 is its plain text. */
@Xml(name = "Control")
@Entity
data class Control(
    @PrimaryKey @PropertyElement var guid: Long = 0,
    @PropertyElement var type: Int? = null,
    @PropertyElement var value: String? = null,
    @PropertyElement var controlSection: Long? = null
) : IUpdatable<Control> {
    override fun getUpdatableGuid() = guid

    override fun updateFrom(other: Control) {
        type = other.type
        value = other.value
        controlSection = other.controlSection
    }
}
