/*
 * Holds one module descriptor in a public final field that the constructor sets once.
 */
package builtins.support;

import B8.ModuleDescriptor2;

public final class BuiltInsHolder {
   public final ModuleDescriptor2 moduleDescriptor;

   public BuiltInsHolder(ModuleDescriptor2 moduleDescriptor) {
      super();
      this.moduleDescriptor = moduleDescriptor;
   }
}
