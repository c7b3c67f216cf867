/*
 * Adds remap key frames to a video layer's speed track and saves the rebuilt layer through the
 * project repository. The existing frames are sorted, the two frames around the playhead are
 * refreshed from cameraHolder, one frame is appended per requested position, and the list is
 * sorted again and wrapped in a new ClipTrack and SpeedControl. The layer copy goes through
 * commandRunner.Q, whose returned guid and content are passed to updateProjectOwner.
 */
package app.evnolia

import app.layer.VipRecordManager
import app.media.speed.ClipTrack
import app.media.speed.SpeedControl
import app.timeline2.Layer2
import app.timeline2.VideoContent
import camera.CameraHolder
import com.google.common.reflect.L
import com.google.firebase.crashlytics.internal.common.A
import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.RemapKeyFramePropertyValue
import com.renbenix.cyvevia.model.domain.speedcontrol.RemapKeyFrameType
import kotlin.math.max
import us.renbenix.cyvevia.repository.curve.CurveRepository
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

class AddRemapKeyFramesUseCase(
    private val editingProjectRepository: ProjectEditingRepository,
    effectTemplateHelper: A,
    private val cameraHolder: CameraHolder,
    private val curveRepository: CurveRepository,
    private val commandRunner: L,
    vipRecordManager: VipRecordManager
) {

    /**
     * Keys of keyFrameMap are absolute timeline frames, and each value becomes the new frame's f
     * flag. An empty map throws. The call returns false without saving when there is no
     * composition, the content is not video, or a surrounding key frame is not in the list.
     */
    suspend fun addRemapKeyFrames(
        layer: Layer2,
        keyFrameMap: Map<Int, Boolean>,
        currentFrameIndex: Int,
        layerIndex: Int,
        isEnd: Boolean
    ): Boolean {
        require(keyFrameMap.isNotEmpty()) { "keyFrameMap must not be empty" }
        val composition = editingProjectRepository.getCurrentComposition() ?: return false
        val videoContent = layer.content as? VideoContent ?: return false
        val speedControl = videoContent.speedControl
        // Layer-local frame: a playhead at 120 on a layer starting at 100 gives 20.
        val currentFrame = currentFrameIndex - layer.startFrame
        val keyFrames =
            (speedControl.remap?.keyFrames ?: emptyList()).sorted().toMutableList()

        val (prevKeyFrame, nextKeyFrame) = cameraHolder.findSurroundingKeyFrames(currentFrame, keyFrames)
        prevKeyFrame?.let { kf ->
            val matched = keyFrames.indexOfFirst { it.frameIndex == kf.frameIndex }
            // A surrounding frame whose frameIndex is not in the list stops the call before
            // anything is saved.
            if (matched < 0) return false
            // Only the type, position and curve controls come from the surrounding frame; the
            // stored value is kept.
            keyFrames[matched] = keyFrames.getOrNull(matched)?.copy(
                type = kf.type,
                frameIndex = kf.frameIndex,
                inControl = kf.inControl,
                outControl = kf.outControl
            ) ?: return false
        }
        nextKeyFrame?.let { kf ->
            val matched = keyFrames.indexOfFirst { it.frameIndex == kf.frameIndex }
            if (matched < 0) return false
            keyFrames[matched] = keyFrames.getOrNull(matched)?.copy(
                type = kf.type,
                frameIndex = kf.frameIndex,
                inControl = kf.inControl,
                outControl = kf.outControl
            ) ?: return false
        }

        keyFrameMap.forEach { (timeline, isMoveToEnd) ->
            val frameIndex = timeline - layer.startFrame
            // A position that already holds a key frame, including one added earlier in this loop,
            // is left as it is.
            if (keyFrames.any { it.frameIndex == frameIndex }) return@forEach
            // With isEnd and at least one frame present, the new frame keeps the source frame the
            // current curve already maps to. Otherwise it is offset plus the local frame, floored
            // at 0: offset -30 with frame 10 gives 0, and offset 50 gives 60.
            val frameValue = if (keyFrames.isNotEmpty() && isEnd) {
                (speedControl.remap?.getValueAt(frameIndex) as RemapKeyFramePropertyValue?)?.i ?: frameIndex
            } else {
                max(videoContent.offset + frameIndex, 0)
            }
            val value =
                RemapKeyFramePropertyValue(
                    i = frameValue,
                    t = RemapKeyFrameType.NORMAL,
                    f = isMoveToEnd
                )
            val defaultCurve = curveRepository.getDefaultCurve()
            val (outControl, inControl) = defaultCurve.toPair
            keyFrames.add(
                KeyFrame(
                    type = defaultCurve.type,
                    frameIndex = frameIndex,
                    value = value,
                    inControl = inControl,
                    outControl = outControl
                )
            )
        }
        // New frames were appended at the end, so the list is sorted again.
        val sortedKeyFrames = A.k(keyFrames).sorted()
        val newClipTrack = speedControl.remap?.copyWith(keyFrames = sortedKeyFrames) as ClipTrack?
            ?: ClipTrack(keyFrames = sortedKeyFrames)
        val newSpeedControl = SpeedControl(speedInfo = newClipTrack)
        val newLayer = layer.copy(
            content = videoContent.copy(speedControl = newSpeedControl)
        )
        val newLayerCmd = commandRunner.Q(newLayer, layerIndex)
        return editingProjectRepository.updateProjectOwner(
            projectId = composition.guid,
            owner = newLayerCmd.guid,
            value = newLayerCmd.content as VideoContent
        )
    }
}
