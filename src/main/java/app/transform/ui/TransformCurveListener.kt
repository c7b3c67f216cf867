/*
 * Forwards curve-panel events to the transform view. Most callbacks pass the view model's current
 * type to its listener. Apply, cancel and curve-change also pass the keyframe index from
 * paramState. Clear, reset and item clicks send a curve action to the panel. Each listener call is
 * skipped when the type, the param state or the listener is null.
 */
package app.transform.ui

import ai.cyvevia.video.collect.gen.editpanelaction.GenCurvePanelAction.Action
import ai.cyvevia.video.editor.curve.listener.CurveFunctionViewListener
import ai.cyvevia.video.editor.transform.TransformFunctionView
import curve.CurveModel
import us.renbenix.cyvevia.repository.curve.Curve

class TransformCurveListener constructor(private val view: TransformFunctionView) :
    CurveFunctionViewListener {

    override fun onCategorySelected(category: Curve.Category) {
        view.viewModel.currentType()?.also {
            view.viewModel.listener?.onCurveCategoryChanged(it, category)
        }
    }

    override fun onClearRequested() {
        view.hideCurveFunction()
        // The panel is hidden first, then COMPLETE is sent with an empty title.
        view.sendCurveAction(curveTitle = "", action = Action.COMPLETE)
    }

    override fun onApplyRequested() {
        view.viewModel.paramState?.frameIndex?.also { frameIndex ->
            view.viewModel.currentType()?.also {
                view.viewModel.listener?.onValueStarted(it, frameIndex)
            }
        }
    }

    override fun onCancelRequested() {
        view.viewModel.paramState?.frameIndex?.also { frameIndex ->
            view.viewModel.currentType()?.also {
                view.viewModel.listener?.onValueChanged(it, frameIndex)
            }
        }
    }

    override fun onResetRequested() {
        view.sendCurveAction(curveTitle = "", action = Action.SHOW)
    }

    override fun onCurveItemClicked(category: Curve.Category, index: Int, curve: CurveModel) {
        view.viewModel.currentType()?.also {
            view.viewModel.listener?.onCurveValueChanged(it, category, index)
        }
        // SELECT carries the clicked curve's title and is sent even when no type or listener is
        // available.
        view.sendCurveAction(curveTitle = curve.title, action = Action.SELECT)
    }

    override fun onCurveChanged() {
        // Paired with onApplyRequested, this reports the end of the value edit for the same frame
        // index.
        view.viewModel.paramState?.frameIndex?.also { frameIndex ->
            view.viewModel.currentType()?.also {
                view.viewModel.listener?.onValueEnded(it, frameIndex)
            }
        }
    }
}
