/*
 * Removes the mask at the current key (current frame plus offset for video, 0 for an image). It
 * pushes a reset history record, drops the entry from the masks flow and enqueues the current
 * frame. With no mask at that key, nothing happens.
 */
package ai.cyvevia.video.editor.cutout

import cutout.history.CutoutResetCurrentRecord

class CutoutMaskRemoveLambda(private val viewModel: CutoutViewModel) {
    suspend operator fun invoke() {
        val params = viewModel.params
        val flowState = viewModel.masks
        val targetFrame = if (params.isVideo) {
            viewModel.getCurrentFrame() + params.offset
        } else 0
        val currentFlow = flowState.value
        val existingMask = currentFlow[targetFrame]
        if (existingMask != null) {
            // The record keeps the removed mask; both lambdas passed with it re-enqueue the
            // current frame.
            val stateProcessor = CutoutResetCurrentRecord(targetFrame, existingMask, flowState)
            viewModel.historyManager.pushRecordWithLambdas(stateProcessor, CutoutRefreshLambda(viewModel)::invoke, CutoutResetLambda(viewModel)::invoke)
            var casSuccess = false
            // Removal is done on a copy and retried whenever the flow changed since it was read.
            while (!casSuccess) {
                val current = flowState.value
                val updatedMap = HashMap(current)
                updatedMap.remove(targetFrame)
                casSuccess = flowState.compareAndSet(current, updatedMap)
            }
            // Enqueues the raw current frame, not the offset key used for the map.
            viewModel.enqueueFrame(viewModel.getCurrentFrame())
        }
    }
}
