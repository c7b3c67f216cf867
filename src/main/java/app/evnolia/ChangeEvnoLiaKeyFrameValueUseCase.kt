/*
 * Overwrites the source-frame value i of one remap key frame on a video layer and saves the
 * rebuilt layer. It uses the same commandRunner.Q and updateProjectOwner steps as the
 * add-key-frames use case.
 */
package app.evnolia

import app.media.speed.ClipTrack
import app.media.speed.SpeedControl
import app.timeline2.VideoContent
import com.google.common.reflect.L
import com.google.firebase.crashlytics.internal.common.A
import com.renbenix.cyvevia.model.domain.RemapKeyFramePropertyValue
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

class ChangeEvnoLiaKeyFrameValueUseCase(
    private val editingProjectRepository: ProjectEditingRepository,
    effectTemplateHelper: A,
    private val commandRunner: L
) {

    /**
     * A missing composition, layer or video content throws. A missing remap track, frame list or
     * key frame at that position returns false. Otherwise the repository's result is returned.
     */
    suspend fun changeKeyFrameValue(
        layerGuid: String,
        timeline: Int,
        value: Int,
        layerIndex: Int
    ): Any {
        val composition = editingProjectRepository.getCurrentComposition()
            ?: throw IllegalStateException("ChangeEvnoLiaKeyFrameValueUseCase current composition is null")
        val layer = composition.findLayer(layerGuid)
            ?: throw IllegalStateException("ChangeEvnoLiaKeyFrameValueUseCase current layer is null")
        val videoContent = layer.content as? VideoContent
            ?: throw IllegalStateException("ChangeEvnoLiaKeyFrameValueUseCase content  is null")
        val speedControl = videoContent.speedControl

        // timeline is absolute, so timeline 150 on a layer starting at 100 targets the frame at
        // local index 50.
        val localFrameIndex = timeline - layer.startFrame
        val clipTrack = speedControl.remap ?: return false
        val keyFrames = clipTrack.keyFrames ?: return false
        val targetKeyFrame = keyFrames.find { it.frameIndex == localFrameIndex } ?: return false
        val newKeyFrames = keyFrames.map { keyFrame ->
            if (keyFrame == targetKeyFrame) {
                // Only i changes; a value that is not a RemapKeyFramePropertyValue throws
                // ClassCastException.
                targetKeyFrame.copy(
                    value = (targetKeyFrame.value as RemapKeyFramePropertyValue).copy(i = value)
                )
            } else keyFrame
        }
        val fixNewKeyFrames = A.k(newKeyFrames)
        // A copy that is not a ClipTrack throws ClassCastException.
        val newClipTrack = clipTrack.copyWith(keyFrames = fixNewKeyFrames) as ClipTrack
        val newLayer = layer.copy(
            content = videoContent.copy(speedControl = SpeedControl(speedInfo = newClipTrack))
        )
        val newLayerCmd = commandRunner.Q(newLayer, layerIndex)
        return editingProjectRepository.updateProjectOwner(
            projectId = composition.guid,
            owner = newLayerCmd.guid,
            value = newLayerCmd.content as VideoContent
        )
    }
}
