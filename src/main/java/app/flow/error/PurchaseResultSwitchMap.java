/*
 * Maps PurchaseResult ordinals to switch case numbers: NETWORK_ERROR gets 1, while every other
 * result, or a missing NETWORK_ERROR constant, gives 0.
 */
package app.flow.error;

import ai.cyvevia.video.hwpay.internal.PurchaseResult;

public abstract class PurchaseResultSwitchMap {
   public static final int[] $SwitchMap$ai$cyvevia$video$hwpay$internal$PurchaseResult;

   static {
      int[] map = new int[PurchaseResult.values().length];
      try {
         map[PurchaseResult.NETWORK_ERROR.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$ai$cyvevia$video$hwpay$internal$PurchaseResult = map;
   }
}
