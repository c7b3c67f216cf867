/*
 * Brings the player in line with the timeline after an edit. If the current layer ends past the
 * range the speed-change evaluator allows for its track, it is trimmed and the entity time is
 * updated. Then pending enables are applied, the pending preset's layer timing is sent to the
 * engine, and the preset state, operation state and preview are reset. When there is no
 * composition or current layer, the call returns before any of this, and pending state stays as it
 * was.
 */
package ai.cyvevia.video.editor

import convert.findTrackOfLayer
import timing.frameToTime

/**
 * 播放器同步逻辑（用于时长、预设等更新）
 */
internal class EditorSyncLambda2(
    private val viewModel: EditorViewModel
) {
    /**
     * 时间轴同步播放器
     */
    suspend operator fun invoke() {
        val composition = viewModel.projectEditingRepository.currentComposition() ?: return
        val layer = viewModel.currentLayer ?: return


        val layerId = layer.guid
        val dependencies = viewModel.speedChangeUseCases.layerDuration.get()
        val track = findTrackOfLayer(composition, layerId)
        val didAdjustDuration =
            track?.let { t ->
                val adjustedRange =
                    dependencies.evaluator.evaluateRange(layerId, t.sortedLayers)
                // For example, start 10 and 50 frames give 60; a desired end of 55 trims the
                // layer, while 60 or more changes nothing.
                val currentEndFrame = layer.startFrame + layer.frameCount
                val desiredEndFrame = adjustedRange.endFrame
                // The layer is only ever shortened; a layer ending before the allowed range is not
                // extended.
                if (currentEndFrame > desiredEndFrame) {
                    val updatedLayer =
                        dependencies.editorPreset.trimToEndFrame(layer, desiredEndFrame)
                            ?: return@let false
                    return@let dependencies.repository.updateLayer(
                        composition.guid,
                        updatedLayer
                    )
                }
                false
            } ?: false
        // The player's entity time is updated only when the repository accepted the trimmed layer.
        if (didAdjustDuration) {
            viewModel.updateEntityTime(layer.guid, false)
        }

        // Pending enables are applied once, and the state is cleared so the next sync does not
        // repeat them.
        viewModel.effectState?.let { pendingDisableOtherLayers ->
            pendingDisableOtherLayers.applyPendingEnables()
            viewModel.effectState = null
        }

        viewModel.pendingPresetState?.run {
            val fps = viewModel.fps2
            val controller = unityAeController
            // The composition is fetched again from the preset state's own repository, by the same
            // guid.
            val tempLayer =
                repository.findComposition(composition.guid)
            val found =
                currentEntityId?.let { tempLayer?.findLayer(it) }
            if (found != null) {
                // The start and length are converted from frames with fps2 before being sent to
                // the engine.
                controller.unityAeEngine.entityController.updateEntityTime(
                    found.guid,
                    frameToTime(fps, found.startFrame),
                    frameToTime(fps, found.frameCount)
                )
                controller.removeWaiterAfterDelay("UpdateEntity", 100L)
            }
        }
        // Cleared whether or not a layer was found, so a pending preset is handled at most once.
        viewModel.pendingPresetState = null
        viewModel.operationState.value = OperationIdle
        viewModel.refreshPreview()
    }
}
