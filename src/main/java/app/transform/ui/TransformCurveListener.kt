package app.transform.ui

import ai.cyvevia.video.collect.gen.editpanelaction.GenCurvePanelAction.Action
import ai.cyvevia.video.editor.curve.listener.CurveFunctionViewListener
import ai.cyvevia.video.editor.transform.TransformFunctionView
import curve.CurveModel
import us.renbenix.cyvevia.repository.curve.Curve

/**
 * Each callback needs a current type from the controller; nothing reaches its listener while that
 * is null.
 */
class TransformCurveListener constructor(private val view: TransformFunctionView) :
    CurveFunctionViewListener {

    override fun onCategorySelected(category: Curve.Category) {
        view.controller.currentType()?.also {
            view.controller.listener?.onCurveCategoryChanged(it, category)
        }
    }

    override fun onClearRequested() {
        // The panel is reset before COMPLETE is sent with an empty title.
        view.resetPanel()
        view.sendCurveAction(curveTitle = "", action = Action.COMPLETE)
    }

    override fun onApplyRequested() {
        // Apply starts a value edit, cancel and curve edits report changed and ended values, all
        // at the current frame index.
        view.controller.paramState?.frameIndex?.also { frameIndex ->
            view.controller.currentType()?.also {
                view.controller.listener?.onValueStarted(it, frameIndex)
            }
        }
    }

    override fun onCancelRequested() {
        view.controller.paramState?.frameIndex?.also { frameIndex ->
            view.controller.currentType()?.also {
                view.controller.listener?.onValueChanged(it, frameIndex)
            }
        }
    }

    override fun onResetRequested() {
        view.sendCurveAction(curveTitle = "", action = Action.SHOW)
    }

    override fun onCurveItemClicked(category: Curve.Category, index: Int, curve: CurveModel) {
        view.controller.currentType()?.also {
            view.controller.listener?.onCurveValueChanged(it, category, index)
        }
        // The SELECT action is sent with the curve's title even when no type is current.
        view.sendCurveAction(curveTitle = curve.title, action = Action.SELECT)
    }

    override fun onCurveChanged() {
        view.controller.paramState?.frameIndex?.also { frameIndex ->
            view.controller.currentType()?.also {
                view.controller.listener?.onValueEnded(it, frameIndex)
            }
        }
    }
}
