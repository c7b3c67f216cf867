/*
 * Runs one stepBackward on the current frame, then clears inMatting, so the flag stays set until
 * the step returns.
 */
package ai.cyvevia.video.editor.cutout

import kotlinx.coroutines.flow.update

internal class FrameUpdateWaitJob(
    private val viewModel: CutoutViewModel
) {
    /**
     * 处理当前帧，完成后清除抠图状态
     */
    suspend fun run() {
        CutoutViewModel.stepBackward(viewModel, viewModel.getCurrentFrame())

        // 清除正在抠图的状态
        viewModel.brushState.update { it.copy(inMatting = false) }
    }
}
