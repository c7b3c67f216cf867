/*
 * Finds the project's composition and layer, then for each transform type of the UI type inverts
 * that type's key frames and passes the in and out points to transformService.S, returning false
 * at the first failure.
 */
package app.curve.transform

import ai.cyvevia.video.editor.TransformUiType
import com.google.common.reflect.L
import curve.LayoutSolver
import transform.AudioPathResolver
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

class CurveApplyValidator(
    val transformService: L,
    val editingProjectRepository: ProjectEditingRepository,
    val transformCurveRepository: LayerEditUseCase,
    val invertCurve: LayoutSolver
) {

    /**
     * Checks if the inverted curve at the given frame can be set for every transform type of [uiType] on the layer.
     */
    suspend fun canApplyTransforms(
        projectId: String,
        layerId: String,
        uiType: TransformUiType,
        frameIndex: Int
    ): Boolean {
        val composition = editingProjectRepository.findComposition(projectId) ?: return false
        val layer = composition.findLayer(layerId) ?: return false

        val types = AudioPathResolver.transformTypes(uiType)

        for (type in types) {
            // Key frames are relative to the layer start, so frame 120 on a layer starting at 100
            // gives 20.
            val relativeFrame = frameIndex - layer.startFrame
            // A null key-frame list counts as empty.
            val keyFrames = transformCurveRepository.getTransformKeyFrames(layerId, type).orEmpty()

            val result = invertCurve(relativeFrame, keyFrames)
            if (result.isFailure) return false
            val (inPoint, outPoint) = result.getOrThrow()
            val success = transformService.S(layerId, uiType, frameIndex, null, inPoint, outPoint, type)
            if (!success) return false
        }
        // Also true when the UI type maps to no transform types.
        return true
    }
}
