package unnamed;

import kotlin.Lazy;
import java.io.Serializable;

public final class LazyValue implements Lazy, Serializable {
   /** Marks a value that is not computed yet (the app's codec hub held it; only the sentinel is needed). */
   private static final Object UNSET = new Object();
   public ClickAction initializer;
   public Object value;

   public LazyValue(ClickAction initializer) {
      this.initializer = initializer;
      this.value = UNSET;
   }

   @Override
   public final Object getValue() {
      Object result = this.value;
      // UNSET marks a value that is not computed yet. The first call runs the initializer,
      // stores the result and drops the initializer.
      if (result == UNSET) {
         ClickAction initializer = this.initializer;
         result = initializer.invoke();
         this.value = result;
         this.initializer = null;
      }

      return result;
   }

   @Override
   public final boolean isInitialized() {
      return this.value != UNSET;
   }

   @Override
   public final String toString() {
      String text;
      // toString never forces initialization.
      if (this.value != UNSET) {
         text = String.valueOf(this.getValue());
      } else {
         text = "Lazy value not initialized yet.";
      }

      return text;
   }
}
