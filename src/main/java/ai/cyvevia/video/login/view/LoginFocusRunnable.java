package ai.cyvevia.video.login.view;

import ai.cyvevia.video.editor.preset.PresetHelper2;

public final class LoginFocusRunnable implements Runnable {

    public final int mode;
    public final DefaultLoginFragment fragment;

    public LoginFocusRunnable(DefaultLoginFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Mode 0 focuses the mobile number field; any other mode focuses the verification code
        // field.
        switch (mode) {
            case 0: {
                PresetHelper2 companion = DefaultLoginFragment.Companion;
                fragment.getBinding().mobileInput.inputBox.editText.requestFocus();
                break;
            }
            default: {
                PresetHelper2 companion = DefaultLoginFragment.Companion;
                fragment.getBinding().verifyCodeInput.inputBox.editText.requestFocus();
                break;
            }
        }
    }
}
