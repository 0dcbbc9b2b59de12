package unnamed;

import java.util.ArrayList;

/**
 * The planted log trees (Timber's forest, inlined): {@link #trees} is the planting list, and
 * {@link AppLogs#loggers} the snapshot of it that the root forwards each message to.
 */
public final class LogForest {
    public static final ArrayList<Logger2> trees = new ArrayList<>();
    public static final ForwardingLogger root = AppLogs.logger;

    private LogForest() {
    }
}
