/*
 * Immutable holder for one WrappedValue, fixed at construction.
 */
package unnamed;

public final class Wrapper
{
    public final WrappedValue wrapped;

    public Wrapper(WrappedValue wrapped)
    {
        this.wrapped = wrapped;
    }
}
