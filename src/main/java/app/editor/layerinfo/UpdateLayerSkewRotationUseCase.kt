/*
 * Writes skew or rotation for a layer into the current composition at a frame offset from the
 * layer's start, then stores the rebuilt transform. updateSkew edits skew and skewAxis together,
 * keeping either one's current value when its argument is null. updateRotation hands its values to
 * the transform's withRotation. Both return without writing when no composition or layer is found.
 */
package app.editor.layerinfo

import ai.cyvevia.video.editor.TransformUiType
import app.timeline2.replaceKeyFrameValue
import com.google.common.reflect.L
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import javax.inject.Inject
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

class UpdateLayerSkewRotationUseCase @Inject constructor(
    private val layerIdentity: L,
    private val editingProjectRepository: ProjectEditingRepository,
) {
    suspend fun updateSkew(layerId: String, skewX: Float?, skewY: Float?, anchorIndex: Int) {
        layerIdentity.T(layerId, TransformUiType.SKEW, anchorIndex)

        val project = editingProjectRepository.getCurrentComposition() ?: return
        val layer = project.findLayer(layerId) ?: return
        val keyFrameIndex = anchorIndex - layer.startFrame
        val oldSkew = layer.transform.skew
        val oldSkewX = layer.transform.skewAxis
        // A null skewX re-wraps the current skew value, so only the given axis changes. That value
        // must be a FloatPropertyValue, or the cast throws.
        val newSkew = skewX?.let {
            FloatPropertyValue(it)
        } ?: (oldSkew.value as FloatPropertyValue).value.let {
            FloatPropertyValue(it)
        }
        val newSkewY = skewY?.let {
            FloatPropertyValue(it)
        } ?: (oldSkewX.value as FloatPropertyValue).value.let {
            FloatPropertyValue(it)
        }
        editingProjectRepository.updateProjectTemplate(
            project.guid,
            layerId,
            layer.transform.copy(
                skew = oldSkew.copy(
                    newValue = newSkew,
                    keyFrames = oldSkew.replaceKeyFrameValue(keyFrameIndex, newSkew)
                ),
                skewAxis = oldSkewX.copy(
                    newValue = newSkewY,
                    keyFrames = oldSkewX.replaceKeyFrameValue(keyFrameIndex, newSkewY)
                )
            )
        )

    }

    suspend fun updateRotation(
        layerId: String,
        rotationValue: Int?,
        rotationPivot: Int?,
        pivotX: Int,
        pivotY: Int,
    ) {
        // pivotY serves as the frame here: with pivotY 45 and a layer starting at frame 15, the
        // keyframe index is 30. pivotX goes to withRotation along with the two nullable rotation
        // arguments.
        layerIdentity.T(layerId, TransformUiType.ROTATION, pivotY)
        val project = editingProjectRepository.getCurrentComposition() ?: return
        val layer = project.findLayer(layerId) ?: return
        val keyFrameIndex = pivotY - layer.startFrame

        editingProjectRepository.updateProjectTemplate(
            project.guid,
            layerId,
            layer.transform.withRotation(
                rotationValue,
                rotationPivot,
                pivotX,
                keyFrameIndex,
            )
        )
    }
}
