// Stand-in for multipicker's camera picker (com.kbeanie.multipicker.api.CameraImagePicker), because
// the served multipicker is built on the pre-AndroidX support library. pickImage asks the camera to
// write a new file in the app's pictures folder (shared through AMPFileProvider) for the fragment's
// result (Picker.PICK_IMAGE_CAMERA) and returns its path, which reinitialize restores after the
// fragment is recreated; submit hands the photo, with a thumbnail, to the callback.
package com.kbeanie.multipicker.api

import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback
import java.io.File

class CameraImagePicker(private val fragment: Fragment) {
    private var callback: ImagePickerCallback? = null
    private var path: String? = null

    fun setImagePickerCallback(callback: ImagePickerCallback) {
        this.callback = callback
    }

    fun pickImage(): String? {
        val context = fragment.requireContext()
        val file = ImageFiles.newImageFile(context)
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.multipicker.fileprovider", file)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        path = file.absolutePath
        fragment.startActivityForResult(intent, Picker.PICK_IMAGE_CAMERA)
        return path
    }

    fun reinitialize(path: String?) {
        this.path = path
    }

    fun submit(data: Intent?) {
        val file = path?.let { File(it) }
        if (file == null || file.length() == 0L) {
            callback?.onError("The camera took no photo")
            return
        }
        ImageFiles.deliver(file, callback)
    }
}
