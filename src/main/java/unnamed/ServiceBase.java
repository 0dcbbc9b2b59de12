package unnamed;

/**
 * Hilt-style base of AutoSwitchService: a lifecycle-aware service. The generated
 * injection steps live in each service itself.
 */
public abstract class ServiceBase extends LifecycleService {
}
