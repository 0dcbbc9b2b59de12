/*
 * Lazily created process-wide instance holding one ServiceRegistry, built with double-checked
 * locking. The volatile field lets a thread that skips the lock still see a fully constructed
 * instance.
 */
package unnamed;

public final class SharedContainer extends CompatUtils {
    public static final ContainerOptions DEFAULT_OPTIONS = new ContainerOptions((byte) 1);
    public final ServiceRegistry registry;
    public static volatile SharedContainer instance;

    public SharedContainer() {
        this.registry = new ServiceRegistry();
    }

    public static SharedContainer getInstance() {
        if (instance == null) {
            synchronized (SharedContainer.class) {
                if (instance == null) {
                    instance = new SharedContainer();
                }
            }
        }
        return instance;
    }
}
