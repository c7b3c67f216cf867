package ai.cyvevia.video.login.view

import app.cyvevia.action.LoadingDialog
import app.ui.listeners.LoginPhoneHelper

// type 0 creates the loading dialog, any other value the phone login helper
class DefaultLoginFactory(
    private val fragment: DefaultLoginFragment,
    private val type: Int
) : () -> Any{

    /**
     * Runs only when invoked, because requireContext and requireActivity throw unless the fragment
     * is attached.
     */
    override fun invoke(): Any = when (type) {

        0 -> LoadingDialog(
            fragment.requireContext())

        else -> LoginPhoneHelper(
            fragment.requireActivity())
    }
}
