/*
 * Base for a context entry keyed by the ContextKey given at construction. Lookup, removal and
 * combination are delegated to the Flows helpers.
 */
package unnamed;

public abstract class ContextElement implements ContextEntry {
  public final ContextKey key;

  public ContextElement(ContextKey contextKey) {
    this.key = contextKey;
  }

  @Override
  public final Object fold(Object r, SuspendFunction2 suspendFunction2) {
    // A single entry folds in one step: the function gets the initial value and this element, and
    // its result is returned.
    return suspendFunction2.invoke(r, this);
  }

  @Override
  public ContextEntry get(ContextKey contextKey) {
    return Flows.getEntry(this, contextKey);
  }

  @Override
  public final ContextKey getKey() {
    return this.key;
  }

  @Override
  public ExecutionContext minusKey(ContextKey contextKey) {
    return Flows.minusEntryKey(this, contextKey);
  }

  @Override
  public final ExecutionContext plus(ExecutionContext context) {
    return Flows.plusContext(this, context);
  }
}
