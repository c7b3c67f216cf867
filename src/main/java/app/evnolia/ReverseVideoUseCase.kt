/*
 * Produces a reversed copy of a video layer's source media. It finds the source path, prepares a
 * working folder in app storage, and runs ReverseVideoGenerator on the IO dispatcher. The
 * generator receives this use case itself and reads the repository and pending loader through the
 * two getter aliases. A missing composition, guid, video content or source path ends the call
 * silently.
 */
package app.evnolia

import ai.cyvevia.video.editor.remap.reversevideo.ProgressListener
import android.content.Context
import app.timeline2.Layer2
import app.timeline2.VideoContent as Video
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import us.cyvevia.video.mediaexplorer.MediaExplorer
import us.cyvevia.video.preparation.MediaPreparation
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

class ReverseVideoUseCase(
    val mediaPreparation: MediaPreparation,
    val mediaExplorer: MediaExplorer,
    val repository: ProjectEditingRepository,
    val context: Context,
    val reverseVideoRecordsUseCase: PendingMediaLoader,
) {
    /** The names ReverseVideoGenerator reads its dependencies by. */
    val projectRepository get() = repository
    val pendingLoader get() = reverseVideoRecordsUseCase

    suspend fun reverseVideo(
        layer: Layer2,
        targetResourceSourceHandler: ProgressListener,
    ) {
        // Returns quietly when there is no current composition, no guid, or the layer is not
        // video.
        val composition = repository.getCurrentComposition() ?: return
        val ownerId = composition.guid ?: return
        val content = layer.content as? Video ?: return
        val resourceId = content.resourceId

        val resourcePath = mediaExplorer.getResourcePath(resourceId)
        // A null or empty path stops the call before any folder or file is touched.
        if (resourcePath.isNullOrEmpty()) {
            return
        }

        // The folder is created only when absent, so repeated calls reuse it.
        val rootDir = File(context.filesDir, "temporary/remap")
        if (!rootDir.exists()) {
            rootDir.mkdirs()
        }

        // The output is named by resource id, so reversing the same resource again uses the same
        // file name.
        val video = File(rootDir, "${resourceId}_reversed.mp4")

        // the reversed video is produced on the IO dispatcher
        withContext(Dispatchers.IO) {
            // generate runs inside withContext, so reverseVideo suspends until generation returns.
            ReverseVideoGenerator(
                resourcePath,
                content,
                video,
                rootDir,
                this@ReverseVideoUseCase,
                ownerId,
                layer,
                targetResourceSourceHandler,
            ).generate()
        }
    }
}
