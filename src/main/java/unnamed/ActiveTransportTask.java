/*
 * Runs one of two steps on a Subchannel and a ClientTransport held in a LabelPair, where first is
 * the transport and second is the subchannel. With type 0 it clears the subchannel's
 * reconnectPolicy, then either shuts the transport down because the subchannel already has a
 * shutdown reason, or promotes it from pending to active and moves the subchannel to READY. Any
 * other type removes the transport from the subchannel's set. Once a SHUTDOWN subchannel has no
 * transports left, it queues a SubchannelTask of kind 2 on the subchannel's syncContext.
 */
package unnamed;

public final class ActiveTransportTask implements Runnable {
    public final int type;
    public final LabelPair owner;

    public ActiveTransportTask(LabelPair labelPair, int i) {
        this.type = i;
        this.owner = labelPair;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                LabelPair labelPair = this.owner;
                Subchannel subchannel = (Subchannel) labelPair.second;
                subchannel.reconnectPolicy = null;
                if (subchannel.shutdownReason != null) {
                    // A subchannel that is shutting down must not already have an active
                    // transport, or checkState fails with this message; the new transport is then
                    // shut down with the subchannel's own reason.
                    CoroutineUtils.checkState("Unexpected non-null activeTransport", subchannel.activeTransport == null);
                    LabelPair labelPair2 = this.owner;
                    ((ClientTransport) labelPair2.first).shutdown(((Subchannel) labelPair2.second).shutdownReason);
                } else if (subchannel.pendingTransport == ((ClientTransport) labelPair.first)) {
                    subchannel.activeTransport = (ClientTransport) labelPair.first;
                    ((Subchannel) this.owner.second).pendingTransport = null;
                    subchannel.gotoState(ConnectionState.READY);
                }
                return;
            default:
                ((Subchannel) this.owner.second).transports.remove((ClientTransport) this.owner.first);
                if (((Subchannel) this.owner.second).stateInfo.state == ConnectionState.SHUTDOWN) {
                    // The cleanup task is queued only when the last transport is gone; while any
                    // remain, this run does nothing more.
                    if (((Subchannel) this.owner.second).transports.isEmpty()) {
                        Subchannel subchannel2 = (Subchannel) this.owner.second;
                        subchannel2.syncContext.execute(new SubchannelTask(subchannel2, 2));
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
