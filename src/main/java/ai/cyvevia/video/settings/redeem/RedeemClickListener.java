/*
 * Handles the clicks on the redeem dialog, and the constructor's int picks which one. Actions 0
 * and 1 push RedeemType codes 1 and 2 into the view model's uiState. Action 2 starts a redeem
 * request. Every other value dismisses the dialog.
 */
package ai.cyvevia.video.settings.redeem;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import kotlin.reflect.KProperty;
import kotlin.text.q_2;

import kotlinx.coroutines.flow.o1_2;

import coroutine.CoroutineLauncher;

public final class RedeemClickListener implements View.OnClickListener {
    public final int clickAction;
    public final RedeemCodeDialog dialog;

    public RedeemClickListener(RedeemCodeDialog dialog, int i) {
        this.clickAction = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int clickAction = this.clickAction;
        RedeemCodeDialog dialog = this.dialog;

        // Example: new RedeemClickListener(dialog, 1) passes RedeemType(2) to uiState, and new
        // RedeemClickListener(dialog, 7) falls to the default branch and dismisses.
        switch (clickAction) {
            case 0:
                KProperty[] kPropertyArr = RedeemCodeDialog.delegatedProperties;
                o1_2 mutableStateFlow2 = ((RedeemViewModel) dialog.viewModel.getValue()).uiState;
                RedeemType success = new RedeemType(1);
                mutableStateFlow2.getClass();
                // RedeemStateCollector kind 0 reacts to this value by recolouring the two type
                // labels.
                mutableStateFlow2.j(null, success);
                return;
            case 1:
                KProperty[] kPropertyArr2 = RedeemCodeDialog.delegatedProperties;
                o1_2 mutableStateFlow22 = ((RedeemViewModel) dialog.viewModel.getValue()).uiState;
                RedeemType success2 = new RedeemType(2);
                mutableStateFlow22.getClass();
                mutableStateFlow22.j(null, success2);
                return;
            case 2:
                KProperty[] kPropertyArr3 = RedeemCodeDialog.delegatedProperties;
                // The text of codeInput passes through q_2.m0 before the length check.
                String obj = q_2.m0(String.valueOf(dialog.getBinding().codeInput.getText())).toString();
                // When the processed input is empty, no request is sent and the click does
                // nothing.
                if (obj.length() > 0) {
                    RedeemViewModel redeemViewModel = (RedeemViewModel) dialog.viewModel.getValue();
                    redeemViewModel.getClass();
                    // The request runs in the view model's scope, so it is not tied to the
                    // dialog's view and ends when the view model is cleared.
                    CoroutineLauncher.launch(ViewModelKt.getViewModelScope(redeemViewModel), null, null, new RedeemRequestCoroutine(redeemViewModel, obj, null), 3);
                    return;
                }
                return;
            default:
                KProperty[] kPropertyArr4 = RedeemCodeDialog.delegatedProperties;
                // dismissAllowingStateLoss does not throw when the click arrives after the
                // fragment state has been saved.
                dialog.dismissAllowingStateLoss();
                return;
        }
    }
}
