/*
 * Creates threads through the platform default thread factory and renames each one with a fixed
 * prefix followed by a running number.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A {@link java.util.concurrent.ThreadFactory} that names its threads with a numbered prefix.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory defaultFactory;
    /**
     * Starts at 1, and getAndIncrement is atomic, so concurrent calls get distinct suffixes -1,
     * -2, -3 and so on.
     */
    public final AtomicInteger threadCount = new AtomicInteger(1);

    public NamedThreadFactory(BillingConnector billingConnector) {
        this.defaultFactory = Executors.defaultThreadFactory();
    }

    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = this.defaultFactory.newThread(r);
        thread.setName("PlayBillingLibrary-" + this.threadCount.getAndIncrement());
        return thread;
    }
}
