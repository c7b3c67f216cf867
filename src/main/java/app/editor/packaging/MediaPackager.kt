/*
 * Checks the inputs, prepares the file through MediaPreparation, saves the result with
 * MediaExplorer to get segment paths, then asks preparation to process the brief's effective
 * entries by id. Failures go to the optional listener's onPackagingError and return null, and
 * success reports the paths on the main dispatcher.
 */
package app.editor.packaging

import ai.cyvevia.video.editor.interpolation.PackagingListenerAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import us.cyvevia.video.mediaexplorer.MediaExplorer
import us.cyvevia.video.preparation.MediaPreparation
import java.io.File

class MediaPackager(
    private val mediaExplorer: MediaExplorer,
    private val mediaPreparation: MediaPreparation
) {

    suspend fun packageVideo(id: String, file: File, listener: PackagingListenerAdapter?): List<String>? {
        // An empty id or a missing file fails before any preparation starts.
        if (id.isEmpty() || !file.exists()) {
            listener?.onPackagingError(Exception("parameter exception"))
            return null
        }

        // The wrapper forwards preparation messages and ERROR-type failures to the caller's
        // listener.
        val preparationListener =
            PackagingPreparationListener(
                listener
            )
        val brief = mediaPreparation.prepareFile(file, preparationListener)
        if (brief == null) {
            listener?.onPackagingError(Exception("media initialization process exception"))
            return null
        }

        val segmentPaths = mediaExplorer.saveMedia(id, brief)
        val indices = brief.effective.map { it.id }
        mediaPreparation.prepareAll(indices)
        // Only this callback is moved to Dispatchers.Main; the work above runs in the caller's
        // coroutine context.
        withContext(Dispatchers.Main) { listener?.onSegmentsReady(segmentPaths) }
        return segmentPaths
    }
}
