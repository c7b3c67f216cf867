/*
 * A built-ins set whose declaration filter is NoPlatformFilter.INSTANCE, with one shared instance
 * built when the class loads.
 */
package builtins.support;

import app.builtins.BuiltInsBase;
import app.memo.ModuleName;
import platform.NoPlatformFilter;

import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilter;

public final class FallbackBuiltIns extends BuiltInsBase {
   @Override
   public final PlatformDependentDeclarationFilter getDeclarationFilter() {
      return NoPlatformFilter.INSTANCE;
   }

   public FallbackBuiltIns(ModuleName moduleName) {
      super(moduleName);
   }

   static {
      // The built-ins module is created before the instance is stored in FALLBACK.
      FallbackBuiltIns $this$apply = new FallbackBuiltIns(new ModuleName("FallbackBuiltIns"));
      $this$apply.createBuiltInsModule(true);
      FALLBACK = $this$apply;
   }

   public static final FallbackBuiltIns FALLBACK;
}
