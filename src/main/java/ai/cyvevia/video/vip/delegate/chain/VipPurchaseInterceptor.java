package ai.cyvevia.video.vip.delegate.chain;

import app.user.AccountSession;

import ai.cyvevia.video.collect.gen.vip_tracking.source_page;
import ai.cyvevia.video.vip.VipPurchaseActivity;
import ai.cyvevia.video.vip.state.VipPurchasePageType;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.effect.util.EffectUtils;

import java.lang.ref.WeakReference;

import kotlin.coroutines.Continuation;

/**
 * Opens the SVIP purchase page for non-VIP users and blocks the action.
 */
public final class VipPurchaseInterceptor implements IActionInterceptor {
    public boolean shown;

    // Weak reference to the host activity.
    public final WeakReference<FragmentActivity> activityRef;

    public VipPurchaseInterceptor(FragmentActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /** A purchase page was opened for a blocked action, so the action waits on the purchase. */
    public boolean isPending() {
        return shown;
    }

    // Returns TRUE when the action is intercepted.
    @Override
    public Object intercept(Continuation continuation) {
        AccountSession session = AccountSession.INSTANCE;
        // VIP users are never intercepted.
        if (AccountSession.isVip()) {
            return Boolean.FALSE;
        }

        final Activity activity = activityRef.get();
        // If the activity is gone, nothing opens and shown stays unchanged, but the action is
        // still blocked.
        if (activity != null) {
            shown = true;
            String pageType = VipPurchaseActivity.PAGE_TYPE;
            EffectUtils.openVipPurchase(activity, VipPurchasePageType.Purchase.PurchaseOnlySVIP.INSTANCE, source_page.source_page_page_editing_main);
        }

        // TRUE is returned even when no page could be opened.
        return Boolean.TRUE;
    }
}
