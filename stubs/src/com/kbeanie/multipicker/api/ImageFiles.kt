// Part of the multipicker stand-in (the served multipicker is built on the pre-AndroidX support
// library): where picked images are kept, and their thumbnails.
package com.kbeanie.multipicker.api

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback
import com.kbeanie.multipicker.api.entity.ChosenImage
import java.io.File

internal object ImageFiles {
    private const val THUMBNAIL_SIZE = 480

    fun newImageFile(context: Context): File {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: File(context.filesDir, "Pictures")
        dir.mkdirs()
        return File(dir, "IMG_${System.currentTimeMillis()}.jpg")
    }

    /** Gives the image and its thumbnail to the callback, or an error when it is not an image. */
    fun deliver(file: File, callback: ImagePickerCallback?) {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            callback?.onError("Not an image: ${file.name}")
            return
        }
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= THUMBNAIL_SIZE) sample *= 2
        val thumbnail = BitmapFactory.decodeFile(file.absolutePath, BitmapFactory.Options().apply { inSampleSize = sample })
        val thumbFile = thumbnail?.let { bitmap ->
            File(file.parentFile, "thumb_${file.name}").also { out ->
                out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
            }
        }
        callback?.onImagesChosen(mutableListOf(
            ChosenImage(file.absolutePath, thumbFile?.absolutePath, bounds.outWidth, bounds.outHeight)))
    }
}
