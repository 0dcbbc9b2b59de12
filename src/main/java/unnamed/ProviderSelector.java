/*
 * Supplies one of three providers from the owner's host components, chosen by mode: 0 primary, 1
 * secondary, anything else tertiary.
 */
package unnamed;

public final class ProviderSelector implements Callback2 {
   public final byte mode;
   public final ProviderOwner owner;

   public ProviderSelector(ProviderOwner owner, byte mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final Object invoke() {
      byte mode = this.mode;
      HostActivity host = this.owner;
      switch (mode) {
         case 0:
            return host.getHostComponents().createPrimary();
         case 1:
            return host.getHostComponents().createSecondary();
         case 2:
         default:
            Provider provider = host.getHostComponents().createTertiary();
            // getClass() on a null provider throws NullPointerException, so a missing tertiary
            // provider fails here.
            provider.getClass();
            return provider;
      }
   }
}
