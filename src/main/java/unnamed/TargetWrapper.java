/*
 * Value wrapper around a non-null WrappedTarget, where equality, hashing and toString all defer to
 * the target. Two wrappers are equal exactly when their targets are equal.
 */
package unnamed;

public final class TargetWrapper extends CoroutineHelper {
   public final WrappedTarget target;

   public TargetWrapper(WrappedTarget target) {
      super();
      // getClass throws NullPointerException for a null target, so construction fails before the
      // field is set.
      target.getClass();
      this.target = target;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TargetWrapper)) {
         return false;
      } else {
         TargetWrapper wrapper = (TargetWrapper) other;
         if (!ObjectsUtil.areEqual(this.target, wrapper.target)) {
            return false;
         }

         return true;
      }
   }

   @Override
   public int hashCode() {
      return this.target.hashCode();
   }

   @Override
   public String toString() {
      return "TargetWrapper(target=" + this.target + ")";
   }
}
