/*
 * Logger that discards every message and returns itself from withCause and withDefaults, so
 * chained calls cost nothing.
 */
package unnamed;

public final class NoOpLogger implements LogSink, LogEvent {
    @Override
    public final LogEvent withCause(Throwable t) {
        return this;
    }

    @Override
    public final void log(String message, Object[] args) {
    }

    @Override
    public final LogEvent withDefaults() {
        return this;
    }
}
