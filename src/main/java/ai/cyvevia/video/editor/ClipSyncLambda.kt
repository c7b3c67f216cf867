/*
 * Updates the selected layer's anchor for a frame range at the playhead, optionally reapplies its
 * transform, then updates the composition's entity parameter.
 */
package ai.cyvevia.video.editor

suspend fun EditorViewModel.clipSyncLambda(
    startFrame: Float,
    endFrame: Float,
    enabled: Boolean,
) {
    val layer = selectedLayerEvents.value ?: return
    val comp = projectEditingRepository.currentComposition() ?: return

    // This is captured before updateAnchor so the pre-update transform can be passed alongside the
    // re-read one.
    val startT = layer.transform
    frameSync.updateAnchorProvider.get().updateAnchor(
        layer.guid,
        startFrame,
        endFrame,
        uiState.playback.frameIndex.value
    )

    if (enabled) {
        // If the selection became null, this returns early and also skips updateEntityParameter.
        val finalT = selectedLayerEvents.value?.transform ?: return
        setLayerTransform(layer.guid, startT, finalT, false)
    }

    updateEntityParameter(comp.guid, layer.guid, false)
}
