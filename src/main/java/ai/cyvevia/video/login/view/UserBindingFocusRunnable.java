package ai.cyvevia.video.login.view;

import ai.cyvevia.video.editor.preset.PresetHelper;

/**
 * Requests focus on one input field. Variant 0 targets the mobile field, all others the
 * verification code field.
 */
public final class UserBindingFocusRunnable implements Runnable {
    public final int variant;
    public final UserBindingDialogFragment fragment;

    public UserBindingFocusRunnable(UserBindingDialogFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                UserBindingDialogFragment userBindingDialogFragment = this.fragment;
                PresetHelper presetHelper = UserBindingDialogFragment.presetHelper;
                // getBinding() must still return a live binding when this runs.
                userBindingDialogFragment.getBinding().mobileInput.binding.etInput.requestFocus();
                return;
            default:
                UserBindingDialogFragment userBindingDialogFragment2 = this.fragment;
                PresetHelper presetHelper2 = UserBindingDialogFragment.presetHelper;
                userBindingDialogFragment2.getBinding().verifyCodeInput.binding.etInput.requestFocus();
                return;
        }
    }
}
