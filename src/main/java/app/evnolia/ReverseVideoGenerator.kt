/*
 * Reverses a clip through an EditorCoordinator job, then prepares the media and saves it in a
 * bucket named from the content's resourceId plus "_reversed". The first video URI found becomes
 * the layer's reversedResourceId. The layer is re-read from the repository by projectId and guid
 * before it is copied, and a successful update with a URI also registers that URI in
 * pendingLoader. outputFile is deleted in the finally block however generate ends.
 */
package app.evnolia

import ai.cyvevia.video.editor.remap.reversevideo.ProgressListener
import app.curve.transform.EditorCoordinator
import app.io.FileUtils
import log.AppLogger
import reverse.video.VideoInfo
import app.timeline2.Layer2
import app.timeline2.VideoContent
import us.cyvevia.video.model.MediaBrief
import java.io.File

class ReverseVideoGenerator(
    private val clipName: String?,
    private val content: VideoContent,
    private val inputFile: File,
    private val outputFile: File,
    private val dependencies: ReverseVideoUseCase,
    private val projectId: String,
    private val layer: Layer2,
    private val editor: ProgressListener
) {

    suspend fun generate() {
        try {
            val info = VideoInfo(
                clipName.orEmpty(),
                content.width,
                content.height,
                content.frameCount,
                content.frameRate
            )
            // All four fields are set before runPlayerJob, which is the only call made on the
            // coordinator.
            val coordinator = EditorCoordinator()
            coordinator.info = info
            coordinator.inputPath = inputFile.absolutePath
            coordinator.outputPath = outputFile.absolutePath
            coordinator.editor = editor
            AppLogger.get().log("reverse video generator on generate begin")
            coordinator.runPlayerJob()
            AppLogger.get().log("reverse video generator on generate complete")

            // A null preparation result ends generate early and leaves the project untouched.
            val validatedMedia = dependencies.mediaPreparation
                .prepareFile(inputFile, DefaultMediaPreparationListener()) ?: return

            val bucketName = content.resourceId + "_reversed"
            val importedMediaUris: List<String> =
                dependencies.mediaExplorer.saveMedia(bucketName, validatedMedia)

            // Takes the first imported URI of video type; if there is none, reversedResourceId is set to
            // null below.
            val mediaBucketUri = importedMediaUris.find { uri ->
                val type = dependencies.mediaExplorer.getMediaBrief(uri)?.type
                type == MediaBrief.Type.VIDEO
            }

            // Each early return from here on also skips the final prepareAll call.
            val currentProject = dependencies.projectRepository.findComposition(projectId)
                ?: return

            val targetLayer =
                currentProject.findLayer(layer.guid) ?: return
            val targetContent = targetLayer.content as? VideoContent ?: return

            val updatedContent = targetContent.copy(
                reversedResourceId = mediaBucketUri
            )
            val updatedLayer = targetLayer.copy(content = updatedContent)
            val success =
                dependencies.projectRepository.updateLayerOrder(projectId, updatedLayer)
            // pendingLayers is filled only when the update succeeded and a video URI was found.
            if (success && mediaBucketUri != null) {
                dependencies.pendingLoader.pendingLayers[updatedLayer.guid] = mediaBucketUri
            }

            // Every effective entry's id is passed on, whether or not it matched an imported video
            // URI.
            val allUris = validatedMedia.effective.map { it.id }
            dependencies.mediaPreparation.prepareAll(ArrayList(allUris))
        } finally {
            FileUtils.deleteQuietly(outputFile)
        }
    }
}
