/*
 * Loads media from a local file under a key that tokenizer.addRandomToken derives from the URL,
 * then passes the loaded list to the callback.
 */
package ai.cyvevia.video.editor

import java.io.File

class AudioFileLoader(
    private val viewModel: EditorViewModel,
    private val url: String,
    private val filePath: String,
    private val callback: ExportListUpdater,
) {

    suspend fun load() {
        val mediaKey = viewModel.preRenderCache.keyProvider.run {
            tokenizer.addRandomToken(url)
        }
        val materials = viewModel.previewController.loadMediaList(File(filePath), mediaKey)
        callback(materials)
    }
}
