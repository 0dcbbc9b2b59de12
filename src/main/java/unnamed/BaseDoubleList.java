/*
 * Abstract random-access base for lists of primitive doubles, leaving addDouble to subclasses.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class BaseDoubleList extends BaseProtoList implements RandomAccess, ProtoDoubleList {
    public abstract void addDouble(double d);

    protected BaseDoubleList() {
        super(false);
    }
}
