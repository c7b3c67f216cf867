package matting

import ai.cyvevia.video.editor.cutout.CutoutViewModel
import java.io.File
import org.slf4j.helpers.g_2
import util.ImageSession

/**
 * The image and mask paths share folder and extension. Only the file name differs.
 */
class MaskFileSaver(
    private val folder: String,
    private val name: String,
    private val extension: String,
    private val maskName: String,
) {
    fun save() {
        val outputDir = CutoutViewModel.cutoutDir
        val imagePath = g_2.k(folder, name, extension)
        val maskPath = g_2.k(folder, maskName, extension)
        // ImageSession receives the image file and the mask path.
        ImageSession.saveFile(File(imagePath), maskPath)
    }
}
