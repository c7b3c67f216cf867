/*
 * Turns clicks and index selections in the curve speed panel into curve view-model work, taking a
 * path chosen by the kind fixed at construction. Every change to curve or selection state is
 * launched through CoroutineLauncher on the curve view model's viewModelScope, and most paths also
 * pause editor playback. The point-action path reads the selected index from the points view, lets
 * the fragment resolve it to an action, then inserts a point at the indicator line, removes the
 * selected point or does nothing.
 */
package ai.cyvevia.video.editor.speed.fragment

import ai.cyvevia.video.editor.speed.CurveSpeedViewModel
import ai.cyvevia.video.editor.speed.ReapplySelectionLambda
import ai.cyvevia.video.editor.speed.SetSelectedIndexLambda
import ai.cyvevia.video.editor.speed.CurvePointsUpdate
import ai.cyvevia.video.editor.speed.RemoveCurvePointLambda
import android.graphics.PointF
import android.widget.FrameLayout
import androidx.lifecycle.viewModelScope
import com.renbenix.cyvevia.model.domain.speedcontrol.CubicCurve
import com.renbenix.cyvevia.model.domain.speedcontrol.CurveSpeedPoint
import coroutine.CoroutineLauncher
import kotlin.NoWhenBranchMatchedException
import kotlin.Unit

// kind 0 and 1 handle clicks on a FrameLayout, any other kind handles a selected index
class CurveSpeedClickHandler(
    val fragment: CurveSpeedPanelFragment,
    val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val it = p1 as FrameLayout
                val viewModel = fragment.curveSpeedViewModel
                CoroutineLauncher.launch(
                    viewModel.viewModelScope, null, null,
                    ReapplySelectionLambda(viewModel, null), 3
                )
                fragment.editorViewModel.pausePlayback()
            }

            1 -> {
                val it = p1 as FrameLayout
                val selectedPointIndex = fragment.binding.curveSpeedPointsView.selectedPointIndex
                val action = fragment.resolvePointAction(selectedPointIndex)

                // Dispatch is on the action's ordinal: 0 inserts, 1 removes and 2 does nothing,
                // while any other ordinal throws NoWhenBranchMatchedException.
                when (action.ordinal) {
                    0 -> {
                        val viewModel = fragment.curveSpeedViewModel
                        val state = viewModel.curveState.value
                        // A copy of the points is edited and sent in the update, so the list held
                        // by the current state is left as it is.
                        val points = state.points.toMutableList()
                        val linePosition = state.linePosition

                        // index at which the line position sits among the point times
                        val times = state.points.map(CurveSpeedPoint::time)
                        // binarySearch needs the times sorted ascending. With times [0, 0.5, 1]
                        // and linePosition 0.3 it returns -2, giving insertIndex 1, and an exact
                        // hit on 0.5 returns 1 directly.
                        val searchResult = times.binarySearch(linePosition)
                        val insertIndex = if (searchResult >= 0) searchResult else -(searchResult + 1)

                        // When the line lies before the first point or after the last, one
                        // neighbour is missing and no point is added.
                        val previous = points.getOrNull(insertIndex - 1)
                        if (previous != null) {
                            val previousTime = previous.time
                            val previousValue = previous.value

                            val next = points.getOrNull(insertIndex)
                            if (next != null) {
                                val nextTime = next.time
                                val nextValue = next.value
                                // Both control points sit at the midpoint time, one at each
                                // neighbour's value: neighbours (0.2, 1.0) and (0.6, 3.0) give
                                // controls (0.4, 1.0) and (0.4, 3.0).
                                val midTime = (nextTime + previousTime) / 2f

                                val startPoint = PointF(previousTime, previousValue)
                                val controlA = PointF(midTime, previousValue)
                                val controlB = PointF(midTime, nextValue)
                                val endPoint = PointF(nextTime, nextValue)

                                // This is the fraction of the way from the previous time to the
                                // next. With the neighbours above and linePosition 0.3 it is 0.1 /
                                // 0.4 = 0.25.
                                val progress = (linePosition - previousTime) / (nextTime - previousTime)

                                // the new point lies on the curve between its two neighbours
                                CubicCurve(startPoint, controlA, controlB, endPoint)
                                    .easeInOut(progress)
                                    .y.also { value ->
                                        points.add(insertIndex, CurveSpeedPoint(linePosition, value))
                                        // The y of the curve point becomes the new point's value,
                                        // and the whole edited list is sent in one
                                        // CurvePointsUpdate.
                                        CoroutineLauncher.launch(
                                            viewModel.viewModelScope, null, null,
                                            CurvePointsUpdate(viewModel, points, null), 3
                                        )
                                    }
                            }
                        }
                        // This runs whether or not a point was inserted.
                        fragment.observePanelState(true)
                        fragment.editorViewModel.pausePlayback()
                    }

                    1 -> {
                        val viewModel = fragment.curveSpeedViewModel
                        CoroutineLauncher.launch(
                            viewModel.viewModelScope, null, null,
                            RemoveCurvePointLambda(viewModel, selectedPointIndex, null), 3
                        )
                        fragment.observePanelState(true)
                        fragment.editorViewModel.pausePlayback()
                    }

                    2 -> Unit

                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                val index = p1 as Int
                // The comparison runs before SetSelectedIndexLambda is launched, so playback
                // pauses only when the index differs from the selection in place. A non-Int
                // argument fails the cast above.
                if (index != fragment.curveSpeedViewModel.selectedIndexFlow.value) {
                    fragment.editorViewModel.pausePlayback()
                }
                val viewModel: CurveSpeedViewModel = fragment.curveSpeedViewModel
                CoroutineLauncher.launch(
                    viewModel.viewModelScope, null, null,
                    SetSelectedIndexLambda(viewModel, index, null), 3
                )
            }
        }
    }

}
