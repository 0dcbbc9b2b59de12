/*
 * Builder type that only passes its ProtoMessage delegate to the wrapper superclass.
 */
package unnamed;

public final class ProtoMessageBuilder extends CoroutineContextWrapper {

    public ProtoMessageBuilder(ProtoMessage delegate) {
        super(delegate);
    }
}
