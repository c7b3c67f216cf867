/*
 * Holds curve-speed editing state for the speed panel. One item is built per built-in curve type,
 * and a selected index is exposed. A CurveSpeedPointState holds the curve points, the indicator
 * line position and the selected point. applySpeedType loads a preset's points, resets the line
 * and then emits on eventFlow. applyCurveSpeed loads a clip's own points without an event.
 * performPointAction inserts or removes a point at the line, and sampledPoints re-derives the
 * drawn points from each state change using the slider mapping in the companion.
 */
package ai.cyvevia.video.editor.speed

import ai.cyvevia.datastore.TaggedFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ai.cyvevia.video.editor.speed.view.FloatPoint
import com.renbenix.cyvevia.model.domain.speedcontrol.BuiltinCurveSpeedType
import com.renbenix.cyvevia.model.domain.speedcontrol.CurveSpeed
import com.renbenix.cyvevia.model.domain.speedcontrol.CurveSpeedPoint
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import speed.BuildInCurvePointsItem
import speed.CurveSpeedPointState

@HiltViewModel
class CurveSpeedViewModel @Inject constructor() : ViewModel() {

    /**
     * Items follow entries order, so a list position passed to applySpeedType picks the matching
     * BuiltinCurveSpeedType.
     */
    val curveSpeedItems: List<BuildInCurvePointsItem> =
        BuiltinCurveSpeedType.entries.map {
            BuildInCurvePointsItem(it.toString(), it, false)
        }
    val selectedIndex: MutableStateFlow<Int> = MutableStateFlow(0)
    val selectedIndexFlow: StateFlow<Int> = selectedIndex.asStateFlow()
    val speedPreferences = TaggedFlow(selectedIndex, this, 8)

    val curveState: MutableStateFlow<CurveSpeedPointState> = MutableStateFlow(CurveSpeedPointState())
    val curveStateFlow: StateFlow<CurveSpeedPointState> = curveState.asStateFlow()

    /**
     * With no replay or buffer, emit waits for active collectors, and an emit with no subscriber
     * is dropped.
     */
    private val events: MutableSharedFlow<Unit> = MutableSharedFlow()
    val eventFlow: SharedFlow<Unit> = events.asSharedFlow()

    /**
     * The update runs in viewModelScope, so it is not applied once the ViewModel is cleared.
     */
    fun setCurveValue(value: Float) {
        viewModelScope.launch {
            curveState.value = curveState.value.copy(linePosition = value)
        }
    }

    /**
     * position must be a valid index into entries, or entries[position] throws.
     */
    suspend fun applySpeedType(position: Int) {
        val newSelectCurveType = BuiltinCurveSpeedType.entries[position]
        curveState.value = curveState.value.copy(
            points = newSelectCurveType.speedPoints,
            linePosition = 0f
        )
        // Emitted after the state change, so collectors reading curveState see the new points.
        events.emit(Unit)
    }

    companion object {
        @JvmStatic
        fun mapSliderToSpeed(sliderValue: Float): Float {
            // Maps slider 0..1 to speed 10..0.1 in two linear halves; slider 0.25 gives t = 0.5
            // and 10 - 4.5 = 5.5, and slider 0.75 gives 1 - 0.5 * 0.9 = 0.55.
            val (start, range) =
                if (sliderValue >= 0.5f) {
                    1f to 0.9f   // [0.5, 1] -> 1 ~ 0.1
                } else {
                    10f to 9f    // [0, 0.5) -> 10 ~ 1
                }
            // Boolean compareTo(false) is 1 for true and 0 for false, so 0.5 is subtracted only on
            // the upper half; the input is not clamped, so values outside 0..1 extrapolate.
            val t = (sliderValue - 0.5f * (sliderValue >= 0.5f).compareTo(false)) /
                    0.5f
            return start - t * range
        }

        /** The slider value of [speed], the inverse of [mapSliderToSpeed]: 10 -> 0, 1 -> 0.5, 0.1 -> 1. */
        @JvmStatic
        fun mapSpeedToSlider(speed: Float): Float =
            if (speed >= 1f) (10f - speed) / 9f * 0.5f else 0.5f + (1f - speed) / 0.9f * 0.5f
    }

    /** The clip's own curve [curveSpeed] becomes the edited points. */
    suspend fun applyCurveSpeed(curveSpeed: CurveSpeed) {
        // linePosition and selectedPointIndex keep their values, and unlike applySpeedType no
        // event is emitted.
        curveState.value = curveState.value.copy(points = curveSpeed.points)
    }

    /** The point at [index] is the selected one (-1: none). */
    fun selectPoint(index: Int) {
        // No range check; performPointAction treats any negative value as no selection.
        curveState.value = curveState.value.copy(selectedPointIndex = index)
    }

    /**
     * The point button: with no point selected, a point is added on the curve at the indicator line (between two
     * points); a selected inner point is removed; the first and last points stay.
     */
    fun performPointAction() {
        val state = curveState.value
        val index = state.selectedPointIndex
        val time = state.linePosition
        // This is -1 when the line is at or past the last point, and 0 when it is before the
        // first, and neither allows an insert.
        val insertAt = state.points.indexOfFirst { it.time > time }
        curveState.value = when {
            // Inserts only when the line lies strictly between two points; with times [0, 0.5, 1]
            // and the line at 0.3, a point is added at index 1 with its speed taken from the
            // current curve and becomes selected, but a line exactly on an existing time adds
            // nothing.
            index < 0 && insertAt > 0 && state.points[insertAt - 1].time < time -> state.copy(
                points = state.points.toMutableList().apply { add(insertAt, CurveSpeedPoint(time, CurveSpeed(state.points).evaluateValue(time))) },
                selectedPointIndex = insertAt
            )
            // Only inner points are removed, and the selection clears; otherwise the else branch
            // returns and leaves the state untouched.
            index > 0 && index < state.points.lastIndex ->
                state.copy(points = state.points.filterIndexed { i, _ -> i != index }, selectedPointIndex = -1)
            else -> return
        }
    }

    /** The edited points as the curve views draw them: x the time, y the slider value of the speed. */
    val sampledPoints: StateFlow<List<FloatPoint>> = curveState
        .map { state -> state.points.map { FloatPoint(it.time, mapSpeedToSlider(it.value)) } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
}
