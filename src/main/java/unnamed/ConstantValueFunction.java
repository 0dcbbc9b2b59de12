/*
 * A named function value whose result depends only on the kind chosen at construction.
 */
package unnamed;

import java.util.List;

public final class ConstantValueFunction extends BaseFunction {

    public final int kind;

    public ConstantValueFunction(String name, int i) {
        super(name);
        this.kind = i;
    }

    @Override
    public final Value invoke(Environment entry, List list) {
        // Arguments and environment are ignored: kinds 1 and 2 return this function, 3 returns the
        // number zero, and 0 or any other kind returns undefined.
        switch (this.kind) {
            case 0:
                return Value.UNDEFINED;
            case 1:
                return this;
            case 2:
                return this;
            case 3:
                return new NumberValue(0.0d);
            default:
                return Value.UNDEFINED;
        }
    }
}
