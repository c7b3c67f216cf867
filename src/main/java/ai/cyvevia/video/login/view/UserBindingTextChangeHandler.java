/*
 * Forwards each text change from the dialog's inputs to the user-binding view model by launching a
 * coroutine in its viewModelScope. Variant 0 launches SetPhoneNumberState and any other variant
 * launches SetVerifyCodeState, each with the text as a String. The function then returns
 * UnitValue.INSTANCE.
 */
package ai.cyvevia.video.login.view;

import ai.cyvevia.video.editor.preset.PresetHelper;

import android.text.Editable;

import androidx.lifecycle.ViewModelKt;

import app.common.UnitValue;

import coroutine.CoroutineLauncher;

import kotlin.jvm.functions.Function1;

public final class UserBindingTextChangeHandler implements Function1 {
    public final int variant;
    public final UserBindingDialogFragment fragment;

    public UserBindingTextChangeHandler(UserBindingDialogFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                UserBindingDialogFragment userBindingDialogFragment = this.fragment;
                Editable editable = (Editable) obj;
                PresetHelper presetHelper = UserBindingDialogFragment.presetHelper;
                UserBindingViewModel viewModel = userBindingDialogFragment.getViewModel();
                // String.valueOf turns a null Editable into the text "null" rather than throwing,
                // and every change launches a separate coroutine.
                CoroutineLauncher.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new SetPhoneNumberState(viewModel, String.valueOf(editable), null), 3);
                return UnitValue.INSTANCE;
            default:
                UserBindingDialogFragment userBindingDialogFragment2 = this.fragment;
                Editable editable2 = (Editable) obj;
                PresetHelper presetHelper2 = UserBindingDialogFragment.presetHelper;
                UserBindingViewModel viewModel2 = userBindingDialogFragment2.getViewModel();
                CoroutineLauncher.launch(ViewModelKt.getViewModelScope(viewModel2), null, null, new SetVerifyCodeState(viewModel2, String.valueOf(editable2), null), 3);
                return UnitValue.INSTANCE;
        }
    }
}
