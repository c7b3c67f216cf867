/*
 * One listener class serves several controls of the motion blur fragment, and the integer code
 * given at construction picks the behaviour. Code 0 shows a help dialog, 1 pops the back stack, 2
 * resets both strength sliders and restarts work, and any other code renders. Rendering reuses the
 * media id from the last successful render when both current slider values equal those that
 * RsmbOutputStatusCollector recorded on that success. Otherwise it processes all media and exports
 * in a coroutine tied to the view lifecycle. Analytics events are sent on every render click.
 */
package ai.cyvevia.video.editor.rsmb

import ai.cyvevia.video.App
import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.customaction.GenRsmbAction
import ai.cyvevia.video.collect.gen.customaction.GenToolUseAction
import ai.cyvevia.video.editor.utils.DialogFragmentPresenter
import app.util.CommonHelpers
import android.util.Size
import android.view.View
import androidx.core.os.bundleOf
import com.renbenix.cyvevia.uiwidgetModule.SingleOperationDialogFragment
import com.renbenix.cyvevia.uiwidgetModule.dialog.DialogInfo2
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes as stringOf
import app.ui.dispatch.ActionHandler
import kotlinx.coroutines.flow.update
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class RsmbClickListener(
    private val fragment: ReelSmartMotionBlurFragment,
    private val clickAction: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (clickAction) {
            0 -> {
                val dialogHandler =
                    DialogFragmentPresenter(fragment.requireActivity())
                // Registering the presenter as a lifecycle observer lets it receive the fragment's
                // lifecycle events.
                fragment.lifecycle.addObserver(dialogHandler)
                val dialogInfo = DialogInfo2(
                    title = stringOf(R.string.rsmb_dialog_help_title, App.instance),
                    txContent = stringOf(R.string.rsmb_dialog_help_content, App.instance),
                    cancelable = false,
                    confirmTx = stringOf(R.string.str_confirm, App.instance)
                )
                val dialog = SingleOperationDialogFragment()
                // The dialog receives its content only through its arguments bundle, under this
                // key.
                dialog.arguments = bundleOf(
                    "p_dialog_info" to dialogInfo
                )
                dialogHandler.showDialog(dialog, "helpDialog")
            }
            1 -> {
                fragment.requireActivity().supportFragmentManager.popBackStack()
            }
            2 -> {
                fragment.stopScrolling()
                // Restore both sliders to their default values.
                val minValue = fragment.getRsmbViewModel().getMinStrength()
                fragment.getRsmbViewModel().getMinStrengthState().update { minValue }
                val maxValue = fragment.getRsmbViewModel().getMaxStrength()
                fragment.getRsmbViewModel().getMaxStrengthState().update { maxValue }
                // Sliders are synced after both states are updated, so they show the reset values
                // before work is launched again.
                fragment.syncSliders()
                fragment.launchWork()
            }
            else -> {
                fragment.stopScrolling()

                // Reuse the last rendered result when the slider values are unchanged since that render.
                val cachedFrameCount = fragment.getRsmbViewModel().getLastFrameCount()
                val currentMinStrength =
                    fragment.getRsmbViewModel().getMinStrengthFlow().value

                val cachedMediaId = if (cachedFrameCount == currentMinStrength) {
                    val currentFrameCount =
                        fragment.getRsmbViewModel().getLastRequestId()
                    val currentMaxStrength =
                        fragment.getRsmbViewModel().getMaxStrengthFlow().value
                    // The maximum is checked only after the minimum has matched; either mismatch
                    // yields null.
                    val mediaId = if (currentFrameCount == currentMaxStrength) {
                        fragment.getRsmbViewModel().getCurrentMediaId()
                    } else {
                        null
                    }
                    mediaId
                } else {
                    null
                }

                val mediaIdToUse = cachedMediaId
                // A non-null cached id skips processing and export entirely.
                if (mediaIdToUse != null) {
                    fragment.openFixRollingShutter(mediaIdToUse)
                } else {
                    // Waits, without blocking the main thread, until processAllMedia returns, so that work
                    // finishes before the export size is set and the export starts.
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        fragment.getRsmbViewModel().processAllMedia()
                        // The export size is taken from the video info width and height at the
                        // time the coroutine runs.
                        fragment.getViewModel().setExportSize(
                            Size(
                                fragment.getVideoInfo().width,
                                fragment.getVideoInfo().height
                            )
                        )
                        fragment.getViewModel().exportVideoWithCallback(ActionHandler(fragment, 19))
                    }
                }
                // Both events are sent whether the cached result was reused or a new render was
                // started.
                CommonHelpers.sendCustomAction("rsmb_action",
                    null,
                    null,
                    GenRsmbAction.Action.RENDER_CLICK.value,
                    "custom_action")
                CommonHelpers.sendCustomAction("tool_use_action",
                    GenToolUseAction.SubElementId.RSMB.value,
                    GenToolUseAction.ContentId.SVIP.value,
                    GenToolUseAction.Action.RENDERING.value,
                    "custom_action")
            }
        }
    }
}
