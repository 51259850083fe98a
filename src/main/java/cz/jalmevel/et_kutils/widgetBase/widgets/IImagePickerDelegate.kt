/*
 * Receives a new photo path and thumbnail path, both nullable.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets

interface IImagePickerDelegate {
    fun photoChanged(path: String?, thumbnailPath: String?)
}
