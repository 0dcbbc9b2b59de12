/*
 * Abstract subclass of AbstractParameters that adds no members of its own.
 */
package unnamed;

public abstract class AbstractDataHolder extends AbstractParameters {
}
