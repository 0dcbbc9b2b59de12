package unnamed;

/**
 * Declares no members, so all behaviour comes from EdgeEffectFactory.
 */
public final class EmptyCoroutineScope extends EdgeEffectFactory {
}
