/*
 * Passes curve panel events to the actionCallback of a TimeRemappingView and reports some of them
 * through AppHelper. Apply maps to onTimeIconClicked, cancel to onUndoClicked and a curve change
 * to onMovePrevClicked. When actionCallback is null, those events are dropped.
 */
package ai.cyvevia.video.editor.remap.view

import ai.cyvevia.video.collect.gen.editpanelaction.GenCurvePanelAction.Action
import ai.cyvevia.video.collect.gen.editpanelaction.GenCurvePanelAction.SubElementId
import ai.cyvevia.video.editor.curve.listener.CurveFunctionViewListener
import curve.CurveModel
import app.helper.AppHelper
import us.renbenix.cyvevia.repository.curve.Curve

class TimeRemappingCurveListener(private val timeRemappingView: TimeRemappingView) :
    CurveFunctionViewListener {
    override fun onCategorySelected(selectedCategory: Curve.Category) {
        timeRemappingView.actionCallback?.onCategorySelected(selectedCategory)
    }

    /**
     * Hides the panel first, then reports COMPLETE with an empty label.
     */
    override fun onClearRequested() {
        timeRemappingView.hideCurveFunction()
        AppHelper.reportCurvePanelAction(
            SubElementId.TIME_REMAPPING, "", Action.COMPLETE
        )
    }

    override fun onApplyRequested() {
        timeRemappingView.actionCallback?.onTimeIconClicked()
    }

    override fun onCancelRequested() {
        timeRemappingView.actionCallback?.onUndoClicked()
    }

    override fun onResetRequested() {
        // Reset only reports SHOW and changes no view state.
        AppHelper.reportCurvePanelAction(
            SubElementId.TIME_REMAPPING,
            "",
            Action.SHOW
        )
    }

    override fun onCurveItemClicked(
        category: Curve.Category,
        childIndex: Int,
        data: CurveModel,
    ) {
        // The clicked item's title is used as the reported label.
        timeRemappingView.actionCallback?.onCategoryValueChanged(category, childIndex)
        AppHelper.reportCurvePanelAction(
            SubElementId.TIME_REMAPPING, data.title, Action.SELECT
        )
    }

    override fun onCurveChanged() {
        timeRemappingView.actionCallback?.onMovePrevClicked()
    }
}
