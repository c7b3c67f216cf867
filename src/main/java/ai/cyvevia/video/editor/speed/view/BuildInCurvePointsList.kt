/*
 * A horizontal RecyclerView that shows one chip per BuiltinCurveSpeedType and marks the chip whose
 * points equal the curve being edited. Assigning points rebuilds the whole list and submits it to
 * the adapter. A tap arrives from the view holder as an adapter position and goes to
 * onBuildInCurvePointClick, which setOnBuildInCurvePointClick rewires to look up that item's speed
 * points. getSelectedSpeedType reads the selection back from the list currently shown.
 */
package ai.cyvevia.video.editor.speed.view

import ai.cyvevia.video.editor.trackpanel.panel.decoration.SimpleSpaceItemDecoration
import ai.cyvevia.video.editor.speed.CurveSpeedViewModel
import com.renbenix.cyvevia.model.domain.speedcontrol.BuiltinCurveSpeedType
import com.renbenix.cyvevia.model.domain.speedcontrol.CurveSpeedPoint
import speed.BuildInCurvePointsItem
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx as pxInt

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class BuildInCurvePointsList @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * The lambda reads onBuildInCurvePointClick when a tap happens, not when the adapter is built,
     * so a callback assigned later still takes effect.
     */
    private val adapter = BuildInCurvePointsListAdapter { onBuildInCurvePointClick?.invoke(it) }
    var onBuildInCurvePointClick: ((Int) -> Unit)? = null

    init {
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        addItemDecoration(
            SimpleSpaceItemDecoration(
                0, 8.pxInt(), 0, margins = arrayOf(16.pxInt(), 0, 16.pxInt(), 0),
                orientation = SimpleSpaceItemDecoration.Orientation.HORIZONTAL
            )
        )
        setAdapter(adapter)
    }

    /**
     * Returns the type of the first item flagged selected; when no built-in curve equals the
     * current points, CUSTOM is returned.
     */
    fun getSelectedSpeedType() =
        adapter.currentList.find { it.selected }?.speedType ?: BuiltinCurveSpeedType.CUSTOM

    /** A tap on a built-in curve hands [listener] that curve's points. */
    @JvmName("setOnBuildInCurvePointsClick")
    fun setOnBuildInCurvePointClick(listener: (List<CurveSpeedPoint>) -> Unit) {
        // Replaces any earlier onBuildInCurvePointClick; the position is resolved against
        // currentList when the tap arrives.
        onBuildInCurvePointClick = { listener(adapter.currentList[it].speedType.speedPoints) }
    }

    /** The edited curve as the curve views draw it (CurveSpeedViewModel.sampledPoints): every built-in curve is listed, the one it is marked. */
    var points: List<FloatPoint> = emptyList()
        set(value) {
            field = value
            // Each curve's speed values go through mapSpeedToSlider first, so the comparison with
            // value takes place in the same space the curve views use rather than in raw speeds.
            adapter.submitList(BuiltinCurveSpeedType.entries.map { type ->
                val typePoints = type.speedPoints.map { FloatPoint(it.time, CurveSpeedViewModel.mapSpeedToSlider(it.value)) }
                BuildInCurvePointsItem(type.toString(), type, typePoints == value)
            })
        }
}
