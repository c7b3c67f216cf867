/*
 * Handles the buttons of the project setup screen, choosing the action by the index fixed at
 * construction. Index 0 clears the name, 1 pops the back stack, 2 validates the inputs and starts
 * project creation, 3 opens the super resolution tool, and any other index opens the motion blur
 * tool. Indexes 3 and above log a base action after startTool. Index 2 reads the name, ratio,
 * size, frame rate and resolution from the fragment's views and passes them to createProjectLambda
 * in a coroutine.
 */
package ai.cyvevia.video.initialize

import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.baseaction.GenButtonRsmb
import ai.cyvevia.video.collect.gen.baseaction.GenButtonSuperresolution
import android.util.Size
import android.view.View
import com.renbenix.cyvevia.model.domain.AspectRatio
import com.renbenix.cyvevia.model.domain.FrameRate
import com.renbenix.cyvevia.model.domain.Resolution
import com.renbenix.cyvevia.util.extensions.ToastUtils
import com.renbenix.cyvevia.util.extensions.ViewUtils.hideKeyboard
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes as str
import app.cyvevia.convert.resolutionSizeForAspect
import app.cyvevia.convert.roundDownToEven
import kotlinx.coroutines.launch
import app.util.CommonHelpers

class InitializeProjectClickListener(
    private val fragment: InitializeProjectFragment,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(index) {
            0 -> {
                fragment.binding.nameInput.setText("")
            }
            1 -> {
                // Pops the top entry of the activity's fragment back stack.
                fragment.requireActivity().supportFragmentManager.popBackStack()
            }
            2 -> {
                // 隐藏键盘
                if (fragment.focused) fragment.binding.nameInput.hideKeyboard()

                // 获取项目名
                val name = fragment.binding.nameInput.text.toString()
                // Only an empty name is rejected, so a name made only of spaces passes.
                if (name.isEmpty()) {
                    ToastUtils.showToast(fragment.requireContext(), str(R.string.toast_no_project_name, fragment.requireContext()))
                    return
                }

                // With no adapter or no selection, the ratio defaults to LANDSCAPE.
                val aspectRatio = fragment.ratioAdapter?.getSelectedItem()?.ratio ?: AspectRatio.LANDSCAPE

                var size = when (aspectRatio == AspectRatio.CUSTOM) {
                    true -> {
                        // Blank or non-numeric input becomes 0, which then fails the range check.
                        val w = fragment.binding.customW.text.toString().toIntOrNull() ?: 0
                        val h = fragment.binding.customH.text.toString().toIntOrNull() ?: 0
                        // Both sides must be within 480..1920 inclusive. For example, 479×1080 is
                        // rejected and 1920×480 is accepted.
                        if (w !in 480..1920 || h !in 480..1920) {
                            ToastUtils.showToast(fragment.requireContext(), str(R.string.warning_custom_resolution_range, fragment.requireContext()))
                            return
                        }
                        // Each side is passed through roundDownToEven before the Size is built.
                        Size(roundDownToEven(w), roundDownToEven(h))
                    }
                    else -> {
                        // Picker index 0 maps to SD, 1 to HD, and any other value to FULL_HD. The
                        // tier is then sized for the chosen ratio.
                        val index = fragment.binding.sizePickerView.getCurrentSelectIndex()
                        when (index) {
                            0 -> Resolution.SD
                            1 -> Resolution.HD
                            else -> Resolution.FULL_HD
                        }.resolutionSizeForAspect(aspectRatio)
                    }
                }

                val frameIndex = fragment.binding.framePickerView.getCurrentSelectIndex()
                // Any index outside 0..2 falls back to FPS30, the same as index 1.
                val frameRate = when(frameIndex) {
                    0 -> FrameRate.FPS24
                    1 -> FrameRate.FPS30
                    2 -> FrameRate.FPS60
                    else -> FrameRate.FPS30
                }

                // This repeats the picker mapping used for size, so the resolution tier matches
                // the size computed above. A custom ratio gives CUSTOM.
                val resolution: Resolution
                if (aspectRatio == AspectRatio.CUSTOM) {
                    resolution = Resolution.CUSTOM
                } else {
                    val index = fragment.binding.sizePickerView.getCurrentSelectIndex()
                    resolution = when (index) {
                        0 -> Resolution.SD
                        1 -> Resolution.HD
                        else -> Resolution.FULL_HD
                    }
                }

                // Creation runs in a coroutine, so the click handler returns before the project
                // exists.
                fragment.viewLifecycleScope.launch {
                    fragment.createProjectLambda(name, aspectRatio, resolution, size, frameRate)
                }
            }
            3 -> {
                fragment.startTool(InitializeProjectFragment.Toolbox.IMPROVE_RESOLUTION)
                CommonHelpers.sendBaseAction(
                    "button_superresolution",
                    null,
                    GenButtonSuperresolution.Action.CLICK.value,
                    "base_action"
                )
            }
            else -> {
                // Every index other than 0..3 lands here.
                fragment.startTool(InitializeProjectFragment.Toolbox.REEL_SMART_MOTION_BLUR)
                CommonHelpers.sendBaseAction(
                    "button_rsmb",
                    null,
                    GenButtonRsmb.Action.CLICK.value,
                    "base_action"
                )
            }
        }
    }
}
