/*
 * Runs one stepForward on the current frame and clears inMatting only after that step returns, so
 * the matting flag stays set throughout the step.
 */
package ai.cyvevia.video.editor.cutout

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class FrameSyncCollector(
    private val viewModel: CutoutViewModel
) {
    /**
     * 处理当前帧，完成后清除抠图状态
     */
    suspend fun collect(scope: CoroutineScope) {
        CutoutViewModel.stepForward(viewModel, viewModel.getCurrentFrame())
        // 清除正在抠图的状态
        viewModel.brushState.update { it.copy(inMatting = false) }
    }
}
