/*
 * Adapts CurveFunctionViewListener events to an EffectFunctionView. Each event goes either to one
 * of the view's nullable callbacks or to closeCurvePanel, and an unset callback drops the event
 * silently. Selection, reset and clear events also record SELECT, SHOW and COMPLETE panel actions
 * through trackCurvePanelAction.
 */
package effect.ui

import ai.cyvevia.video.collect.gen.editpanelaction.GenCurvePanelAction
import ai.cyvevia.video.editor.curve.listener.CurveFunctionViewListener
import ai.cyvevia.video.editor.effect.EffectFunctionView
import curve.CurveModel
import us.renbenix.cyvevia.repository.curve.Curve

class CurveFunctionViewAdapter(@JvmField val view: EffectFunctionView) : CurveFunctionViewListener {
    override fun onCurveChanged() {
        view.onInvertCurveClick?.invoke()
    }

    override fun onCurveItemClicked(curveCategory: Curve.Category, pos: Int, curve: CurveModel) {
        view.onCurveSelected?.invoke(curveCategory, pos)
        // Tracking runs after the selection callback and uses the chosen curve's title.
        EffectFunctionView.trackCurvePanelAction(view, curve.title, GenCurvePanelAction.Action.SELECT)
    }

    override fun onResetRequested() {
        // Reset only records a SHOW action with an empty title and touches no other view state
        // here.
        EffectFunctionView.trackCurvePanelAction(view, "", GenCurvePanelAction.Action.SHOW)
    }

    override fun onCancelRequested() {
        view.onCopyCurveClick?.invoke()
    }

    override fun onApplyRequested() {
        view.onPasteCurveClick?.invoke()
    }

    override fun onClearRequested() {
        // The panel is closed first, then COMPLETE is tracked with an empty title.
        view.closeCurvePanel()
        EffectFunctionView.trackCurvePanelAction(view, "", GenCurvePanelAction.Action.COMPLETE)
    }

    override fun onCategorySelected(category: Curve.Category) {
        view.onCurveCategorySelected?.invoke(category)
    }

}
