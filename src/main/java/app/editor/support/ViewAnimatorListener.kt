/*
 * Acts as one animator listener whose end behaviour is chosen by an integer kind, with view as the
 * animated view and target as an extra object whose type depends on that kind. On end, kinds 0 and
 * 1 detach the view and clear the owner's reference to it, 2 shows a warning text, 3 passes a
 * TrackHelper to the keyframe editing view, 4 hides the copy list and drops the animator's
 * listener, and any other kind marks a DragPanelState as ended. Repeat and cancel do nothing.
 */
package app.editor.support

import ai.cyvevia.video.editor.composition.view.TrackMultiSelectionOperatorLayout
import ai.cyvevia.video.editor.effect.EffectCopyListView
import ai.cyvevia.video.editor.effect.view.panel.DragPanelState
import ai.cyvevia.video.editor.view.OutputConfigView
import ai.cyvevia.video.editor.view.layerediting.editablekeyframe.EditableKeyframeLayerDetailedEditingView
import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import track.TrackHelper

/**
 * 动画生命周期扁平化：根据 kind 分发不同清理逻辑。
 *
 * @param view 动画目标视图
 * @param kind 扁平化分发标记
 * @param target 附加对象（持有者、文本、ViewPropertyAnimator 等）
 */
class ViewAnimatorListener(
    private val view: View,
    private val kind: Int,
    private val target: Any?,
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {}

    /**
     * Each cast assumes the caller paired kind with matching view and target types; a mismatch
     * throws ClassCastException.
     */
    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                (view.parent as? ViewGroup)?.removeView(view)
                (target as EditorFragmentHolder).labelView = null
            }

            1 -> {
                (view as TrackMultiSelectionOperatorLayout).run {
                    (parent as? ViewGroup)?.removeView(this)
                    (target as TrackMultiSelectionHandler).layout = null
                }
            }

            2 -> {
                val ctv = view as OutputConfigView
                ctv.binding.warningText.text = target as String
                ctv.binding.warningText.apply {
                    visibility = View.VISIBLE
                }
            }

            3 -> {
                (view as EditableKeyframeLayerDetailedEditingView).onTrackHelperAttached(target as TrackHelper)
            }

            4 -> {
                (view as EffectCopyListView).visibility = View.INVISIBLE
                (target as ViewPropertyAnimator).setListener(null)
            }

            else -> {
                // Here the view parameter is tested, while onAnimationStart tests target instead.
                if (view is DragPanelState) {
                    view.setAnimationStatus(DragPanelState.AnimationStatus.END)
                }
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            0, 1, 2, 3, 4 -> {}

            else -> {
                val v = target as View
                if (v is DragPanelState) {
                    v.setAnimationStatus(DragPanelState.AnimationStatus.START)
                }
            }
        }
    }
}
