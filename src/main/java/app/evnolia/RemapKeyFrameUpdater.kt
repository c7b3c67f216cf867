/*
 * Sets the interpolation flag on one remap keyframe of a video layer and stores the result. It
 * finds the keyframe at the frame relative to the layer start and replaces it with a copy carrying
 * the new flag. It then rebuilds the track through A.k and copyWith and passes the new layer and
 * canvas width to the renderer's Q. The returned layer's video content is written back to the
 * current composition.
 */
package app.evnolia

import app.media.speed.ClipTrack
import app.media.speed.SpeedControl
import app.timeline2.Layer2
import app.timeline2.VideoContent
import com.google.common.reflect.L
import com.google.firebase.crashlytics.internal.common.A
import com.renbenix.cyvevia.model.domain.RemapKeyFramePropertyValue
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

class RemapKeyFrameUpdater(
    private val editingProjectRepository: ProjectEditingRepository,
    timeMapper: A,
    private val renderer: L
) {
    suspend fun updateRemapKeyFrame(
        targetLayer: Layer2,
        updateFrame: Int,
        newInterpolation: Boolean,
        canvasWidth: Int
    ): Boolean {
        // A current composition is required; the !! throws NullPointerException without one.
        val targetComposition = editingProjectRepository.getCurrentComposition()!!
        // Keyframes store frames relative to the layer start, so update frame 130 on a layer
        // starting at 100 matches frameIndex 30.
        val relativeFrame = updateFrame - targetLayer.startFrame
        val videoContent = targetLayer.content as VideoContent

        // A layer with no remap track returns false and nothing is stored.
        val speedProp = videoContent.speedControl.remap ?: return false
        val mutableKeyFrames = speedProp.keyFrames.toMutableList()
        val index = mutableKeyFrames.indexOfFirst { it.frameIndex == relativeFrame }
        val item = mutableKeyFrames[index]
        mutableKeyFrames[index] = item.copy(
            value = (item.value as RemapKeyFramePropertyValue).copy(f = newInterpolation)
        )
        val updatedKeyFrames =
            A.k(mutableKeyFrames)
        val updatedProperty = speedProp.copyWith(keyFrames = updatedKeyFrames) as ClipTrack
        val mutableVideoContent = videoContent.copy(
            speedControl = SpeedControl(
                updatedProperty
            )
        )
        val newLayer = targetLayer.copy(content = mutableVideoContent)
        return renderer.let {
            val renderedNewLayer = it.Q(newLayer, canvasWidth) as Layer2
            // The repository's update result becomes this method's return value.
            editingProjectRepository.updateProjectOwner(
                targetComposition.guid,
                renderedNewLayer.guid,
                renderedNewLayer.content as VideoContent
            )
        }
    }
}
