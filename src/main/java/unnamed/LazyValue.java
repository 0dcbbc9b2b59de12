package unnamed;

import kotlin.Lazy;
import java.io.Serializable;

public final class LazyValue implements Lazy, Serializable {
   public ClickAction initializer;
   public Object value;

   public LazyValue(ClickAction initializer) {
      this.initializer = initializer;
      this.value = DataCodec.POINT_CODEC;
   }

   @Override
   public final Object getValue() {
      Object result = this.value;
      // POINT_CODEC marks a value that is not computed yet. The first call runs the initializer,
      // stores the result and drops the initializer.
      if (result == DataCodec.POINT_CODEC) {
         ClickAction initializer = this.initializer;
         result = initializer.invoke();
         this.value = result;
         this.initializer = null;
      }

      return result;
   }

   @Override
   public final boolean isInitialized() {
      return this.value != DataCodec.POINT_CODEC;
   }

   @Override
   public final String toString() {
      String text;
      // toString never forces initialization.
      if (this.value != DataCodec.POINT_CODEC) {
         text = String.valueOf(this.getValue());
      } else {
         text = "Lazy value not initialized yet.";
      }

      return text;
   }
}
