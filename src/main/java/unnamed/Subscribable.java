/*
 * Marker interface that extends ListenableFuture without adding members.
 */
package unnamed;

public interface Subscribable extends com.google.common.util.concurrent.ListenableFuture {
}
