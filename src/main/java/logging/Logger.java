package logging;

/** Timber's forest as the older equalizer view model reaches it. */
public final class Logger {
    public static final LogTree tree = new LogTree();

    private Logger() {
    }
}
