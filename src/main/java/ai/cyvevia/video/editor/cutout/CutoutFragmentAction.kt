/*
 * Wraps one integer-coded editor command for CutoutFragment as a no-argument function, so a single
 * class can back many buttons and callbacks. The code picks a view-model call, a popup, a result
 * hand-off with exit, or a mask reload for the current frame.
 */
package ai.cyvevia.video.editor.cutout

import ai.cyvevia.video.editor.cutout.model.BrushModel
import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.viewModelScope
import colorswitch.CutoutColorSwitchPopup
import kotlinx.coroutines.launch

internal class CutoutFragmentAction(
    private val fragment: CutoutFragment,
    private val action: Int
) : () -> Unit {
    /**
     * Any return value from result, such as the popup built for action 2, is discarded here.
     */
    override fun invoke() {
        result()
    }

    /**
     * Action 2 returns the colour popup; every other code returns Unit. Codes above 12 fall to the
     * last branch.
     */
    fun result(): Any {
        when (action) {
            0 -> {
                fragment.viewModel.cancelExport()
            }

            // 停止逐帧抠图
            1 -> {
                fragment.binding.cutoutTrackingView.hide()
                // Clearing dirty makes the frame loop in BackwardProgressJob stop before its next
                // frame.
                fragment.viewModel.dirty = false
            }

            2 -> {
                val context = fragment.requireContext()
                return CutoutColorSwitchPopup(context)
            }

            3 -> {
                fragment.viewModel.resetBrush()
            }

            4 -> {
                fragment.viewModel.navigateForward(single = false)
            }

            5 -> {
                fragment.viewModel.navigateForward(single = true)
            }

            6 -> {
                fragment.viewModel.navigateBackward(single = false)
            }

            7 -> {
                fragment.viewModel.navigateBackward(single = true)
            }

            // 返回结果记录并退出
            8 -> {
                // lastRecord has to be Serializable to go into the Bundle; the result is set
                // before exitFragment runs.
                val resultBundle = Bundle().apply {
                    putSerializable(
                        "cutout_result_params", fragment.viewModel.lastRecord
                    )
                }
                fragment.setFragmentResult("cutout_result", resultBundle)
                fragment.exitFragment()
            }

            9 -> {
                fragment.viewModel.resetMasks()
            }

            10 -> {
                // The sync runs in viewModelScope rather than a fragment scope, and this call
                // returns as soon as it is launched.
                fragment.viewModel.viewModelScope.launch {
                    CutoutStateSyncLambda(fragment.viewModel)(this)
                }
            }

            11 -> {
                fragment.viewModel.applyBrushStroke(
                    fragment.mattingMaskView.getPenMask(),
                    BrushModel.Pen
                )
            }

            12 -> {
                fragment.viewModel.applyBrushStroke(
                    fragment.mattingMaskView.getEraserMask(),
                    BrushModel.Eraser
                )
            }

            // 按当前帧加载或清除mask
            else -> {
                // Negative codes also land here. Example: for a video at frame 5 with offset 2 the
                // mask key is 7; a non-video always uses key 0.
                val maskView = fragment.mattingMaskView
                if (!fragment.viewModel.hasMaskForCurrentFrame()) {
                    maskView.clearMask()
                } else {
                    val index = if (fragment.viewModel.params.isVideo)
                        fragment.viewModel.getCurrentFrame() + fragment.viewModel.params.offset
                    else 0

                    // If no bitmap is returned, the mask view is left as it was.
                    fragment.viewModel.loadMaskBitmap(index)
                        ?.let {
                            maskView.loadMask(it)
                        }
                }
            }
        }
        return Unit
    }
}
