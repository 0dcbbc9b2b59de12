/*
 * Bundle entry holding a boolean flag, which is written under the key keyFor returns for the given
 * index and also reported by isEnabled.
 */
package unnamed;

import android.os.Bundle;

public final class LabeledBoolean extends BundleEntry {
   public String key;
   public boolean enabled;

   public LabeledBoolean(String name) {
      super(name);
   }

   @Override
   public void writeToBundle(int index, Bundle bundle) {
      bundle.putBoolean(this.keyFor(index), this.enabled);
   }

   @Override
   public boolean isEnabled() {
      return this.enabled;
   }
}
