/*
 * Calls EditorViewModel.applyKeyframeMove for the held view model, passing null for both other
 * arguments.
 */
package ai.cyvevia.video.editor

/**
 * 恢复执行 [EditorViewModel.applyKeyframeMove] 的挂起调用
 */
internal class ApplyKeyframeMoveResumer(
    private val viewModel: EditorViewModel
) {
    suspend fun run(): Any? =
        EditorViewModel.applyKeyframeMove(viewModel, null, null)
}
