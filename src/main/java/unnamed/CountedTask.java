/*
 * Task whose release decrements its own atomic counter of active uses; the two static pool objects
 * are built once with fixed arguments.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class CountedTask extends BaseTask {
    public static final PoolFactory POOL_FACTORY = new PoolFactory(3);
    public static final PoolLimiter POOL_LIMITER = new PoolLimiter(14);
    public final AtomicInteger activeCount = new AtomicInteger();

    @Override
    public final void release() {
        this.activeCount.decrementAndGet();
    }
}
