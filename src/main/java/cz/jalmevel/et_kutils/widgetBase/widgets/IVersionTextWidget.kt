/*
 * One callback, refreshActionBarDebugColor, taking and returning nothing.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets

interface IVersionTextWidget {
    fun refreshActionBarDebugColor()
}
