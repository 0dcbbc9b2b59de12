/*
 * Wraps System.currentTimeMillis in a TimeStamp and keeps one shared instance.
 */
package unnamed;

public final class Clock {

    public static final Clock instance;

    static {
        instance = new Clock();
    }

    public static  TimeStamp now() {
        return new TimeStamp(System.currentTimeMillis());
    }
}
