/*
 * Flow collector that VipStateActivity uses for two different flows, chosen by mode. In mode 0 it
 * takes UserInfo, rebuilds the display strategy from the VIP state, expiry and grade, records the
 * expiry and rebinds the UI. In any other mode it takes a Boolean and shows or hides the loading
 * dialog.
 */
package ai.cyvevia.video.vip.state;

import app.account.UserInfo;
import app.account.VipInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowCollector;

import app.cyvevia.action.LoadingDialog;

public final class VipStateCollector implements FlowCollector {
  public final int mode;
  public final VipStateActivity activity;
  public final CoroutineScope scope;

  public VipStateCollector(CoroutineScope scope, VipStateActivity activity, int mode) {
    this.mode = mode;
      this.activity = activity;
      this.scope = scope;
  }

  @Override
  public final Object emit(Object obj, Continuation continuation) {
    int mode = this.mode;
    Unit unit = Unit.INSTANCE;
    VipStateActivity activity = this.activity;
    switch (mode) {
      case 0:
        UserInfo updateUi = (UserInfo) obj;
        VipInfo vipInfo = updateUi.vipInfo;
        VipStateActivity.Params params = new VipStateActivity.Params(vipInfo.state, vipInfo.expire,
            vipInfo.grade);
        // Both fields are assigned before bindUi runs, so bindUi sees the new strategy and expiry.
        activity.uiStrategy = activity.getByParams(params);
        activity.expireDate = updateUi.vipInfo.expire;
        activity.bindUi();
        return unit;
      default:
        // Emissions in this mode must be non-null Booleans, because the cast and the unboxing
        // reject anything else.
        if ((Boolean) obj) {
          ((LoadingDialog) activity.strategyProvider.getValue()).show();
        } else {
          ((LoadingDialog) activity.strategyProvider.getValue()).dismiss();
        }
        return unit;
    }
  }
}
