/*
 * The owner sets up each picker before calling its pick method, because picking on a picker that
 * was never set up does nothing. The owner also forwards activity results and the saved and
 * restored state here. Only RESULT_OK results are handled, and both pickers report to the same
 * callback.
 */
package cz.jalmevel.et_kutils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.kbeanie.multipicker.api.CameraImagePicker
import com.kbeanie.multipicker.api.ImagePicker
import com.kbeanie.multipicker.api.Picker
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback

/**
 * Picks one image for [fragment] from the gallery or the camera and hands it to [callback].
 * The camera's output path is kept in the saved state, so a result arriving after the process
 * was recreated still finds its file.
 */
class EternalPickerHelper(val fragment: Fragment, val callback: ImagePickerCallback) {

    private var galleryPicker: ImagePicker? = null
    private var cameraPicker: CameraImagePicker? = null
    private var cameraOutputPath: String? = null

    fun setupGalleryPicker() {
        galleryPicker = ImagePicker(fragment).apply {
            setImagePickerCallback(callback)
        }
    }

    fun pickGallery() {
        galleryPicker?.pickImage()
    }

    fun setupCameraPicker() {
        cameraPicker = CameraImagePicker(fragment).apply {
            setImagePickerCallback(callback)
        }
    }

    fun pickCamera() {
        // The returned path of the camera's output file is kept for saveInstanceState.
        cameraOutputPath = cameraPicker?.pickImage()
    }

    fun handleOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            Picker.PICK_IMAGE_DEVICE -> {
                // After the process is recreated the picker is gone, so it is rebuilt before the
                // result is submitted.
                if (galleryPicker == null) setupGalleryPicker()
                galleryPicker?.submit(data)
            }
            Picker.PICK_IMAGE_CAMERA -> {
                if (cameraPicker == null) {
                    setupCameraPicker()
                    // A rebuilt camera picker no longer knows its output file. reinitialize hands
                    // it the path restored by loadInstanceState.
                    cameraPicker?.reinitialize(cameraOutputPath)
                }
                cameraPicker?.submit(data)
            }
        }
    }

    fun saveInstanceState(outState: Bundle) {
        outState.putString(CAMERA_OUTPUT_PATH, cameraOutputPath)
    }

    fun loadInstanceState(savedInstanceState: Bundle?) {
        // A missing key keeps the current path rather than clearing it.
        savedInstanceState?.getString(CAMERA_OUTPUT_PATH)?.let { cameraOutputPath = it }
    }

    companion object {
        private const val CAMERA_OUTPUT_PATH = "EternalPickerHelper.CAMERA_OUTPUT_PATH"
    }
}
