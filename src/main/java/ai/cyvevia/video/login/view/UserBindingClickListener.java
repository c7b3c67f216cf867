/*
 * Routes clicks in the user-binding dialog to one of four actions chosen by variant. Variant 0
 * calls handleInput with null on the view model, 1 dismisses the dialog, 2 launches a
 * BindPhoneCoroutine, and any other variant calls submitLogin.
 */
package ai.cyvevia.video.login.view;

import ai.cyvevia.video.editor.preset.PresetHelper;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import coroutine.CoroutineLauncher;

public final class UserBindingClickListener implements View.OnClickListener {
    public final int variant;
    public final UserBindingDialogFragment fragment;

    public UserBindingClickListener(UserBindingDialogFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                UserBindingDialogFragment userBindingDialogFragment = this.fragment;
                PresetHelper presetHelper = UserBindingDialogFragment.presetHelper;
                UserBindingViewModel viewModel = userBindingDialogFragment.getViewModel();
                // Null here, unlike the focus listeners, which pass MOBILE or VERIFY_CODE.
                viewModel.handleInput(null);
                return;
            case 1:
                UserBindingDialogFragment userBindingDialogFragment2 = this.fragment;
                PresetHelper presetHelper2 = UserBindingDialogFragment.presetHelper;
                userBindingDialogFragment2.dismiss();
                return;
            case 2:
                UserBindingDialogFragment userBindingDialogFragment3 = this.fragment;
                PresetHelper presetHelper3 = UserBindingDialogFragment.presetHelper;
                UserBindingViewModel viewModel2 = userBindingDialogFragment3.getViewModel();
                // Launched in viewModelScope, so the coroutine is cancelled when the view model is
                // cleared, not when the dialog is dismissed.
                CoroutineLauncher.launch(ViewModelKt.getViewModelScope(viewModel2), null, null, new BindPhoneCoroutine(viewModel2, null), 3);
                return;
            default:
                UserBindingDialogFragment userBindingDialogFragment4 = this.fragment;
                PresetHelper presetHelper4 = UserBindingDialogFragment.presetHelper;
                UserBindingViewModel viewModel3 = userBindingDialogFragment4.getViewModel();
                viewModel3.submitLogin();
                return;
        }
    }
}
