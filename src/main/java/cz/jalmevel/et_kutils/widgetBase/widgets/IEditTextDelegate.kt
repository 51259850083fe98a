/*
 * Receives changed text together with a validity flag.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets

interface IEditTextDelegate {
    fun afterTextChanged(s: String, valid: Boolean)
}
