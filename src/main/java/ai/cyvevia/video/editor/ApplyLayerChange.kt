package ai.cyvevia.video.editor

/**
 * 应用图层区间变更：更新位置、按需同步变换、刷新实体参数
 */
class ApplyLayerChange(
    private val viewModel: EditorViewModel,
    private val startX: Int,
    private val endX: Int,
    private val colorArgb: Int?,
    private val updateOption: Boolean,
    private val syncTransform: Boolean
) {
    /**
     * Does nothing when there is no selected layer or composition.
     */
    suspend operator fun invoke() {
        val layer = viewModel.selectedLayer.value ?: return
        val project = viewModel.projectEditingRepository.getCurrentComposition() ?: return
        // Captured before updatePosition so the old transform can be passed alongside the new one.
        val oldTransformJson = layer.transform
        viewModel.layerTransformUseCases.updateLayerPosition.get().updatePosition(
            layer.guid,
            startX,
            endX,
            colorArgb,
            viewModel.playbackController.frameFlow.value,
            updateOption
        )
        if (syncTransform) {
            // Re-reads the layer from the project to get the transform after the position update. A missing
            // layer or transform skips the entity refresh too.
            val newImageRef = viewModel.findLayerById(layer.guid) ?: return
            val newTransformJson = newImageRef.transform ?: return
            viewModel.setLayerTransform(layer.guid, oldTransformJson, newTransformJson, false)
        }
        viewModel.updateEntityParameter(project.guid, layer.guid, false)
    }
}
