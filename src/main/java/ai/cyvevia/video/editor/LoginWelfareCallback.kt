/*
 * Handles the two outcomes of the new-user login welfare dialog for an EditorFragment. Dismissing
 * opens the VIP page with the new-edit popup source; confirming shows a loading dialog and starts
 * a Huawei login check.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.collect.gen.vip_tracking.source_page
import ai.cyvevia.video.login.dialog.NewUserLoginWelfareDialogFragment
import ai.cyvevia.video.user.model.LoginType
import app.cyvevia.action.LoadingDialog

class LoginWelfareCallback(
    val fragment: EditorFragment,
) : NewUserLoginWelfareDialogFragment.ILoginWelfareCallback {

    override fun onDismiss() {
        // With no attached activity, dismissing does nothing.
        val activity = fragment.activity ?: return
        fragment.gotoVipPage.openVipPage(activity, source_page.source_page_popup_new_edit)
    }

    override fun onConfirm() {
        val loadingDialog = LoadingDialog(fragment.requireContext())
        // Cancelling runs nothing extra; the callback passed to tryLoginCheck is the only place
        // that dismisses the dialog.
        loadingDialog.onCancel = {}
        loadingDialog.show()
        fragment.omitEditorViewModel.tryLoginCheck(
            fragmentManager = fragment.childFragmentManager,
            context = fragment.requireContext(),
            loginType = LoginType.HUAWEI,
        ) {
            loadingDialog.dismiss()
        }
    }
}
