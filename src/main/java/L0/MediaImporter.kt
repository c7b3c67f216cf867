/*
 * Checks that a file exists, then runs a MediaImportTask for it on the IO dispatcher.
 */
package L0

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import us.cyvevia.video.mediaexplorer.MediaExplorer
import us.cyvevia.video.preparation.MediaPreparation

/** 通过 MediaExplorer 与 MediaPreparation 导入媒体素材的入口 */
class MediaImporter(
    val mediaExplorer: MediaExplorer,
    val mediaPlanner: MediaPreparation,
    val mediaPreparation: MediaPreparation,
) {
    /**
     * Image formats that PreparationListener hands to ImagePreset.
     */
    val supportedFormats = setOf("mjpeg", "png", "bmp", "gif", "tiff")

    /** 传入文件路径，导入素材；文件不存在时返回 null。 */
    suspend fun importMedia(
        filePath: String,
        statusMessage: String,
        progressFlow: MutableStateFlow<String>?,
    ): List<*>? {
        val file = File(filePath)

        // A missing path returns null without switching dispatcher.
        if (!file.exists()) return null
        val context = Dispatchers.IO
        // The task receives this withContext scope, so its activity checks follow the caller's
        // cancellation.
        return withContext(context) {
            MediaImportTask(file, this@MediaImporter, progressFlow, statusMessage).execute(this)
        }
    }
}
