package ai.cyvevia.video.editor.speed

import kotlinx.coroutines.CoroutineScope

/** Marks the curve point at [index] as the selected one. */
class SelectCurvePointLambda(
    private val viewModel: CurveSpeedViewModel,
    private val index: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = viewModel.uiState
        // Only the selection changes; the points list is left as it is.
        state.emit(state.value.copy(selectedPointIndex = index))
    }
}
