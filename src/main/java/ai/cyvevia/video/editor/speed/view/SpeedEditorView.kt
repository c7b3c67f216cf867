package ai.cyvevia.video.editor.speed.view

import ai.cyvevia.video.editor.speed.CurveSpeedViewModel
import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.renbenix.cyvevia.model.domain.speedcontrol.CurveSpeedPoint

/**
 * The curve speed panel's curve editor: a [CurveSpeedPointsView] (its first child) in speeds. The points are set as
 * curve speed points, a dragged point reports its old and new speed, and a released point hands back the whole
 * curve as (time, speed) points.
 */
class SpeedEditorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface Callback {
        fun onPointSelected(index: Int)

        fun onSpeedChanged(index: Int, oldSpeed: Float, newSpeed: Float)

        fun onApplySpeed(points: List<PointF>)
    }

    private val pointsView = CurveSpeedPointsView(context).also { addView(it) }

    var callback: Callback? = null

    /** The curve's points; each speed is shown at its slider height. */
    var segmentPoint: List<CurveSpeedPoint> = emptyList()
        set(value) {
            field = value
            pointsView.points = value.map { FloatPoint(it.time, CurveSpeedViewModel.mapSpeedToSlider(it.value)) }
        }

    init {
        pointsView.callback = object : CurveSpeedPointsView.Callback {
            override fun onPointSelected(index: Int) {
                callback?.onPointSelected(index)
            }

            override fun onPointDragged(time: Float, value: Float, index: Int) {
                val oldSpeed = segmentPoint.getOrNull(index)?.value ?: return
                callback?.onSpeedChanged(index, oldSpeed, CurveSpeedViewModel.mapSliderToSpeed(value))
            }

            override fun onPointChanged(time: Float, value: Float, index: Int) {
                // The view's points hold every drag so far, this one included.
                callback?.onApplySpeed(pointsView.points.map { PointF(it.x, CurveSpeedViewModel.mapSliderToSpeed(it.y)) })
            }

            override fun onIndicatorChanged(position: Float) = Unit

            override fun onInteractionEnd() = Unit
        }
    }
}
