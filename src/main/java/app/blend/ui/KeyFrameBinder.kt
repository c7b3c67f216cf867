/*
 * Applies each blend state to the blend mode panel and the shared curve control. A non-null state
 * attaches the panel, loads its data and wires the curve control's listeners. Null tears this down
 * again, so the control reacts to moves and touches only while a state is shown.
 */
package app.blend.ui

import ai.cyvevia.video.databinding.FragmentEditorLayoutBinding
import ai.cyvevia.video.editor.BlendState
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.EditorViewModel
import ai.cyvevia.video.editor.blend.view.BlendModePanelView
import android.view.View
import app.dispatch2.MultiActionFunction
import app.editor.ui.CurveTouchListener

internal class KeyFrameBinder(
    private val binding: FragmentEditorLayoutBinding,
    private val fragment: EditorFragment,
    private val model: EditorViewModel
) {
    internal fun bind(state: BlendState?) {
        val holder = fragment.blendModeHolder
        if (state != null) {
            holder.attachViewToContainer()
            // The child view is looked up again before each call, and each call is skipped when
            // the holder has no child.
            val bmView = holder.getChildView() as BlendModePanelView?
            bmView?.setLayerData(state)
            val bmv2 = holder.getChildView() as BlendModePanelView?
            bmv2?.curveControl = binding.curveControl
            val bmv3 = holder.getChildView() as BlendModePanelView?
            bmv3?.setPanelData(state.list)
            val bmv4 = holder.getChildView() as BlendModePanelView?
            val keyframe = state.param
            bmv4?.updateKeyframe(keyframe)
            // The curve control is shown only when the keyframe's curve state is editable. With no
            // keyframe or no curve state, its visibility is left as it was.
            if (keyframe != null) {
                val curveState = keyframe.keyframe.curveState
                if (curveState != null) {
                    binding.curveControl.visibility = if (curveState.editable) View.VISIBLE else View.GONE
                    binding.curveControl.b(curveState.progress, curveState.length)
                }
            }
            binding.curveControl.setOnCurveControlMoveListener(MultiActionFunction(1, state.param, model))
            binding.curveControl.setOnTouchListener(CurveTouchListener(1, model, binding))
        } else {
            val bmView3 = holder.getChildView() as BlendModePanelView?
            val helper = bmView3?.getCurrentTrackHelper()
            // With no panel or no helper, the track panel's scale is kept unchanged.
            if (helper != null) {
                binding.trackPanel.scale = helper.f
            }
            holder.notifyViewAttached()
            binding.curveControl.setOnCurveControlMoveListener(null)
            binding.curveControl.setOnTouchListener(null)
        }
    }
}
