package ai.cyvevia.video.editor.curve.listener

import curve.CurveModel
import us.renbenix.cyvevia.repository.curve.Curve
import us.renbenix.cyvevia.repository.curve.CurveUtils

/**
 * Receives user actions from the curve function view, one callback per event.
 */
interface CurveFunctionViewListener {
    fun onCategorySelected(category: Curve.Category)
    fun onClearRequested()
    fun onApplyRequested()
    fun onCancelRequested()
    fun onResetRequested()
    /**
     * Reports the tapped curve with its category, list position and model.
     */
    fun onCurveItemClicked(category: Curve.Category, index: Int, model: CurveModel)
    fun onCurveChanged()

    // The curve panel's controls by the names CurveFunctionView calls them: close, a curve tap
    // (position and curve), edit Bezier (invert), copy and paste.
    fun onClosed() = onClearRequested()
    fun onCurveItemSelected(item: Pair<Int, CurveModel>) =
        onCurveItemClicked(CurveUtils.getCategoryForType(item.second.type), item.first, item.second)
    fun onSetupBezier() = onCurveChanged()
    fun onCopy() = onCancelRequested()
    fun onPaste() = onApplyRequested()
}
