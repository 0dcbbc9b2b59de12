/*
 * Abstract callbacks a stream reports to: messages with headers, a status count, errors with
 * cause, completion and metadata.
 */
package unnamed;

abstract public class StreamObserver {

    public abstract void onMessage(KeyProto listener, ClientHeaders headers);

    public abstract void onStatus(int count);

    public abstract void onError(String message, Throwable cause);

    public abstract void onCompleted();

    public abstract void onMetadata(OutgoingMessage message);
}
