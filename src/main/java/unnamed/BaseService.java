package unnamed;

/**
 * Hilt-style base of EqualizerService: a lifecycle-aware service. The generated
 * injection steps live in each service itself.
 */
public abstract class BaseService extends LifecycleService {
}
