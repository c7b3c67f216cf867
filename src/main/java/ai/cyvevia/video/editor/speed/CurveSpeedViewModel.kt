package ai.cyvevia.video.editor.speed

import ai.cyvevia.datastore.TaggedFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renbenix.cyvevia.model.domain.speedcontrol.BuiltinCurveSpeedType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import speed.BuildInCurvePointsItem
import speed.CurveSpeedPointState

@HiltViewModel
class CurveSpeedViewModel @Inject constructor() : ViewModel() {

    /**
     * One item per enum entry, in enum order, none selected. Positions passed to applySpeedType
     * index this same order.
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

    private val events: MutableSharedFlow<Unit> = MutableSharedFlow()
    val eventFlow: SharedFlow<Unit> = events.asSharedFlow()

    fun setCurveValue(value: Float) {
        viewModelScope.launch {
            curveState.value = curveState.value.copy(linePosition = value)
        }
    }

    suspend fun applySpeedType(position: Int) {
        // Throws if the position is outside the enum's entries.
        val newSelectCurveType = BuiltinCurveSpeedType.entries[position]
        curveState.value = curveState.value.copy(
            points = newSelectCurveType.speedPoints,
            linePosition = 0f
        )
        // No replay or buffer: emit suspends until current collectors take it, and the event is
        // lost if none are collecting.
        events.emit(Unit)
    }

    companion object {
        /**
         * Each slider half is mapped linearly: 0 -> 10, 0.5 -> 1, 1 -> 0.1. For example, 0.25 ->
         * 5.5 and 0.75 -> 0.55. Input is not clamped.
         */
        @JvmStatic
        fun mapSliderToSpeed(sliderValue: Float): Float {
            val (start, range) =
                if (sliderValue >= 0.5f) {
                    1f to 0.9f   // [0.5, 1] -> 1 ~ 0.1
                } else {
                    10f to 9f    // [0, 0.5) -> 10 ~ 1
                }
            // Boolean compareTo(false) gives 1 or 0, so 0.5 is subtracted only for the upper half,
            // keeping t within 0..1.
            val t = (sliderValue - 0.5f * (sliderValue >= 0.5f).compareTo(false)) /
                    0.5f
            return start - t * range
        }
    }
}
