// Stand-in for multipicker's gallery picker (com.kbeanie.multipicker.api.ImagePicker), because the
// served multipicker is built on the pre-AndroidX support library. pickImage asks the system for an
// image for the fragment's result (Picker.PICK_IMAGE_DEVICE); submit(data) copies the chosen image
// into the app's pictures folder and hands it, with a thumbnail, to the callback.
package com.kbeanie.multipicker.api

import android.content.Intent
import androidx.fragment.app.Fragment
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback

class ImagePicker(private val fragment: Fragment) {
    private var callback: ImagePickerCallback? = null

    fun setImagePickerCallback(callback: ImagePickerCallback) {
        this.callback = callback
    }

    fun pickImage() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
        fragment.startActivityForResult(intent, Picker.PICK_IMAGE_DEVICE)
    }

    fun submit(data: Intent?) {
        val uri = data?.data
        if (uri == null) {
            callback?.onError("No image was chosen")
            return
        }
        val context = fragment.requireContext()
        val file = ImageFiles.newImageFile(context)
        try {
            context.contentResolver.openInputStream(uri)!!.use { input ->
                file.outputStream().use { input.copyTo(it) }
            }
        } catch (e: Exception) {
            file.delete()
            callback?.onError(e.message ?: "The image could not be read")
            return
        }
        ImageFiles.deliver(file, callback)
    }
}
