/*
 * Adds nothing beyond passing the given delegate to CoroutineContextWrapper.
 */
package unnamed;

public final class ContinuationWrapper2 extends CoroutineContextWrapper {
   public ContinuationWrapper2(ContextDelegate continuation) {
      super(continuation);
   }
}
