/*
 * Reports to the DefaultLoginFragment view model which login field gained focus. Variant 0 sends
 * VERIFY_CODE and any other variant sends MOBILE.
 */
package ai.cyvevia.video.login.view;

import ai.cyvevia.video.login.uistate.LoginViewInputType;

import android.view.View;

public final class DefaultLoginFocusListener implements View.OnFocusChangeListener {
    public final int variant;
    public final DefaultLoginFragment fragment;

    public DefaultLoginFocusListener(DefaultLoginFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean z) {
        switch (this.variant) {
            case 0:
                DefaultLoginFragment defaultLoginFragment = this.fragment;
                // z is true only when the field gains focus, so losing focus makes no call to the
                // view model.
                if (z) {
                    defaultLoginFragment.getViewModel().handleInput(LoginViewInputType.VERIFY_CODE);
                    return;
                }
                return;
            default:
                DefaultLoginFragment defaultLoginFragment2 = this.fragment;
                if (z) {
                    defaultLoginFragment2.getViewModel().handleInput(LoginViewInputType.MOBILE);
                    return;
                }
                return;
        }
    }
}
