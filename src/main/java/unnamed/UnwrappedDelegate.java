/*
 * Pairs a Function1 config with a Delegate and stores the root of any UnwrappedDelegate passed in,
 * so roots never nest; a null delegate throws.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class UnwrappedDelegate implements Delegate {
    public final Function1 config;
    public final Delegate root;

    public UnwrappedDelegate(Delegate delegate, Function1 function1) {
        delegate.getClass();
        this.config = function1;
        this.root = delegate instanceof UnwrappedDelegate ? ((UnwrappedDelegate) delegate).root : delegate;
    }
}
