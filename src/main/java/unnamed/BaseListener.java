/*
 * Abstract base type that joins the value listener and change listener interfaces into one type.
 */
package unnamed;

public abstract class BaseListener implements ValueListener, ChangeListener {
}
