package ai.cyvevia.video.editor.curve.listener

import curve.CurveModel
import us.renbenix.cyvevia.repository.curve.Curve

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
}
