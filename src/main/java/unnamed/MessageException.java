/*
 * A final MessageBase subtype built from a message string alone.
 */
package unnamed;

public final class MessageException extends MessageBase {
    public MessageException(String message) {
        super(message);
    }
}
