/*
 * Joins folder, name and extension with no separator added, so folder needs its own trailing
 * separator, then hands both paths to ImageSession.saveFile.
 */
package matting

import java.io.File
import util.ImageSession

class MaskFileSaver(
    private val folder: String,
    private val name: String,
    private val extension: String,
    private val maskName: String,
) {
    fun save() {
        val imagePath = folder + name + extension
        val maskPath = folder + maskName + extension
        ImageSession.saveFile(File(imagePath), maskPath)
    }
}
