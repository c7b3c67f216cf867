/*
 * Handles linear speed panel events by kind, reading the first argument as a speed or scale and
 * the second as a flag.
 */
package ai.cyvevia.video.editor.speed.fragment

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.VideoScaleUpdate
import ai.cyvevia.video.editor.speed.EmitSpeedLambda
import androidx.lifecycle.viewModelScope
import com.renbenix.cyvevia.util.extensions.ToastUtils
import coroutine.CoroutineLauncher
import kotlin.Unit

// kind 0: top speed flag, 1: speed value change, other: scale change
class LinearSpeedCallback(
    val fragment: LinearSpeedPanelFragment,
    val kind: Int
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val limitReached = p2 as Boolean
                val speedSlider = fragment.binding.speedSlider
                // The toast shows only when the flag is set and the slider's end edge is still
                // below its maximum.
                if (limitReached && speedSlider.endEdgeValue < speedSlider.maxValue) {
                    val context = fragment.requireContext()
                    val str = fragment.getString(R.string.str_already_at_top_speed)
                    ToastUtils.showToast(context, str)
                }
            }
            1 -> {
                val speed = p1 as Float
                // Events that arrive while the fragment has no view or view lifecycle owner are
                // dropped, so the binding is read only while a view exists.
                if (fragment.view != null && fragment.viewLifecycleOwnerLiveData.value != null) {
                    val restoring = fragment.binding.speedSlider.restoring
                    // The speed is emitted only while the slider reports restoring.
                    if (restoring) {
                        val viewModel = fragment.speedViewModel
                        CoroutineLauncher.launch(
                            viewModel.viewModelScope, null, null,
                            EmitSpeedLambda(viewModel, speed, null), 3
                        )
                    }
                }
            }
            else -> {
                val scale = p1 as Float

                fragment.binding.speedTrackPanel.apply {
                    scaleController.setScale(false)
                    // clearSelectedLayerId runs before the track refresh, and its result is what
                    // refreshTrack receives.
                    refreshTrack(viewModel.clearSelectedLayerId())
                }
                // This is launched on the editor view model's scope, not the speed view model's.
                CoroutineLauncher.launch(
                    fragment.editorViewModel.viewModelScope, null, null,
                    VideoScaleUpdate(fragment.editorViewModel, scale, null), 3
                )
            }
        }
    }
}
