/*
 * Builder over a message's default instance; it adds nothing to Callback.
 */
package unnamed;

public final class MessageBuilder2 extends Callback {
    public MessageBuilder2(Listener defaultInstance) {
        super(defaultInstance);
    }
}
