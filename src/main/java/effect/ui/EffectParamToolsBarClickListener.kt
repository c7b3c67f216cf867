/*
 * Handles clicks on the buttons of an EffectParamToolsBar, with kind fixed per listener instance.
 * Kinds 0 and 2 call the done and close callbacks. Kind 1 shows a DoubleButtonDialog with the
 * reset-parameters strings, and kind 3 shows a ClipPopupMenu with copy and delete entries. Any
 * other kind routes a keyframe click and logs it. The dialog and menu actions are FailureCallback
 * objects bound to the bar, to the effect state read at click time, and to action kinds 0, 1 and
 * 2.
 */
package effect.ui

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.BaseEffectUiState
import ai.cyvevia.video.editor.effect.EffectParamToolsBar
import android.view.View
import app.cyvevia.action.DoubleButtonDialog
import app.effect.ui.ClipPopupMenu
import com.renbenix.cyvevia.util.extensions.ContextUtils
import log.AppLogger

class EffectParamToolsBarClickListener(
    @JvmField val bar: EffectParamToolsBar,
    @JvmField val kind: Int,
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when (kind) {
            0 -> {
                bar.onDoneClick?.invoke()
            }

            1 -> {
                val currentEffectUiState = bar.currentEffectUiState
                // With no current effect state the click does nothing. The state read here is the
                // one the dialog's callback keeps, even if the bar changes later.
                if (currentEffectUiState != null) {
                    with(bar.context) {
                        // Only the second dialog action gets a callback here.
                        DoubleButtonDialog(
                            this,
                            ContextUtils.getString(R.string.reset_parameters_title, bar.context),
                            ContextUtils.getString(R.string.reset_parameters_description, bar.context),
                            action2Callback = FailureCallback(
                                bar,
                                currentEffectUiState,
                                0
                            )
                        ).show()
                    }

                }

            }

            2 -> {
                bar.onCloseClick?.invoke()
            }

            3 -> {
                val item = bar.uiState
                // The menu opens only when uiState is a BaseEffectUiState; null or any other type
                // ignores the click.
                val state = if (item is BaseEffectUiState) item else null

                if (state != null) {
                    with(bar.context) {
                        // The menu is anchored on the clicked view, so a null view throws at p0!!.
                        ClipPopupMenu(this).apply {
                            copyAction = FailureCallback(
                                bar,
                                state,
                                1
                            )
                            deleteAction = FailureCallback(
                                bar,
                                state,
                                2
                            )
                        }.show(p0!!)
                    }
                }

            }

            else -> {
                val item = bar.uiState
                val state = if (item is BaseEffectUiState) item else null
                if (state != null) {
                    val keyFrameUiState = state.keyFrameUiState
                    // bool is true only when a keyframe state exists and is not editable. A
                    // missing or editable keyframe state goes to onKeyFrameClick instead.
                    val bool = keyFrameUiState != null && !keyFrameUiState.editable
                    if (bool) bar.onSelectedKeyFrameClick?.invoke() else bar.onKeyFrameClick?.invoke()
                    // The log line is written after whichever callback ran and records the same
                    // flag.
                    AppLogger.getInstance().log("EffectParamToolsBar btnKeyFrame_click isKeyframeSelected: $bool")
                }

            }
        }
    }
}
