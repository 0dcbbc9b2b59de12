package unnamed;

import android.os.SystemClock;

public abstract class MonotonicClock {
    public static final CommonUtils clock;

    static {
        ElapsedClock elapsedClock;
        // Use the nanosecond clock when available, otherwise fall back to milliseconds
        try {
            SystemClock.elapsedRealtimeNanos();
            elapsedClock = new ElapsedClock((byte) 0);
        } catch (Throwable unused) {
            SystemClock.elapsedRealtime();
            elapsedClock = new ElapsedClock((byte) 1);
        }
        clock = elapsedClock;
    }
}
