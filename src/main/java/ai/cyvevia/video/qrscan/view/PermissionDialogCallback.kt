/*
 * Handles the camera-authorization dialog's outcomes for CameraFragment: dismissing turns the
 * torch off, the negative button goes back, and the positive button opens this app's settings
 * page.
 */
package ai.cyvevia.video.qrscan.view

import com.renbenix.cyvevia.uiwidgetModule.dialog.IOperationDialogCallback
import app.support.AppUtil

class PermissionDialogCallback(
    private val fragment: CameraFragment,
) : IOperationDialogCallback {

    override fun onDismiss() {
        fragment.viewModel.setTorch(false)
    }

    override fun onNegativeClick() {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override fun onPositiveClick() {
        AppUtil.openAppSettingsFromFragment(fragment.requireContext(), fragment)
    }
}
