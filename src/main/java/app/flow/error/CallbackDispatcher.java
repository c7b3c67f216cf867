/*
 * Handles a successful in-app-purchase activity request by launching the returned result on the
 * stored Activity. If the result is null or starting it throws, the failure callback runs instead.
 * Nothing happens once the activity is finishing or destroyed.
 */
package app.flow.error;

import ai.cyvevia.video.home.HomeDispatchFunction;

import android.app.Activity;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.entity.StartIapActivityResult;

/**
 * Shared callback object; {@code type} selects which behaviour each interface method performs.
 */
public final class CallbackDispatcher implements OnSuccessListener {
   public final int type;
   public final Object first;
   public final Object second;

   /**
    * The client argument is not kept; type is fixed at 0.
    */
   public CallbackDispatcher(Activity activity, HomeDispatchFunction onFailure, HuaweiPayClient client) {
      this.type = 0;
      this.first = activity;
      this.second = onFailure;
   }

   /**
    * first must be an Activity and second a HomeDispatchFunction, because onSuccess casts both
    * without checking.
    */
   public CallbackDispatcher(int type, Object first, Object second) {
      this.type = type;
      this.first = first;
      this.second = second;
   }

   @Override
   public void onSuccess(Object value) {
      Activity activity = (Activity) this.first;
      HomeDispatchFunction onFailure = (HomeDispatchFunction) this.second;
      StartIapActivityResult result = (StartIapActivityResult) value;
      // Skipping a dead activity avoids starting UI on, or reporting failure for, a screen that is
      // going away.
      if (!activity.isFinishing() && !activity.isDestroyed()) {
         if (result == null) {
            onFailure.invoke();
            return;
         }
         try {
            result.startActivity(activity);
         } catch (Throwable e) {
            onFailure.invoke();
         }
      }
   }
}
