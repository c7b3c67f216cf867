/*
 * Turns one single-argument callback into one of two editing-view reactions, chosen by a fixed
 * kind. Frame numbers go to the view's frame listener. Focus flags show or hide the disabled mask,
 * and the view's hidden-mask callback runs only when the mask is hidden.
 */
package app.editor.ui2

import ai.cyvevia.video.editor.keyframe.view.ISecondMenuFrameChangeListener
import ai.cyvevia.video.editor.view.layerediting.editablekeyframe.EditableKeyframeLayerDetailedEditingView
import android.view.View

/**
 * Kind 0 forwards frame changes; any other kind toggles the disabled mask.
 */
internal class EditableLayerCallback(
    private val view: EditableKeyframeLayerDetailedEditingView,
    private val kind: Int,
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // The value must be an Int in this branch, or the cast throws ClassCastException.
                view.frameChangeListener?.onFrameChanged(value as Int)
            }

            else -> {
                val hasFocus = value as Boolean
                with(view.keyframeViews) {
                    disabledMaskView.visibility = if (hasFocus) View.VISIBLE else View.GONE
                    if (!hasFocus) {
                        view.maskHiddenCallback?.invoke()
                    }
                }
            }
        }
    }
}
