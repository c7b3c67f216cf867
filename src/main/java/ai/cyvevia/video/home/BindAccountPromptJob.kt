/*
 * Decides on each call whether to nag a VIP user who is not signed in to bind an account, after
 * first reloading the home view model and surfacing any account fetch error as a toast. The view
 * model's flagPending field is the shared state: once set here, later calls skip the prompt for as
 * long as that view model keeps it true. The dialog gets HomeDialogLauncher(fragment, 1) and
 * LazyFactory(1), and branch 1 of LazyFactory logs the CANCEL action for the same cold-start popup
 * whose SHOW is logged here.
 */
package ai.cyvevia.video.home

import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.customaction.GenLoginPopup
import ai.cyvevia.video.login.model.AccountOperationResult
import account.AccountError
import account.SuccessState
import app.util.CommonHelpers
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.ToastUtils
import app.cyvevia.action.DoubleButtonDialog
import app.user.AccountSession

class BindAccountPromptJob(private val fragment: HomeFragment) {
  suspend fun invoke(): Unit {
    fragment.viewModel.loader.load()
    fragment.viewModel.refresh()

    if (AccountSession.isSignedIn()) {
      // The fetch only runs for signed-in users; a success is ignored, and an error with an empty
      // message is dropped without any toast.
      when (val result: AccountOperationResult<*> = fragment.viewModel.presetManager.fetchAccountResult()) {
        is SuccessState<*> -> {}
        is AccountError  -> {
          if (result.failMessage.isNotEmpty()) {
            ToastUtils.showToast(fragment.requireContext(), result.failMessage)
          }
        }
      }
    }

    if (!fragment.viewModel.flagPending
      ) {
      if (AccountSession.isVipActive() && !AccountSession.isSignedIn()) {
        // Set before the dialog is built so that a repeated invoke while the dialog is up finds
        // the flag true and does not stack a second prompt.
        fragment.viewModel.flagPending = true;
        DoubleButtonDialog(fragment.requireContext(),
          ContextUtils.getStringRes(R.string.please_bind_account, fragment.requireContext()),
          ContextUtils.getStringRes(R.string.guest_mode_warning, fragment.requireContext()),
          ContextUtils.getStringRes(R.string.bind_account_now, fragment.requireContext()),
          ContextUtils.getStringRes(R.string.keep_guest_mode, fragment.requireContext()),
          HomeDialogLauncher(fragment, 1),
          LazyFactory(1)).show();


        CommonHelpers.sendCustomAction(
          "login_popup",
          GenLoginPopup.SubElementId.COLD_START.value,
          null,
          GenLoginPopup.Action.SHOW.value,
          "custom_action"
        )

      }
    }
  }
}
