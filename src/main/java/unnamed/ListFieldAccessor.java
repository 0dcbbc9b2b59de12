/*
 * Declares list-field access by object and long offset, with two shared implementations kept in
 * static fields; subclasses supply all three operations.
 */
package unnamed;

import java.util.List;

public abstract class ListFieldAccessor {
    public static final ListAccessorImpl listAccessor = new ListAccessorImpl();
    public static final UnsafeAccessorImpl unsafeAccessor = new UnsafeAccessorImpl();

    public abstract void makeImmutable(Object message, long offset);

    public abstract void setObject(Object message, long offset, Object value);

    public abstract List getList(Object message, long offset);
}
