package cz.jalmevel.et_importer.util

import java.io.File

object PreparatorUtils {
    /**
     * What Glide loads for an imported image path: the file itself when the path names a file on
     * the device, else null (the caller then loads the path as an address).
     */
    fun getImageToLoadByGlide(path: String?): String? =
        path?.takeIf { it.startsWith("/") && File(it).isFile }
}
