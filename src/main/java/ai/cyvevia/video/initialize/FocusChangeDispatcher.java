/*
 * Routes focus changes to one of three behaviors, chosen by kind. The type of target depends on
 * kind: an InitializeProjectFragment for 0, a UserEditText for 1, and an EditText array for any
 * other value. A target of the wrong type fails with ClassCastException on the first focus change.
 */
package ai.cyvevia.video.initialize;

import ai.cyvevia.video.R;
import ai.cyvevia.video.databinding.ViewUserEditTextBinding;
import ai.cyvevia.video.login.view.UserEditText;

import android.view.View;
import android.widget.EditText;



public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    // Selects which of the merged focus handlers this instance runs.
    public final int kind;
    public final Object target;

    public FocusChangeDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                InitializeProjectFragment initializeProjectFragment = (InitializeProjectFragment) this.target;
                if (hasFocus) {
                    // INVISIBLE rather than GONE, so the counter and indicator keep their layout
                    // space and the form does not shift as focus moves.
                    initializeProjectFragment.getBinding().counterText.setVisibility(View.VISIBLE);
                    initializeProjectFragment.getBinding().focusIndicator.setVisibility(View.VISIBLE);
                    return;
                } else {
                    initializeProjectFragment.getBinding().counterText.setVisibility(View.INVISIBLE);
                    initializeProjectFragment.getBinding().focusIndicator.setVisibility(View.INVISIBLE);
                    return;
                }
            case 1:
                UserEditText userEditText = (UserEditText) this.target;
                if (hasFocus) {
                    // On focus the card is lifted by the shadow_size dimension and given the
                    // widget library's shadow color.
                    userEditText.getBinding().cardView.setCardElevation(userEditText.getResources().getDimension(R.dimen.shadow_size));
                    userEditText.getBinding().cardView.setOutlineSpotShadowColor(userEditText.getResources().getColor(com.renbenix.cyvevia.uiwidget.R.color.shadow_color, null));
                } else {
                    // On blur the elevation is set to 0, the shadow color to white, and the input
                    // background is reset to the selector drawable.
                    ViewUserEditTextBinding viewUserEditTextBinding = userEditText.getBinding();
                    viewUserEditTextBinding.cardView.setCardElevation(0);
                    viewUserEditTextBinding.cardView.setOutlineSpotShadowColor(userEditText.getResources().getColor(R.color.white, null));
                    viewUserEditTextBinding.inputLayout.setBackgroundResource(R.drawable.selector_user_edit_text);
                }
                // The styling runs first, and only then is the event passed to any listener the
                // UserEditText exposes; if none is set, the event stops here.
                View.OnFocusChangeListener onFocusChangeListener = userEditText.getOnEditTextFocusChangeListener();
                if (onFocusChangeListener != null) {
                    onFocusChangeListener.onFocusChange(view, hasFocus);
                    return;
                }
                return;
            default:
                // The EditText array and the focus event are handed as they are to
                // DateSelector.autoHideKeyboard.
                DateSelector.autoHideKeyboard((EditText[]) this.target, view, hasFocus);
                return;
        }
    }
}
