/*
 * Passes each edit of a login text field to DefaultLoginViewModel as a String. Mode 0 builds a
 * SetPhoneNumberState and any other mode builds a SetVerifyCodeState, each from the view model and
 * the text, and invokes it at once. Returning Unit lets the class serve as a Kotlin (Editable) ->
 * Unit callback.
 */
package ai.cyvevia.video.login.view;


import android.text.Editable;

import androidx.lifecycle.ViewModelKt;

import kotlin.jvm.functions.Function1;

import coroutine.CoroutineLauncher;

public final class LoginInputChangeHandler implements Function1<Editable, kotlin.Unit> {

    public final int mode;
    public final DefaultLoginFragment fragment;

    public LoginInputChangeHandler(DefaultLoginFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final kotlin.Unit invoke(Editable editable) {
        switch (mode) {
            case 0: {
                DefaultLoginViewModel model = fragment.getViewModel();
                // If editable is null, String.valueOf returns the text "null" instead of throwing.
                String text = String.valueOf(editable);
                new SetPhoneNumberState(model, text).invoke();
                return kotlin.Unit.INSTANCE;
            }
            default: {
                DefaultLoginViewModel model = fragment.getViewModel();
                String text = String.valueOf(editable);
                new SetVerifyCodeState(model, text).invoke();
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
