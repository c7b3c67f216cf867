/*
 * Dispatches two-argument events to an EffectFunctionView: kind picks one of six routes, and
 * invoke casts both arguments to that route's types before calling the matching nullable callback.
 * Routes cover index pairs, effect toggles, effect moves, control points, color picks and property
 * sliders. A null argument or one of the wrong type throws at the cast.
 */
package effect.ui

import ai.cyvevia.video.editor.ColorUi
import ai.cyvevia.video.editor.effect.EffectFunctionView
import ai.cyvevia.video.editor.effect.adapter.EffectPropertySliderStatus
import android.graphics.PointF
import app.effects.EffectPropertyUI

class EffectFunctionViewColorCallback(
    @JvmField val view: EffectFunctionView,
    @JvmField val kind: Int,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p0: Any?, p1: Any?) {
        when(kind) {
            0 -> {
                val i1 = p0 as Int
                val i2 = p1 as Int
                view.onIndexPairChanged?.invoke(i1, i2)
            }
            1 -> {
                val guid = p0 as String
                val b1 = p1 as Boolean
                view.onEffectToggled?.invoke(guid, b1)
            }
            2 -> {
                val fromEffectGuid = p0 as String
                val toEffectGuid = p1 as String
                // The first guid is the source and the second the target, in that order.
                view.onEffectMoved?.invoke(fromEffectGuid, toEffectGuid)
            }
            3 -> {
                val f1 = p0 as PointF
                val f2 = p1 as PointF
                view.onControlPointsChanged?.invoke(f1, f2)
            }
            4 -> {
                val colorUi = p0 as ColorUi
                val i1 = p1 as Int
                view.onColorSelected?.invoke(colorUi, i1)
            }
            else -> {
                // Every kind outside 0 to 4, negative values included, is treated as a property
                // slider change.
                val property = p0 as EffectPropertyUI
                val status = p1 as EffectPropertySliderStatus
                view.onPropertySliderChanged?.invoke(property, status)
            }
        }
    }
}
