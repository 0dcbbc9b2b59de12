/*
 * A concrete builder that hands its message to MessageBuilderBase and adds no behaviour of its
 * own.
 */
package unnamed;

public final class MessageLiteBuilder extends MessageBuilderBase {
    public MessageLiteBuilder(MessageLiteBase message) {
        super(message);
    }
}
