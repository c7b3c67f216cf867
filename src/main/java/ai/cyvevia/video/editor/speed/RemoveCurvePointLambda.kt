/*
 * Removes one curve point by emitting a copy of the UI state without that index.
 */
package ai.cyvevia.video.editor.speed

import kotlinx.coroutines.CoroutineScope

/** Drops the curve point at [index]. */
class RemoveCurvePointLambda(
    private val viewModel: CurveSpeedViewModel,
    private val index: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = viewModel.uiState
        // An out-of-range index matches nothing, so the list is unchanged.
        val points = state.value.points.filterIndexed { i, _ -> i != index }
        state.emit(state.value.copy(points = points))
    }
}
