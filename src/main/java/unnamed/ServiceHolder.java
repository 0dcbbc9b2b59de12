/*
 * Holds one RemoteService reference that is fixed at construction.
 */
package unnamed;

public final class ServiceHolder {
    public final RemoteService service;

    public ServiceHolder(RemoteService remoteService) {
        this.service = remoteService;
    }
}
