/*
 * Callback subclass that only passes the given ProtoMessage to its superclass.
 */
package unnamed;

public final class ProtoDefaultFactory extends Callback {
    public ProtoDefaultFactory(ProtoMessage message) {
        super(message);
    }
}
