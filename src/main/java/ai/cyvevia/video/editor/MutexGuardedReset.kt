/*
 * Under the restore mutex, restores selected entities, then clears the preset job and preset state
 * so resets do not interleave.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.sync.withLock

internal suspend fun MutexGuardedReset(viewModel: EditorViewModel) {
    viewModel.restoreMutex.withLock {
        EditorViewModel.restoreSelectedEntities(viewModel)

        viewModel.presetApplyJob = null
        viewModel.presetState.value = null
    }
}
