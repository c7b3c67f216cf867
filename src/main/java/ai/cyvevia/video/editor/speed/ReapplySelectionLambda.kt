package ai.cyvevia.video.editor.speed

import kotlinx.coroutines.CoroutineScope

/** Applies the currently selected built-in speed type again. */
class ReapplySelectionLambda(
    private val viewModel: CurveSpeedViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Unlike SetSelectedIndexLambda, this applies the type even when the selection has not
        // changed.
        viewModel.applySpeedType(viewModel.selectedIndex.value)
    }
}
