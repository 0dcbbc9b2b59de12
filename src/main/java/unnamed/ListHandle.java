/*
 * Wraps a ChildList as a child handle that returns the list and always reports itself inactive.
 */
package unnamed;

public final class ListHandle implements ChildHandle {
    public final ChildList list;

    public ListHandle(ChildList list) {
        this.list = list;
    }

    @Override
    public final ChildList getList() {
        return this.list;
    }

    @Override
    public final boolean isActive() {
        return false;
    }
}
