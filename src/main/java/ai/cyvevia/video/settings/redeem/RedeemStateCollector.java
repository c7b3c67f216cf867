/*
 * Collects two flows for RedeemCodeDialog, and the kind value picks the flow. Kind 0 receives
 * RedeemType values and recolours firstTypeLabel and secondTypeLabel so that the chosen type
 * stands out. Any other kind receives RedeemResult values: on success it shows a toast and
 * dismisses the dialog, and on error it shows the error's message.
 */
package ai.cyvevia.video.settings.redeem;

import ai.cyvevia.video.App;
import ai.cyvevia.video.R;

import app.cyvevia.action.ColorPalette;
import app.common.UnitValue;
import app.cyvevia.util.CommonUtils;

import com.renbenix.cyvevia.util.extensions.ContextUtils;
import com.renbenix.cyvevia.util.extensions.ToastUtils;

import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.Continuation;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowCollector;

public final class RedeemStateCollector implements FlowCollector {
    /**
     * Fixed at construction; 0 means the type-selection flow and any other value means the result
     * flow.
     */
    public final int kind;
    public final RedeemCodeDialog dialog;
    public final CoroutineScope scope;

    public RedeemStateCollector(CoroutineScope coroutineScope, RedeemCodeDialog redeemCodeDialog, int i) {
        this.kind = i;
        this.dialog = redeemCodeDialog;
        this.scope = coroutineScope;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                int code = ((RedeemType) obj).code;
                KProperty[] kPropertyArr = RedeemCodeDialog.delegatedProperties;
                // Code 1 gives the first label the palette's near-black and the second label the
                // colour from hex 999999; code 2 reverses the emphasis.
                if (code == 1) {
                    this.dialog.getBinding().firstTypeLabel.setTextColor(ColorPalette.getNearBlack(ColorPalette.instance));
                    this.dialog.getBinding().secondTypeLabel.setTextColor(ColorPalette.colorFromHex("999999", 1.0f));
                } else if (code != 2) {
                    this.dialog.getClass();
                } else {
                    this.dialog.getBinding().firstTypeLabel.setTextColor(ColorPalette.getMidGray(ColorPalette.instance));
                    this.dialog.getBinding().secondTypeLabel.setTextColor(ColorPalette.colorFromHex("1A1A1A", 1.0f));
                }
                // UnitValue.INSTANCE is what emit returns, so the collector finishes at once
                // without suspending.
                return UnitValue.INSTANCE;
            default:
                RedeemResult redeemResult = (RedeemResult) obj;
                if (redeemResult instanceof CollectContinuation) {
                    App android_content_Context_application = App.instance;
                    App app = CommonUtils.getAppInstance();
                    ToastUtils toastUtils = ToastUtils.instance;
                    // The toast uses the application instance, not the dialog's context, so the
                    // dismiss on the next line does not cut it short.
                    ToastUtils.showToast(app, ContextUtils.getStringRes(R.string.str_redeem_success, app));
                    this.dialog.dismiss();
                } else {
                    // A result that is neither CollectContinuation nor RedeemErrorState throws
                    // NoWhenBranchMatchedException instead of being ignored.
                    if (!(redeemResult instanceof RedeemErrorState)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    ToastUtils toastUtils2 = ToastUtils.instance;
                    App android_content_Context_application2 = App.instance;
                    // On error the dialog stays open so that the user can correct the code and try
                    // again.
                    ToastUtils.showToast(CommonUtils.getAppInstance(), ((RedeemErrorState) redeemResult).message);
                }
                return UnitValue.INSTANCE;
        }
    }
}
