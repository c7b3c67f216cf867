/*
 * Marks the view model busy by setting busyFlag to true.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.update

internal class FlagSetter(
    private val viewModel: EditorViewModel,
) {
    suspend fun run() {
        viewModel.busyFlag.update { true }
    }
}
