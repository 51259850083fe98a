package cz.taldatix.model

import com.tickaroo.tikxml.annotation.Xml

/**
 * A value attached to the [Item] whose guid is [attributeItem]; [type] is an
 * [cz.taldatix.constant.AttributeType] value.
 */
@Xml(name = "Attribute")
class Attribute {
    @com.tickaroo.tikxml.annotation.Attribute var guid: Long = 0
    @com.tickaroo.tikxml.annotation.Attribute var attributeItem: Long? = null
    @com.tickaroo.tikxml.annotation.Attribute var type: Int? = null
    @com.tickaroo.tikxml.annotation.Attribute var url: String? = null
    @com.tickaroo.tikxml.annotation.Attribute var value: String? = null
    @com.tickaroo.tikxml.annotation.Attribute var text: String? = null
}
