/*
 * Forwards curve editor events from the curve function view to the blend panel's panelOperation,
 * turning each request into one panel call. When panelOperation is null, those calls are skipped.
 */
package panel

import ai.cyvevia.video.editor.blend.view.BlendModePanelView
import ai.cyvevia.video.editor.curve.listener.CurveFunctionViewListener
import curve.CurveModel
import us.renbenix.cyvevia.repository.curve.Curve

class BlendPanelCurveListener(val view: BlendModePanelView) :
    CurveFunctionViewListener {
    /**
     * Clearing only hides the curve function on the view and sends nothing to panelOperation.
     */
    override fun onClearRequested() {
        view.hideCurveFunction()
    }

    override fun onResetRequested() {
    }

    override fun onCancelRequested() {
        view.panelOperation?.onCurveEnd()
    }

    override fun onApplyRequested() {
        view.panelOperation?.onCurveStart()
    }

    override fun onCategorySelected(category: Curve.Category) {
        view.panelOperation?.setCurveCategory(category)
    }

    /**
     * The clicked curve model is not passed on; the preset is chosen by category and index alone.
     */
    override fun onCurveItemClicked(category: Curve.Category, index: Int, curve: CurveModel) {
        view.panelOperation?.setCurvePreset(category, index)
    }

    override fun onCurveChanged() {
        view.panelOperation?.onKeyframeRemove()
    }
}
