/*
 * Turns a curve pick into a callable action. Invoking it marks the chosen category and index as
 * selected in one curve picker view, then launches the curve application on the editor view
 * model's scope. The kind value decides both which view is updated and which apply routine runs.
 * The first constructor always uses kind 0 with the view model as target; the second takes the
 * kind from the caller and uses a layer editing view as target.
 */
package app.blend.ui

import ai.cyvevia.video.editor.ApplyCurveLambda
import ai.cyvevia.video.editor.CurveApplier
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.EditorViewModel
import ai.cyvevia.video.editor.applyCurveCategory
import ai.cyvevia.video.editor.blend.view.BlendModePanelView
import ai.cyvevia.video.editor.effect.EffectFunctionView
import ai.cyvevia.video.editor.remap.view.TimeRemappingView
import ai.cyvevia.video.editor.view.layerediting.editablekeyframe.EditableKeyframeLayerDetailedEditingView
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import us.renbenix.cyvevia.repository.curve.Curve

internal class CurveCategoryAction private constructor(
    private val kind: Int,
    private val fragment: EditorFragment,
    private val category: Curve.Category,
    private val index: Int,
    private val target: Any?
) : () -> Unit {

    internal constructor(fragment: EditorFragment, category: Curve.Category, index: Int, viewModel: EditorViewModel) : this(
        0,
        fragment,
        category,
        index,
        viewModel
    )

    internal constructor(
        view: EditableKeyframeLayerDetailedEditingView,
        category: Curve.Category,
        index: Int,
        fragment: EditorFragment,
        kind: Int
    ) : this(
        kind,
        fragment,
        category,
        index,
        view
    )

    override fun invoke() {
        // Kind 0 expects target to be an EditorViewModel, kind 1 an EffectFunctionView, and any
        // other value a TimeRemappingView. A target of another type makes the cast throw.
        when (kind) {
            0 -> {
                val vm = target as EditorViewModel
                // The blend mode panel may not be attached, so its selection is updated only when
                // the holder returns a view. The curve is applied either way.
                val blendModeView = fragment.blendModeHolder.viewOrNull() as BlendModePanelView?
                if (blendModeView != null) {
                    blendModeView.binding.curveFunctionView.updateSelection(category, index)
                }
                // The selection changes at once, while the apply runs later in viewModelScope and
                // is cancelled if the view model is cleared.
                vm.viewModelScope.launch { CurveApplier(vm, category, index)() }
            }
            1 -> {
                val effectView = target as EffectFunctionView
                effectView.binding.curveFunctionView.updateSelection(category, index)
                val vm = fragment.editorViewModel
                vm.viewModelScope.launch { ApplyCurveLambda(vm, category, index)() }
            }
            else -> {
                val remappingView = target as TimeRemappingView
                remappingView.binding.curveFunctionView.updateSelection(category, index)
                val vm = fragment.editorViewModel
                vm.viewModelScope.launch { vm.applyCurveCategory(category, index) }
            }
        }
    }
}
