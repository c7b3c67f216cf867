package util

import java.io.File

/**
 * Saves picture files for the cutout's mask files (MaskFileSaver): [saveFile] writes the image
 * file's bytes under the mask path, replacing an older file there.
 */
object ImageSession {
    @JvmStatic
    fun saveFile(image: File, path: String) {
        image.copyTo(File(path), overwrite = true)
    }
}
