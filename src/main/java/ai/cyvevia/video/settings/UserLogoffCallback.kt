package ai.cyvevia.video.settings

import androidx.lifecycle.viewModelScope
import com.renbenix.cyvevia.uiwidgetModule.dialog.IOperationDialogCallback
import kotlinx.coroutines.launch

/**
 * The account log-off dialog's answer (SettingItemClickListener case 20): confirming destroys the
 * account on the server and clears the session (deleteAccount); cancelling keeps it.
 */
internal class UserLogoffCallback(private val fragment: SettingFragment) : IOperationDialogCallback {

    override fun onPositiveClick() {
        val context = fragment.requireContext()
        fragment.viewModel.let { model -> model.viewModelScope.launch { deleteAccount(context, model) } }
    }

    override fun onNegativeClick() {
        // Nothing
    }

    override fun onDismiss() {
        // Nothing
    }
}
