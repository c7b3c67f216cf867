/*
 * Applies a left and right curve key-frame range to the current frame layer, then updates its
 * key-frame range from the old and new blend values.
 */
package ai.cyvevia.video.editor

class EditorSyncLambda(
    private val viewModel: EditorViewModel,
    private val left: Int,
    private val right: Int
) {
    suspend operator fun invoke() {
        val layerInfo = viewModel.frameEvents.value ?: return
        val composition = viewModel.projectEditingRepository.currentComposition() ?: return
        val blend = layerInfo.blend
        val guid = layerInfo.guid
        // The entity parameter is updated only when the coordinator returns true.
        viewModel.exportRepository.coordinator.updateCurveKeyFrames(guid, left, right).takeIf { it }?.run {
            viewModel.updateEntityParameter(composition.guid, guid, false)
        }
        // Reads the layer again so that both the blend from before the update and the current one
        // are passed on.
        val refreshedLayer = viewModel.frameEvents.value ?: return
        val refreshedBlend = refreshedLayer.blend ?: return
        viewModel.setKeyFrameRange(guid, blend, refreshedBlend, false)
    }
}
