package ai.cyvevia.video.editor.trackpanel.panel.cache

import android.graphics.Bitmap

/**
 * Callers must handle a null result when no thumbnail can be produced.
 */
interface ImageThumbnailManager {
    /**
     * Loads a thumbnail for the given source file.
     * @param filePath the path to the source file from which to get the thumbnail
     */
    fun loadThumbnail(filePath: String): Bitmap?
}
