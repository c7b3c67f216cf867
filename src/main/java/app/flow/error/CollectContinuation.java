/*
 * Maps PurchaseResult ordinals to switch case numbers: USER_CANCELED gets 1, NETWORK_ERROR gets 2
 * and any other result 0. Each entry is guarded separately, so a missing constant leaves only its
 * own slot at 0.
 */
package app.flow.error;

import ai.cyvevia.video.hwpay.internal.PurchaseResult;

public abstract class CollectContinuation {
   public static final int[] $SwitchMap$ai$cyvevia$video$hwpay$internal$PurchaseResult;

   static {
      int[] map = new int[PurchaseResult.values().length];
      try {
         map[PurchaseResult.USER_CANCELED.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         map[PurchaseResult.NETWORK_ERROR.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$ai$cyvevia$video$hwpay$internal$PurchaseResult = map;
   }
}
