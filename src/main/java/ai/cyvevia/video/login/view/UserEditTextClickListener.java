/*
 * Handles two kinds of click on a UserEditText. Variant 0 forwards the click to the right-button
 * listener if one is set. Any other variant empties the input and puts focus back in it.
 */
package ai.cyvevia.video.login.view;

import android.view.View;

public final class UserEditTextClickListener implements View.OnClickListener {
    public final int variant;
    public final UserEditText editText;

    public UserEditTextClickListener(UserEditText editText, int variant) {
        this.variant = variant;
        this.editText = editText;
    }

    @Override
    public final void onClick(View v) {
        switch (this.variant) {
            case 0:
                View.OnClickListener onClickListener = this.editText.getOnRightButtonClickListener();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                    return;
                }
                return;
            default:
                this.editText.getBinding().etInput.setText("");
                // Focus is requested after the text is cleared, so the emptied input is ready for
                // typing at once.
                this.editText.getBinding().etInput.requestFocus();
                return;
        }
    }
}
