package unnamed;

/** The planted trees and their forwarding root (Timber's static forest, inlined copy). */
public final class LogFactory {
    public static volatile AbstractLogger[] trees = new AbstractLogger[0];

    public static final ForwardingLogTree tree = new ForwardingLogTree();
    public static final ForwardingLogTree logger = tree;
    public static final ForwardingLogTree root = tree;
    public static final ForwardingLogTree a = tree;
    public static final ForwardingLogTree INSTANCE = tree;

    private LogFactory() {
    }

    /** Sets the tag for the next message on every planted tree and returns the root, as Timber.tag does. */
    public static ForwardingLogTree tag(String tag) {
        for (AbstractLogger planted : trees) {
            planted.localTag.set(tag);
        }
        return tree;
    }
}
