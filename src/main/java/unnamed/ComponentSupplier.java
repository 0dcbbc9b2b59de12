/*
 * Supplies a value taken from the container's host on each call, with no caching: kind 0 gives its
 * store, kind 1 its factory, and any other kind its extras.
 */
package unnamed;

import java.util.Objects;

public final class ComponentSupplier implements ValueSupplier {
   public final ComponentContainer provider;
   public final int kind;

   public ComponentSupplier(ComponentContainer provider, int kind) {
      this.kind = kind;
      this.provider = provider;
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      ComponentRoot root = this.provider;
      switch (kind) {
         case 0:
            return root.requireHost().getStore();
         case 1:
            return root.requireHost().getFactory();
         default:
            // The extras are checked for null, so a host without extras throws instead of
            // returning null.
            ViewModelExtras extras = root.requireHost().getExtras();
            Objects.requireNonNull(extras);
            return extras;
      }
   }
}
