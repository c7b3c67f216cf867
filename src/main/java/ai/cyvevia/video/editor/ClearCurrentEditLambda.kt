/*
 * Drops the pending preset edit under the project mutex, restoring the entity selection before
 * clearing the apply job and the pending edit state.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.sync.withLock

class ClearCurrentEditLambda(
    private val viewModel: EditorViewModel,
    private val key: String?
) {
    suspend operator fun invoke() {
        viewModel.projectMutex.withLock {
            // A non-null key cancels only when it equals the first element of the current preset
            // data. A null key clears whatever is pending.
            if (key != null && viewModel.presetApplyJob?.currentPresetData?.first != key) {
                return
            }

            if (viewModel.presetApplyJob?.currentPresetData != null) {
                viewModel.restoreSelectedEntities()
                viewModel.presetApplyJob = null
                viewModel.pendingEditState.value = null
            }
        }
    }
}
