/*
 * Clock that reports time since boot in nanoseconds. clockType 0 reads the nanosecond clock
 * directly; any other value scales the millisecond clock by one million.
 */
package unnamed;

import android.os.SystemClock;

public final class ElapsedClock extends ClockSource {
    @Override
    public final long nanoTime() {
        switch (this.clockType) {
            case 0:
                return SystemClock.elapsedRealtimeNanos();
            default:
                return SystemClock.elapsedRealtime() * 1000000;
        }
    }

    public ElapsedClock(int i) {
        super();
        this.clockType = i;
    }

	public final int clockType;
}
