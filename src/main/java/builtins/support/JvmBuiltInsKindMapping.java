/*
 * Builds a table from the ordinal of each JvmBuiltIns kind to a case number, 1 to 3 in the order
 * assigned. A slot stays 0 when its constant is missing at run time or not listed.
 */
package builtins.support;

import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltIns$Kind;

public abstract class JvmBuiltInsKindMapping {
   public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$builtins$jvm$JvmBuiltIns$Kind;

   static {
      int[] mapping = new int[JvmBuiltIns$Kind.values().length];
      try {
         mapping[JvmBuiltIns$Kind.FROM_DEPENDENCIES.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[JvmBuiltIns$Kind.FROM_CLASS_LOADER.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[JvmBuiltIns$Kind.FALLBACK.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$kotlin$reflect$jvm$internal$impl$builtins$jvm$JvmBuiltIns$Kind = mapping;
   }
}
