/*
 * Runs the editor's entry checks in order: first an account check for a login on another device,
 * then a welfare gate. The gate lets the editor reset, opens the VIP page, or first offers a
 * new-user welfare dialog. run suspends because the account check waits on checkAuthAndRefresh.
 * Dialogs go through DialogFragmentPresenter instances observing the fragment lifecycle, and the
 * flag for the welfare dialog having been shown lives in AppPreferences.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.vip_tracking.source_page
import ai.cyvevia.video.editor.audio.AudioSpeedChangerState
import ai.cyvevia.video.editor.audio.MixState
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.editor.utils.DialogFragmentPresenter
import ai.cyvevia.video.login.dialog.NewUserLoginWelfareDialogFragment
import com.renbenix.cyvevia.uiwidget.R as UiWidgetR
import com.renbenix.cyvevia.uiwidgetModule.SingleOperationDialogFragment
import com.renbenix.cyvevia.uiwidgetModule.dialog.DialogInfo2
import com.renbenix.cyvevia.util.extensions.ToastUtils
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes
import kotlinx.coroutines.launch
import app.user.AccountSession
import androidx.core.os.bundleOf

class EditorLoginWelfareCheck(private val fragment: EditorFragment) {

    suspend fun run() {
        if (checkMultiDeviceLogin()) {
            checkLoginWelfare()
        }
    }

    // Returns true only when the remaining checks should run.
    private suspend fun checkMultiDeviceLogin(): Boolean {
        // A null result stops the checks with no dialog, and true shows the logged-elsewhere
        // dialog and also stops. Only false lets the welfare check run.
        val isMultiDevice = fragment.editorViewModel.checkAuthAndRefresh() ?: return false
        if (isMultiDevice) {
            val presenter = DialogFragmentPresenter(fragment.requireActivity()).also {
                fragment.lifecycle.addObserver(it)
            }
            val info = DialogInfo2(
                content = R.string.account_risk_detection.getStringRes(fragment.requireContext()),
                title = R.string.account_logged_in_elsewhere.getStringRes(fragment.requireContext()),
                positiveText = UiWidgetR.string.confirm
                    .getStringRes(fragment.requireContext())
            )
            val dialog = SingleOperationDialogFragment().apply {
                arguments = bundleOf(
                    "p_dialog_info" to info
                )
                callback = MultiDeviceLoginDialogCallback(fragment)
                // isCancelable false keeps back presses and outside taps from closing the dialog.
                isCancelable = false
            }
            presenter.showDialog(dialog, "logoutDialog")
            return false
        }
        return true
    }

    private fun checkLoginWelfare() {
        // Runs before every branch below, including those that stop early.
        fragment.editorViewModel.clearEffectState()
        val viewModel = fragment.editorViewModel
        // The reset path opens with an active VIP, a positive count, or no VIP records at all.
        if (AccountSession.isVipActive()
            || AccountSession.hasPositiveCount()
            || viewModel.vipRecordManager.records.isEmpty()
        ) {
            val editorViewModel = fragment.editorViewModel
            val isSeparatedDone =
                editorViewModel.audioSpeedController.state.value == AudioSpeedChangerState.READY
            val isMixedDone = editorViewModel.audioMixController.mixState.value == MixState.READY
            // Both audio jobs must be READY; otherwise a toast shows and no reset is launched.
            if (!isSeparatedDone || !isMixedDone) {
                val context = fragment.requireContext()
                ToastUtils.showToast(
                    context,
                    R.string.toast_audio_not_ready.getStringRes(context)
                )
                return
            }

            fragment.viewLifecycleScope.launch(block = EditorFragmentResetAction(fragment))
        } else {
            // Signed-in users, and anyone who already saw the welfare dialog, go straight to the
            // VIP page, which opens only while the activity is not finishing.
            if (AccountSession.isSignedIn() || AppPreferences.getBoolean(
                    "key_new_user_welfare", false
                )
            ) {
                fragment.activity?.takeIf { !it.isFinishing }
                    ?.let { activity ->
                        fragment.gotoVipPage.openVipPage(activity, source_page.source_page_page_editing_wall)
                    }
                return
            } else {
                val presenter = DialogFragmentPresenter(fragment.requireActivity()).also {
                    fragment.lifecycle.addObserver(it)
                }
                val dialog = NewUserLoginWelfareDialogFragment().apply {
                    callback = LoginWelfareCallback(fragment)
                }
                presenter.showDialog(dialog, "welfareDialog")
                // Setting the flag when the dialog is shown means it appears once, and later calls
                // take the VIP-page branch.
                AppPreferences.putBoolean("key_new_user_welfare", true)
                return
            }
        }
    }
}
