// Stand-in for gRPC's managed channel (gRPC is not served here): its log id, logger and panic mode, as its uncaught-exception handler uses them.
package unnamed;

import java.util.logging.Logger;

public final class ManagedChannel {
    public static final Logger logger = Logger.getLogger("io.grpc.internal.ManagedChannelImpl");
    public final Object logId;
    /** The error that put the channel into panic mode; null while it works. */
    public volatile Throwable panicCause;

    public ManagedChannel(Object logId) {
        this.logId = logId;
    }

    public void panic(Throwable cause) {
        if (panicCause == null) {
            panicCause = cause;
        }
    }
}
