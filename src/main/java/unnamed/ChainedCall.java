/*
 * Adds nothing to BaseTaskWrapper; the constructor only forwards the message.
 */
package unnamed;

public final class ChainedCall extends BaseTaskWrapper {
   public ChainedCall(GeneratedMessageLite2 m) {
      super(m);
   }
}
