/*
 * Splits the audio of a video clip into a layer of its own. The clip's audio media is copied into
 * a new group named by a random UUID. The first copied AUDIO item is passed to
 * EditorCoordinator.launchTransformUseCase together with the clip's start, volume and frame range.
 * The source clip is then set to 0 through SetLayerOpacityUseCase. Any missing piece along the way
 * yields null, and so does a result that is not a Layer2.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase

import app.curve.transform.EditorCoordinator
import app.timeline2.Layer2
import app.timeline2.VideoContent
import us.cyvevia.video.mediaexplorer.MediaExplorer
import us.cyvevia.video.model.MediaBrief
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository
import java.util.UUID
import kotlin.math.abs

class ResolveClipUseCase(private val editingProjectRepository: ProjectEditingRepository,
                         private val editorCoordinator: EditorCoordinator,
                         private val updateVolume: SetLayerOpacityUseCase,
                         private val explorer : MediaExplorer

) {
    suspend fun resolveClip(projectId: String, clipId: String, bottomLayerTrackIndex: Int) : Layer2? {
        val composition = editingProjectRepository.findComposition(projectId) ?: return null
        val layer = composition.findLayer(clipId) ?: return null
        val videoContent = layer.content as? VideoContent ?: return null
        val audioId = videoContent.audioId ?: return null
        // The first component of the resolveMediaKey result is the path the copy is made from.
        val (audioPath) = explorer.resolveMediaKey(audioId) ?: return null
        val random = UUID.randomUUID().toString()
        // Only the first copied item that getMediaBrief reports as AUDIO is used; if there is none,
        // the result is null.
        val audioMedia = explorer.copyMediaGroup(audioPath, random).firstOrNull {
            explorer.getMediaBrief(it)?.type == MediaBrief.Type.AUDIO
        }
        audioMedia ?: return null

        // Without remap keyframes, the content's own offset is used. With keyframes, a negative
        // earliest frameIndex becomes the offset as its absolute value, and anything else gives 0;
        // for example, an earliest keyframe at -15 gives 15.
        val clipOffset =  videoContent.let {
            val animatedProperty = it.speedControl.remap
            val keyFrames = animatedProperty?.keyFrames
            if (animatedProperty == null || keyFrames.isNullOrEmpty()) {
                 it.offset
            } else {
                val fristFrameIndex = keyFrames.minByOrNull { it.frameIndex }?.frameIndex ?: 0
                if (fristFrameIndex < 0) abs(fristFrameIndex) else 0
            }
        }
        val baseVolume = videoContent.audioInfo.volume
        // The range starts at the offset and spans frameCount frames: an offset of 30 with 120
        // frames gives 30..150.
        val clipStartFrame = layer.frameCount
        val clipEndFrame = clipStartFrame + clipOffset
        val updateResult = editorCoordinator.launchTransformUseCase(
            listOf(audioMedia),
            layer.startFrame,
            bottomLayerTrackIndex,
            baseVolume,
            clipOffset..clipEndFrame,
            videoContent.isExplained
        )

        // This runs after launchTransformUseCase has already run, so a false here returns null
        // even though that call was made.
        val volumeUpdated = updateVolume.setLayerOpacity(projectId, clipId, 0)
        if (!volumeUpdated) return null
        return updateResult as? Layer2
    }
}
