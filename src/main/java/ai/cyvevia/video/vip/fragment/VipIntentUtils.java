/*
 * Single-call wrappers: reading the source page, subscription-type params and page type from an
 * Intent or Bundle by key with a class token, registering a back callback at overlay priority, and
 * reading ordinals of ICU hour-cycle constants.
 */
package ai.cyvevia.video.vip.fragment;

import ai.cyvevia.video.collect.gen.vip_tracking.source_page;
import ai.cyvevia.video.vip.state.VipPurchasePageType;
import ai.cyvevia.video.vip.state.VipStateActivity;

import android.content.Intent;
import android.icu.text.DateFormat;
import android.os.Bundle;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.io.Serializable;

// Out-of-line calls to newer platform APIs.
public abstract class VipIntentUtils {

    /**
     * Uses the class-token overload added in API 33; returns null when no extra has this key.
     */
    public static Serializable sourcePageExtra(Intent intent) {
        return intent.getSerializableExtra("source_page", source_page.class);
    }

    public static Object subsTypeParam(Intent intent) {
        return intent.getParcelableExtra("param_subs_type", VipStateActivity.Params.class);
    }

    public static Object pageTypeFromBundle(Bundle bundle) {
        return bundle.getParcelable("page_type", VipPurchasePageType.class);
    }

    public static Object pageTypeExtra(Intent intent) {
        return intent.getParcelableExtra("page_type", VipPurchasePageType.class);
    }


    /**
     * Overlay priority places this callback ahead of default-priority callbacks on the same
     * dispatcher.
     */
    public static void registerBackCallback(
            final OnBackInvokedDispatcher dispatcher,
            final androidx.appcompat.app.b_2 callback) {
        dispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher
                        .PRIORITY_OVERLAY,
                callback
        );
    }

    /**
     * A plain cast: an argument that isn't an OnBackInvokedCallback throws ClassCastException.
     */
    public static OnBackInvokedCallback asBackCallback(Object dispatcher) {
        return (OnBackInvokedCallback) dispatcher;
    }

    /**
     * Ordinals follow the enum's declaration order, so each value is meaningful only next to the
     * other HourCycle ordinals here.
     */
    public static int hourCycle24Ordinal() {
        return DateFormat.HourCycle.HOUR_CYCLE_24.ordinal();
    }

    public static int hourCycle11Ordinal() {
        return DateFormat.HourCycle.HOUR_CYCLE_11.ordinal();
    }

    public static int hourCycle12Ordinal() {
        return DateFormat.HourCycle.HOUR_CYCLE_12.ordinal();
    }

    public static int hourCycle23Ordinal() {
        return DateFormat.HourCycle.HOUR_CYCLE_23.ordinal();
    }
}
