/*
 * Places an icon can be shown in; Icon defaults to GENERAL.
 */
package cz.taldatix.util

enum class IconType {
    DASHBOARD, TOOLBAR, BOTTOM_NAV_BAR, LIST_ITEM, GENERAL
}
