/*
 * Abstract SizedPool subclass whose constructor always passes zero to the SizedPool constructor.
 */
package unnamed;

public abstract class AbstractBase extends SizedPool {
    protected AbstractBase() {
        super(0);
    }
}
