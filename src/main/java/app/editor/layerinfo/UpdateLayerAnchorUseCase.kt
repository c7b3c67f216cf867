/*
 * Turns a pixel anchor for one layer into an anchor relative to the layer's size, writes it into
 * the current composition at a frame counted from the layer's start, and saves the rebuilt
 * transform. If there is no current composition or the layer is not in it, nothing is written.
 */
package app.editor.layerinfo

import ai.cyvevia.video.editor.TransformUiType
import app.timeline2.replaceKeyFrameValue
import com.google.common.reflect.L
import com.renbenix.cyvevia.model.domain.Vector2
import javax.inject.Inject
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

class UpdateLayerAnchorUseCase @Inject constructor(
    private val layerIdentity: L,
    private val editingProjectRepository: ProjectEditingRepository,
) {
    suspend fun updateAnchor(layerId: String, anchorX: Float, anchorY: Float, anchorIndex: Int) {
        layerIdentity.T(layerId, TransformUiType.ANCHOR, anchorIndex)
        val project = editingProjectRepository.getCurrentComposition() ?: return
        val layer = project.findLayer(layerId) ?: return
        // Frames become layer-local keyframe positions: anchorIndex 30 on a layer starting at
        // frame 10 gives index 20.
        val keyFrameIndex = anchorIndex - layer.startFrame
        val oldAnchor = layer.transform.anchor
        val size = layer.transform.size
        // Dividing by the layer size makes anchorX 50 on a 200-wide layer 0.5.
        val anchor = Vector2(
            anchorX / size.width(),
            anchorY / size.height()
        )
        val newAnchor = oldAnchor.resolveAnchor(
            anchor,
            oldAnchor.replaceKeyFrameValue(keyFrameIndex, anchor)
        )
        editingProjectRepository.updateProjectTemplate(
            project.guid,
            layerId,
            layer.transform.copy(
                anchor = newAnchor,
            )
        )
    }
}
