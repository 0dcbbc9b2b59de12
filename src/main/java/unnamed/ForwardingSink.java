/*
 * Wraps a StreamHandle and passes every call straight to it, except start. start reads the owner's
 * time source and gives the delegate a PacketDetailHolder in place of the caller's listener. The
 * owner tracker is stored only for that path, and toString reports just the delegate.
 */
package unnamed;

public final class ForwardingSink implements StreamHandle {
    public final StreamHandle delegate;
    public final StreamTracker owner;

    public ForwardingSink(StreamTracker tracker, StreamHandle handle) {
        this.owner = tracker;
        this.delegate = handle;
    }

    @Override
    public final void appendDetails(DetailsBuilder details) {
        this.delegate.appendDetails(details);
    }

    @Override
    public final void request(int i) {
        this.delegate.request(i);
    }

    @Override
    public final void setEncoder(StreamEncoder encoder) {
        this.delegate.setEncoder(encoder);
    }

    @Override
    public final void setMaxInboundSize(int i) {
        this.delegate.setMaxInboundSize(i);
    }

    @Override
    public final void setMaxOutboundSize(int i) {
        this.delegate.setMaxOutboundSize(i);
    }

    @Override
    public final void cancel(ThemeColors themeColors) {
        this.delegate.cancel(themeColors);
    }

    @Override
    public final void flush() {
        this.delegate.flush();
    }

    @Override
    public final void start(StreamListener listener) {
        ((TimeSource) this.owner.timing.source).read();
        System.currentTimeMillis();
        // The delegate never sees the caller's listener directly: its callbacks go to a holder
        // built with mode 12 that also carries this sink and that listener.
        this.delegate.start(new PacketDetailHolder(12, this, listener, false));
    }

    @Override
    public final void setCallback(VolumeChangeCallback volumeChangeCallback) {
        this.delegate.setCallback(volumeChangeCallback);
    }

    @Override
    public final void setDecoder(StreamDecoder decoder) {
        this.delegate.setDecoder(decoder);
    }

    @Override
    public final boolean isReady() {
        return this.delegate.isReady();
    }

    @Override
    public final void send(OutboundMessage message) {
        this.delegate.send(message);
    }

    @Override
    public final void halfClose() {
        this.delegate.halfClose();
    }

    @Override
    public final void optimize() {
        this.delegate.optimize();
    }

    @Override
    public final String toString() {
        // Produces a description of this object with the delegate added under the name "delegate".
        KeyProto helper = DebugStrings.describe(this);
        helper.add(this.delegate, "delegate");
        return helper.toString();
    }
}
