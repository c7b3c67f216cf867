/*
 * Handles a curve choice. It first highlights the category and id in the transform panel's curve
 * view, then launches applyCurveAction for the given transform type on the view model's scope, so
 * the highlight does not wait for it.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.transform.TransformFunctionView
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import us.renbenix.cyvevia.repository.curve.Curve

class CurveCategoryAction(
    private val functionView: TransformFunctionView,
    private val category: Curve.Category,
    private val id: Int,
    private val fragment: EditorFragment,
    private val type: TransformUiType
) : () -> Unit {
    override fun invoke() {
        functionView.binding.curveFunctionView.updateSelection(category, id)
        val mgr = fragment.editorViewModel
        mgr.viewModelScope.launch {
            mgr.applyCurveAction(type, category, id)
        }
    }
}
