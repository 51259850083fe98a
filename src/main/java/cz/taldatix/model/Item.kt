package cz.taldatix.model

import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.Xml
import cz.jalmevel.et_importer.data.type.StringPath

/** A defect the server holds for the user (its state, image and comments come as [Attribute]s). */
@Xml(name = "Item")
class Item {
    @Attribute var guid: Long = 0
    @Attribute var title: String? = null
    @Attribute var subtitle: String? = null
    @Attribute var text: String? = null
    @Attribute var latitude: Double? = null
    @Attribute var longitude: Double? = null
    @Attribute var place: String? = null

    /** A thumbnail kept on this device for the defect (not in the XML). */
    var thumbnailPath: StringPath? = null
}
