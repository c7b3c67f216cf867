/*
 * Renders a FrameLabelUiState and ignores a null state. It gives the label button a rounded,
 * stroked background in the label color and picks the add or remove icon. It then pushes the
 * labels to the timeline and forwards them to whichever detailed editing panel the function
 * editing state shows at that moment. Nothing is forwarded when no editing UI is shown or that
 * panel's view does not exist.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.blend.view.BlendModePanelView
import ai.cyvevia.video.editor.effect.EffectFunctionView
import ai.cyvevia.video.editor.remap.view.TimeRemappingView
import ai.cyvevia.video.editor.transform.TransformFunctionView

import android.graphics.drawable.GradientDrawable
import android.view.View

import com.renbenix.cyvevia.uiwidgetModule.CyveviaImageView
import com.renbenix.cyvevia.util.extensions.ContextUtils

import convert.loadResourceInto

/**
 * Editor 当前标签状态的 State 收集
 */
internal class FrameLabelStateCollector(private val fragment: EditorFragment) {

    suspend fun collect(state: FrameLabelUiState?) {
        if (state == null) return

        val labels = state.labels

        // label icon and background
        val playOpView = fragment.viewBinding().playOperationView
        val labelView = playOpView.itemViews.get(playOpView.labelId) as View

        val radius = ContextUtils.dpToPxFloat(3)
        val drawable = GradientDrawable().apply {
            cornerRadius = radius
            setStroke(ContextUtils.dpToPx(2), -0x1)
            setColor(state.labelColor)
        }
        labelView.background = drawable

        val icon = if (state.isAddLabel) {
            R.drawable.icon_edit_add_label
        } else {
            R.drawable.icon_edit_remove_label
        }

        val iconView = playOpView.itemViews.get(playOpView.labelImageId) as CyveviaImageView
        iconView.loadResourceInto(icon)

        // labels
        fragment.viewBinding().timelineView.setFrameLabels(labels)

        // Returns before the per-panel step when the editing state is not a ShownEditingUiState;
        // the button and timeline are already updated by then.
        val currentType =
            fragment.viewModel().functionEditingState.flow.value.let { it as? ShownEditingUiState }?.type
                ?: return

        when (currentType) {
            DetailedEditingUiType.TRANSFORM -> {
                val transView =
                    (fragment.transformPanel.viewOrNull() as TransformFunctionView?) ?: return

                transView.updateLabels(labels)
            }
            DetailedEditingUiType.EFFECT -> {
                val view = (fragment.effectPanel.viewOrNull() as EffectFunctionView?) ?: return

                view.updateLabels(labels)
            }

            DetailedEditingUiType.BLEND_MODE -> {
                val controller = fragment.blendPanelController.value

                // The blend panel is reached through the fragment held by the controller's
                // fragmentRef, not this fragment, and the step returns when that yields null.
                val frag = controller.fragmentRef.get() as EditorFragment? ?: return

                (frag.blendModePanel.viewOrNull() as BlendModePanelView?)?.updateLabels(labels)
            }

            DetailedEditingUiType.TIME_REMAPPING -> {
                (fragment.evnoLiaPanel.viewOrNull() as TimeRemappingView?)?.updateLabels(labels)
            }

            else -> Unit
        }
    }

}
