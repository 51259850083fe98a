/*
 * Immutable result of reading an entities element: lists of Item and Attribute children, each null
 * when none appear.
 */
package cz.taldatix.model

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml

@Xml(name = "entities")
data class EntitiesDefect(@Element val items: List<Item>? = null,
                          @Element val attributes: List<Attribute>? = null)
