/*
 * Moves keyboard focus into one of the login sheet's text fields when run: the phone input for
 * mode 0 and the verification code input for any other mode. Because it is a Runnable, it can be
 * posted to run later.
 */
package ai.cyvevia.video.login.view;


public final class LoginFocusRunnable implements Runnable {

    public final int mode;
    public final DefaultLoginFragment fragment;

    public LoginFocusRunnable(DefaultLoginFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                fragment.getBinding().phoneInput.binding.etInput.requestFocus();
                break;
            }
            default: {
                fragment.getBinding().verifyCodeInput.binding.etInput.requestFocus();
                break;
            }
        }
    }
}
