package ai.cyvevia.video.login.view;

import ai.cyvevia.video.editor.preset.PresetHelper2;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import coroutine.B;

/**
 * Routes every login-sheet button through one class; action picks the behaviour: 0 dismisses, 1
 * requests a code, 2 submits login, any other value moves focus.
 */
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
                PresetHelper2 companion = DefaultLoginFragment.Companion;
                fragment.dismiss();
                break;
            }
            case 1: {
                PresetHelper2 companion = DefaultLoginFragment.Companion;
                // The null argument is passed as is; the view model decides what it means.
                fragment.getViewModel().requestVerifyCode(null);
                break;
            }
            case 2: {
                PresetHelper2 companion = DefaultLoginFragment.Companion;
                DefaultLoginViewModel model = fragment.getViewModel();
                // Submission runs in the view model's scope, so it is tied to the view model
                // rather than this click.
                B.j(ViewModelKt.getViewModelScope(model), null, null, new SubmitLogin(model, null), 3);
                break;
            }
            default: {
                PresetHelper2 companion = DefaultLoginFragment.Companion;
                // Move focus on to the code input once the mobile number is accepted.
                if (fragment.getViewModel().isMobileValid()) {
                    fragment.getBinding().mobileInput.inputBox.editText.clearFocus();
                    fragment.getBinding().verifyCodeInput.inputBox.editText.requestFocus();
                }
                break;
            }
        }
    }
}
