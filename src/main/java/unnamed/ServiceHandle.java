/*
 * Wraps one Handle in a final field set by the constructor.
 */
package unnamed;

public final class ServiceHandle {
    public final Handle handle;

    public ServiceHandle(Handle handle) {
        this.handle = handle;
    }
}
