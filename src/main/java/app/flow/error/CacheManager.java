/*
 * Maps each Order.Status ordinal to a switch case number: COMPLETED gets 1 and every other status
 * stays at the array default 0.
 */
package app.flow.error;

import ai.cyvevia.video.payapi.model.Order;

public abstract class CacheManager {
   public static final int[] $SwitchMap$ai$cyvevia$video$payapi$model$Order$Status;

   static {
      int[] map = new int[Order.Status.values().length];
      try {
         map[Order.Status.COMPLETED.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$ai$cyvevia$video$payapi$model$Order$Status = map;
   }
}
