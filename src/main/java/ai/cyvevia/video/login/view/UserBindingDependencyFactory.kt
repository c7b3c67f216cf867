/*
 * Creates one dependency for a UserBindingDialogFragment, chosen by index, on each call.
 */
package ai.cyvevia.video.login.view

import app.cyvevia.action.LoadingDialog
import app.ui.listeners.LoginPhoneHelper

class UserBindingDependencyFactory(
    val dialog: UserBindingDialogFragment,
    val index: Int
) : () -> Any {

    override fun invoke(): Any {
        // Index 0 gives a LoginPhoneHelper, any other index a LoadingDialog; both calls throw if
        // the fragment is not attached.
        return when (index) {
            0 -> LoginPhoneHelper(dialog.requireActivity())
            else -> LoadingDialog(dialog.requireContext())
        }
    }
}
