package unnamed;

/**
 * The graph's repository over the crowdsourced codec service (slot 13; version A of the graph
 * calls it ListEmitter), handed to {@link EntitlementRecoveryViewModel}.
 */
public final class RemoteCodecRepository {
    public final CodecSubmitter service;

    public RemoteCodecRepository(CodecSubmitter service) {
        this.service = service;
    }
}
