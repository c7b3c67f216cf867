/*
 * Runs one fragment action chosen by the constructor's type and returns its result as Any. Types 0
 * and 5 build and return a loading dialog or a permission helper. The rest act for their side
 * effects and return Unit, with the last branch toggling prerendering and showing a one-time toast
 * per direction.
 */
package ai.cyvevia.video.album

import ai.cyvevia.video.R
import ai.cyvevia.video.album.model.PreRenderState
import com.renbenix.cyvevia.util.extensions.ToastUtils
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes
import app.cyvevia.action.LoadingDialog
import kotlinx.coroutines.flow.update
import permission.popout.PermissionDeclareHelper
import app.support.AppUtil
import ui.setDialogImmersive
import app.cyvevia.util.CommonUtils

class ResourceReplaceAction(private val fragment: ResourceReplaceFragment,private val type: Int) : () -> Any {
    override fun invoke(): Any {
        when(type){
            0->{
                return  LoadingDialog(
                    fragment.requireContext(),
                ).apply { setDialogImmersive()
                }
            }
            1->{
                // A null refreshJob is skipped by the safe call.
                fragment.viewModel.refreshJob?.cancel(null)
            }
            2->{
                AppUtil.openAppSettingsFromFragment(
                    fragment.requireContext(),
                    fragment
                )
            }
            3->{
                fragment.viewModel.setLoading(false)
            }
            4->{
                fragment.exitFragment()
            }
            5->{
                return PermissionDeclareHelper(fragment)
            }
            else->{
              fragment.binding.prerenderToggleView.isSelection = true
                fragment.viewModel.apply {
                    // Only OFF becomes ON; any other state becomes OFF.
                    val newState = if (preRenderStateFlow.value == PreRenderState.OFF) PreRenderState.ON else PreRenderState.OFF
                    preRenderState.update { newState }
                }
                // The toast follows preRenderStateFlow as read after the update, not newState.
                val prerenderStatusAfterClick = fragment.viewModel.preRenderStateFlow.value
                val isOn = prerenderStatusAfterClick == PreRenderState.ON
                // each toast is shown only once
                if ((isOn && !ResourceReplaceFragment.openToastAlready) || (!isOn && !ResourceReplaceFragment.closeToastAlready)) {
                    // The flags sit on the fragment's companion, so they outlive a single
                    // fragment. The first switch to ON shows the open toast and later switches to
                    // ON show nothing, while the first switch to OFF still shows the close toast.
                    val msg = if (isOn) {
                        ResourceReplaceFragment.openToastAlready = true
                        R.string.replace_toast_open
                    } else {
                        ResourceReplaceFragment.closeToastAlready = true
                        R.string.replace_toast_close
                    }
                    ToastUtils.showToast(
                        fragment.requireContext(),
                        msg.getStringRes(CommonUtils.getAppInstance())
                    )
                }
            }
        }
        return Unit
    }
}
