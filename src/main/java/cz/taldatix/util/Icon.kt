/*
 * Holds what IconUtils needs to resolve a drawable: a url, an optional tint, a type, a state and
 * an optional order of icon sets.
 */
package cz.taldatix.util

import android.graphics.drawable.Drawable

class Icon(
    url: String? = null,
    tint: Int? = null,
    type: IconType = IconType.GENERAL,
    state: IconStateType = IconStateType.DEFAULT,
    var setList: List<String>? = null
) {
    // Blank urls fall back to the placeholder asset
    val url: String = url?.takeIf { it.isNotBlank() } ?: "assets://uk_placeholder"
    /**
     * Resolved again on every read through IconUtils.icon16, so later changes to tint, state or
     * setList affect the next read.
     */
    val drawable: Drawable
        get() = IconUtils.icon16(this)
    var tint: Int? = tint

    var type: IconType = type

    var state: IconStateType = state

}
