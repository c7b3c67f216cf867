/*
 * Loads effect category data through a native library, loaded once with the class.
 */
package ai.cyvevia.video.effect;

import android.content.Context;

public abstract class EffectListLoader {

   public static native Object readCategory(Context context, String category);

   static {
      System.loadLibrary("ats");
   }
}
