/*
 * Receives a scanned code as a string.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets

interface IQRCodeScannerDelegate {
    fun received(code: String)
}
