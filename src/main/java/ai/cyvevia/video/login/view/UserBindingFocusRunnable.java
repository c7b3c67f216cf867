/*
 * Moves focus into the inner input of one of the dialog's UserEditText fields: variant 0 picks the
 * phone-number field, and any other variant picks the verify-code field.
 */
package ai.cyvevia.video.login.view;

import ai.cyvevia.video.editor.preset.PresetHelper;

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
                ((UserEditText) userBindingDialogFragment.getBinding().etPhoneNumber).getBinding().etInput.requestFocus();
                return;
            default:
                UserBindingDialogFragment userBindingDialogFragment2 = this.fragment;
                ((UserEditText) userBindingDialogFragment2.getBinding().etVerifyCode).getBinding().etInput.requestFocus();
                return;
        }
    }
}
