package ai.cyvevia.video.editor.speed.fragment

import kotlinx.coroutines.CoroutineScope

// moves the indicator line of the curve view to the given position
class IndicatorLinePositionUpdater(
    val fragment: CurveSpeedPanelFragment
) : suspend (CoroutineScope, Float) -> Unit {
    /**
     * The scope is not used. The position is passed to the view unchanged.
     */
    override suspend fun invoke(scope: CoroutineScope, linePosition: Float) {
        fragment.binding.curveSpeedPointsView.setIndicatorLinePosition(linePosition)
    }
}
