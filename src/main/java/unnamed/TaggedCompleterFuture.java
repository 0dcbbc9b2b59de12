/*
 * A pending future whose pendingToString reports its completer's tag. The completer is read
 * through a reference, and if that yields null it reports the completer as garbage collected
 * instead.
 */
package unnamed;

public final class TaggedCompleterFuture extends PendingFuture {
    public final CompleterReference completerRef;

    public TaggedCompleterFuture(CompleterReference completerRef) {
        this.completerRef = completerRef;
    }

    @Override
    public final String pendingToString() {
        FutureCompleter completer = (FutureCompleter) this.completerRef.reference.get();
        return completer == null ? "Completer object has been garbage collected, future will fail soon" : "tag=[" + completer.tag + "]";
    }
}
