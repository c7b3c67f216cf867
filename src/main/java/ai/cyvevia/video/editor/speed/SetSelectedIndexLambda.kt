package ai.cyvevia.video.editor.speed

import kotlinx.coroutines.CoroutineScope

/** Selects the built-in speed type at [index] and applies it, unless it is already selected. */
class SetSelectedIndexLambda(
    private val viewModel: CurveSpeedViewModel,
    private val index: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Choosing the current type again does nothing; ReapplySelectionLambda is what applies it
        // anew.
        if (viewModel.selectedIndex.value == index) return
        viewModel.selectedIndex.value = index
        viewModel.applySpeedType(index)
    }
}
