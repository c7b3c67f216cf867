/*
 * Tells the user-binding view model which field gained focus: variant 0 sends MOBILE and any other
 * variant sends VERIFY_CODE. The variant numbers run the opposite way from
 * DefaultLoginFocusListener, where 0 means VERIFY_CODE.
 */
package ai.cyvevia.video.login.view;

import ai.cyvevia.video.editor.preset.PresetHelper;
import ai.cyvevia.video.login.uistate.LoginViewInputType;

import android.view.View;

public final class UserBindingFocusListener implements View.OnFocusChangeListener {
    public final int variant;
    public final UserBindingDialogFragment fragment;

    public UserBindingFocusListener(UserBindingDialogFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (this.variant) {
            case 0:
                UserBindingDialogFragment userBindingDialogFragment = this.fragment;
                PresetHelper presetHelper = UserBindingDialogFragment.presetHelper;
                // z is true only on a gain of focus, so leaving a field makes no call to the view
                // model.
                if (z) {
                    userBindingDialogFragment.getViewModel().handleInput(LoginViewInputType.MOBILE);
                    return;
                }
                return;
            default:
                UserBindingDialogFragment userBindingDialogFragment2 = this.fragment;
                PresetHelper presetHelper2 = UserBindingDialogFragment.presetHelper;
                if (z) {
                    userBindingDialogFragment2.getViewModel().handleInput(LoginViewInputType.VERIFY_CODE);
                    return;
                }
                return;
        }
    }
}
