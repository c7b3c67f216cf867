/*
 * Deletes one time-remap key frame from a video layer in the current composition and stores the
 * new content through the repository. First, the key frames on either side of the target get their
 * own type and controls re-applied through evnoLiaEditor, and each call builds on the layer the
 * previous one returned. The target is then removed from the edited track. If no key frame is
 * left, the layer's start and length are clamped to where its old range overlaps a new range
 * beginning at startFrame. Missing remap data or a failed step returns false.
 */
package app.evnolia

import com.google.common.reflect.L
import com.google.firebase.crashlytics.internal.common.A
import app.curve.transform.KeyFrameCurveResolver
import app.media.speed.ClipTrack
import app.media.speed.SpeedControl
import app.timeline2.VideoContent
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository
import app.layer.VipRecordManager
import kotlin.math.abs
import kotlin.math.min

/**
 * Use case for deleting key frames in time remapping
 */
class EvnoLiaDeleteKeyFrameUseCase(
    val editingProjectRepository: ProjectEditingRepository,
    assetsImportManager: A,
    val evnoLiaEditor: EditorHelper,
    val spanCalculator: KeyFrameCurveResolver,
    val layerRenderer: L,
    vipRecordManager: VipRecordManager
) {
     /**
      * keyFrameFrameIndex is a timeline frame. startFrame is used only when the last key frame
      * goes, and frameIndex only when not dragging. Throws IllegalStateException if the
      * composition, layer or video content is missing.
      */
     suspend fun deleteKeyFrame(
        instanceId: String,
        keyFrameFrameIndex: Int,
        startFrame: Int,
        frameIndex: Int,
        isDragging: Boolean
    ): Boolean {
        val projectData = editingProjectRepository.getCurrentComposition() ?: error("EvnoLiaDeleteKeyFrameUseCase current composition is null")
        val layer = projectData.findLayer(instanceId) ?: error("EvnoLiaDeleteKeyFrameUseCase current layer is null")
        val content = layer.content

        val videoContent =
            content as? VideoContent ?: error("EvnoLiaDeleteKeyFrameUseCase content  is null")
        val speedControl = videoContent.speedControl

        val animatedProperty = speedControl.remap ?: return false
        val keyFrames = animatedProperty.keyFrames

        // Key frames are stored relative to the layer start, so a key frame at timeline frame 130
        // on a layer starting at 100 is matched at 30.
        val curInstanceFrameIndex = keyFrameFrameIndex - layer.startFrame
        val (leftKeyFrame, rightKeyFrame) = spanCalculator.findSurroundingKeyFrames(
            curInstanceFrameIndex,
            keyFrames
        )

        var tmpLayer = layer

        // re-apply the left key frame's own interpolation params
        if (leftKeyFrame != null) {
            // A null result returns false before anything is written.
            tmpLayer = evnoLiaEditor.updateRemapKeyFrameParam(
                tmpLayer,
                leftKeyFrame.frameIndex,
                newType = leftKeyFrame.type,
                inControl = leftKeyFrame.inControl,
                outControl = leftKeyFrame.outControl
            ) ?: return false
        }

        // re-apply the right key frame's own interpolation params
        if (rightKeyFrame != null) {
            tmpLayer = evnoLiaEditor.updateRemapKeyFrameParam(
                tmpLayer,
                rightKeyFrame.frameIndex,
                newType = rightKeyFrame.type,
                inControl = rightKeyFrame.inControl,
                outControl = rightKeyFrame.outControl
            ) ?: return false
        }

        // remove key frame from layer
        val newContent = tmpLayer.content as? VideoContent ?: return false
        val newSpeedControl = newContent.speedControl ?: return false
        val newAnimatedProperty = newSpeedControl.remap ?: return false

        // The copy into a new list keeps the removal from touching the edited track's own list. If
        // several key frames share the index, only the first match is removed.
        val allScaleKeyFrames = ArrayList(newAnimatedProperty.keyFrames ?: return false)
        // Remove the specific key frame by frameIndex
        val keyFrameToRemove =
            allScaleKeyFrames.firstOrNull { it.frameIndex == curInstanceFrameIndex } ?: return false

        allScaleKeyFrames.remove(keyFrameToRemove)

        val updatedKeyFrames = A.k(allScaleKeyFrames)

        val clipTrack = speedControl.remap
        val newTrack = if (clipTrack != null) {
            clipTrack.copyWith(keyFrames = updatedKeyFrames) as ClipTrack
        } else {
            ClipTrack(keyFrames = updatedKeyFrames)
        }

        val newSpeedControl_ = SpeedControl(speedInfo = newTrack)
        val newVideoContent = videoContent.copy(speedControl = newSpeedControl_)
        val newDuration_ = newVideoContent.frameCount
        val newLayer_ = tmpLayer.copy(content = newVideoContent)
        val newLayer = if (allScaleKeyFrames.isEmpty()) { // clamp the layer's range when no key frame remains
            // IntRange is inclusive, so a layer at 100 with 50 frames spans 100..150. With
            // startFrame 120 and a new frame count of 60, the new range is 120..180 and the
            // overlap is 120..150. That gives start 120 and frameCount 30.
            val oldRange = IntRange(newLayer_.startFrame, newLayer_.startFrame + newLayer_.frameCount)
            val calcDuration = newDuration_
            val newRange = IntRange(startFrame, startFrame + calcDuration)
            val intersection = newRange.intersect(oldRange)
            if (intersection.isNotEmpty()) {
                val sorted = intersection.toList().sorted()
                val start_ = sorted.first()
                val end_ = sorted.last()
                val start = start_
                val end = end_
                val newDuration = end - start
                val offset =
                    newVideoContent.offset
                // A negative offset grows by how far the start moved, so an offset of -10 becomes
                // 10 when the start moves from 100 to 120. Zero or positive offsets stay as they
                // are.
                val newOffset = if (offset < 0) {
                    offset + abs(start - newLayer_.startFrame)
                } else offset
                val newContent_ = newVideoContent.copy(offset = newOffset)
                val newInstance = newLayer_.copy(
                    startFrame = start,
                    frameCount = newDuration,
                    content = newContent_

                )
                newInstance
            } else {
                // With no overlap, the start is kept, the length is capped at the new frame count
                // and the offset is reset to 0.
                val newInstance = newLayer_.copy(
                    frameCount = min(newLayer_.frameCount, calcDuration),
                    content = newVideoContent.copy(offset = 0)
                )
                newInstance
            }

        } else
            newLayer_

        // layerRenderer.Q is called only when not dragging.
        val finalLayer =
            if (isDragging) newLayer else {
                // visual update
                layerRenderer.Q(newLayer, frameIndex)
            }

        val finalContent = finalLayer.content as VideoContent
        // Only the content is written, keyed by the project guid and the layer guid, and the
        // repository's result becomes the return value.
        return editingProjectRepository.updateProjectOwner(
            projectId = projectData.guid,
            owner = finalLayer.guid,
            value = finalContent
        )
    }
}
