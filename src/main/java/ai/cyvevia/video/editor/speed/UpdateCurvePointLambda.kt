/*
 * Replaces one curve point in the UI state with a new time and a speed converted from a slider
 * value.
 */
package ai.cyvevia.video.editor.speed

import com.renbenix.cyvevia.model.domain.speedcontrol.CurveSpeedPoint
import kotlinx.coroutines.CoroutineScope

/** Replaces the curve point at [index] with one built from [time] and the slider value [speed]. */
class UpdateCurvePointLambda(
    private val viewModel: CurveSpeedViewModel,
    private val index: Int,
    private val time: Float,
    private val speed: Float,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = viewModel.uiState
        // Only the matching index is rebuilt; an out-of-range index leaves every point unchanged.
        val points =
            state.value.points.mapIndexed { i, p ->
                if (i == index) {
                    // Time is stored as given, while the speed is converted from slider units.
                    CurveSpeedPoint(
                        timeFraction = time,
                        speed = CurveSpeedViewModel.mapSliderToSpeed(speed),
                    )
                } else {
                    p
                }
            }
        state.emit(state.value.copy(points = points))
    }
}
