/*
 * Exception carrying only a message, passed unchanged to NamedExceptionBase.
 */
package unnamed;

public final class NamedException extends NamedExceptionBase {
   public NamedException(String message) {
      super(message);
   }
}
