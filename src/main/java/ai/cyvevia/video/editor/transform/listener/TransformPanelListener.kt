/*
 * Callbacks a transform panel raises. Slider values arrive through separate started, changed and
 * ended calls for each module, next to module reset and selection. Scale, skew and position drags
 * report X and Y as floats, with a flag that tells user input apart from set values. Further calls
 * cover continuous update mode, blur degree, curve category and control points, and curve or
 * keyframe positions; some of those positions may be null.
 */
package ai.cyvevia.video.editor.transform.listener

import ai.cyvevia.video.editor.TransformUiType
import ai.cyvevia.video.editor.transform.BlurDegreeUiType
import ai.cyvevia.video.editor.transform.panel.TransformUpdateMode
import android.graphics.PointF
import us.renbenix.cyvevia.repository.curve.Curve

interface TransformPanelListener {

    fun onValueStarted(type: TransformUiType, value: Int)

    fun onValueChanged(type: TransformUiType, value: Int)

    fun onValueEnded(type: TransformUiType, value: Int)

    fun onModuleReset(type: TransformUiType)

    fun onModuleSelected(type: TransformUiType)

    fun onScaleDragged(percentX: Float, percentY: Float, byUser: Boolean)

    fun onSkewDragged(percentX: Float, percentY: Float, byUser: Boolean)

    fun onPositionDragged(percentX: Float, percentY: Float, byUser: Boolean)

    fun onContinuousUpdate(continuous: TransformUpdateMode.Continuous)

    fun onBlurDegreeChanged(degree: BlurDegreeUiType)

    fun onCurveCategoryChanged(type: TransformUiType, category: Curve.Category)

    fun onCurveValueChanged(type: TransformUiType, category: Curve.Category, controlPoint: Int)

    fun onControlPointDragged(index: Int, start: PointF, end: PointF)

    fun onCurveKeyChanged(fromX: Int, currentX: Int, toX: Int?, byUser: Boolean)

    fun onKeyFrameChanged(fromX: Int?, currentX: Int?, toX: Int, isAll: Boolean)

}
