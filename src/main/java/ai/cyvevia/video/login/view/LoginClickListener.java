/*
 * Sends each click on the login sheet to one action chosen at construction. 0 dismisses the sheet,
 * 1 calls the view model's submitLogin, 2 runs submitLoginRequest in a coroutine, and any other
 * value moves focus from the phone input to the verification code input.
 */
package ai.cyvevia.video.login.view;


import android.view.View;

import androidx.lifecycle.ViewModelKt;

import coroutine.CoroutineLauncher;

public final class LoginClickListener implements View.OnClickListener {

    public final int action;
    public final DefaultLoginFragment fragment;

    public LoginClickListener(DefaultLoginFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                fragment.dismiss();
                break;
            }
            case 1: {
                // Sends the code once the number passes the format check (see submitLogin).
                fragment.getViewModel().submitLogin();
                break;
            }
            case 2: {
                DefaultLoginViewModel model = fragment.getViewModel();
                // The coroutine starts in the view model's viewModelScope. The request keeps
                // running after this handler returns and is cancelled when that view model is
                // cleared, not when the sheet is dismissed.
                CoroutineLauncher.launch(ViewModelKt.getViewModelScope(model), null, null, (scope, continuation) -> LoginSubmitCoroutineKt.submitLoginRequest(model, continuation), 3);
                break;
            }
            default: {
                // Move focus on to the code input once the mobile number is accepted.
                if (!fragment.getViewModel().getPhoneNumberState().getValue().isEmpty()) {
                    fragment.getBinding().phoneInput.binding.etInput.clearFocus();
                    fragment.getBinding().verifyCodeInput.binding.etInput.requestFocus();
                }
                break;
            }
        }
    }
}
