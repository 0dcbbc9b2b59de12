/*
 * Coroutine context wrapper around a single context element.
 */
package unnamed;

public final class ScopedInterceptor extends CoroutineContextWrapper {
    public ScopedInterceptor(ContextElement element) {
        super(element);
    }
}
