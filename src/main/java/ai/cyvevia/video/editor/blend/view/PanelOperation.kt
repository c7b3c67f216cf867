/*
 * Declares the operations the blend panel hands off to its host: curve category and preset, curve
 * start and end, keyframe add and remove, alpha, progress, blend mode, range, tab selection, mode
 * enabling, hide and reset. BlendModePanelView itself calls only updateCurve, setRange and hide on
 * it.
 */
package ai.cyvevia.video.editor.blend.view

import android.graphics.PointF
import us.renbenix.cyvevia.repository.curve.Curve

interface PanelOperation {

    fun setCurveCategory(curve: Curve.Category)

    fun setCurvePreset(
        curve: Curve.Category,
        index: Int
    )

    fun onCurveStart()
    fun onCurveEnd()
    fun onKeyframeAdd()
    fun onKeyframeRemove()
    fun updateCurve(selectedIndex: Int, first: PointF, second: PointF)

    fun setCurveVisible(visibility: Boolean)

    fun setAlpha(opacity: Int)

    fun setProgress(frameIndex: Int)

    fun setBlendMode(mode: Int)
    fun setRange(start: Int, end: Int)
    fun hide()
    fun selectTab(index: Int)
    fun setModeEnabled(index: Int, enabled: Boolean)
    fun reset()
}
