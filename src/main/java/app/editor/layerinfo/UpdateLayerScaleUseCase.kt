/*
 * Sets a layer's X and Y scale at one frame of the current composition and stores the changed
 * transform. It returns without writing when no composition or matching layer exists.
 */
package app.editor.layerinfo

import ai.cyvevia.video.editor.TransformUiType
import app.timeline2.replaceKeyFrameValue
import com.google.common.reflect.L
import com.renbenix.cyvevia.model.domain.Vector3
import javax.inject.Inject
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

class UpdateLayerScaleUseCase @Inject constructor(
    private val layerIdentity: L,
    private val editingProjectRepository: ProjectEditingRepository,
) {
    suspend fun updateScale(
        layerId: String,
        scaleX: Float,
        scaleY: Float,
        anchorIndex: Int,
    ) {
        layerIdentity.T(layerId, TransformUiType.SCALE, anchorIndex)

        val project = editingProjectRepository.getCurrentComposition() ?: return
        val layer = project.findLayer(layerId) ?: return
        val keyFrameIndex = anchorIndex - layer.startFrame

        val oldScale = layer.transform.scale
        // Z scale is always 1 in the written value, whatever the layer held before.
        val newScale = Vector3(scaleX, scaleY, 1f)
        editingProjectRepository.updateProjectTemplate(
            project.guid,
            layerId,
            layer.transform.copy(
                scale = oldScale.copy(
                    newScale,
                    oldScale.replaceKeyFrameValue(keyFrameIndex, newScale),
                )
            )
        )
    }
}
