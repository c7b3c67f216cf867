/*
 * Seeks to each frameFlow value; collectLatest cancels a running seek once a newer frame arrives.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.collectLatest

internal class PlayerStateCollector(
    private val viewModel: BasePlayerViewModel,
) {
    suspend fun run() {
        val seek = PlayerSeekAction(viewModel = viewModel)
        viewModel.settings.frameFlow.collectLatest { seek.run(it) }
    }
}
