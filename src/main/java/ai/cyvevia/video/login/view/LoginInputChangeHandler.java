package ai.cyvevia.video.login.view;

import ai.cyvevia.video.editor.preset.PresetHelper2;

import android.text.Editable;

import androidx.lifecycle.ViewModelKt;

import kotlin.jvm.functions.Function1;

import coroutine.B;

public final class LoginInputChangeHandler implements Function1 {

    public final int mode;
    public final DefaultLoginFragment fragment;

    public LoginInputChangeHandler(DefaultLoginFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p0) {
        Editable editable = (Editable) p0;
        // Mode 0 feeds the mobile number field; any other mode feeds the verification code field.
        switch (mode) {
            case 0: {
                PresetHelper2 companion = DefaultLoginFragment.Companion;
                DefaultLoginViewModel model = fragment.getViewModel();
                // String.valueOf turns a null Editable into the text "null", not an empty string.
                String text = String.valueOf(editable);
                B.j(ViewModelKt.getViewModelScope(model), null, null, new MobileTextChanged(model, text, null), 3);
                return Z7.h_2.a;
            }
            default: {
                PresetHelper2 companion = DefaultLoginFragment.Companion;
                DefaultLoginViewModel model = fragment.getViewModel();
                String text = String.valueOf(editable);
                B.j(ViewModelKt.getViewModelScope(model), null, null, new VerifyCodeTextChanged(model, text, null), 3);
                return Z7.h_2.a;
            }
        }
    }
}
