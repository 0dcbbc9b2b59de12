package unnamed;

/**
 * Hilt-style base of BatteryService: a lifecycle-aware service. The generated
 * injection steps live in each service itself.
 */
public abstract class BaseLifecycleService extends LifecycleService {
}
