/*
 * Immutable set of exactly one non-null element. Size is always 1, and membership and hash come
 * from that element. Iteration goes through an rt1 over it, and c copies it into slot 0 of a given
 * array and reports one written.
 */
package unnamed;

import java.util.Iterator;

public final class SingletonImmutableSet extends qo1 {
    public final transient Object element;

    public SingletonImmutableSet(Object obj) {
        // Rejects null at construction with a NullPointerException.
        obj.getClass();
        this.element = obj;
    }

    @Override
    public final oo1 a() {
        return oo1.m(this.element);
    }

    @Override
    public final int c(Object[] objArr) {
        objArr[0] = this.element;
        return 1;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.element.equals(obj);
    }

    @Override
    public final boolean g() {
        return false;
    }

    @Override
    public final rx h_3() {
        return new rt1(this.element);
    }

    @Override
    public final int hashCode() {
        return this.element.hashCode();
    }

    @Override
    public final Iterator iterator() {
        return h_3();
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final String toString() {
        return "[" + this.element.toString() + "]";
    }
}
