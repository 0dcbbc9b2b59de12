/*
 * Describes a primitive serial type by name and kind: it reports zero elements, and every
 * per-element accessor throws IllegalStateException through throwNoElements. Two descriptors are
 * equal when their names and kinds match, and hashCode combines the same two fields.
 */
package unnamed;

import java.util.List;

public final class PrimitiveDescriptor implements ConverterContext {
    public final String name;
    public final TypeDescriptor type;

    public PrimitiveDescriptor(String name, TypeDescriptor type) {
        // Rejects a null type with NullPointerException.
        type.getClass();
        this.name = name;
        this.type = type;
    }

    @Override
    public final int getElementIndex(String name) {
        name.getClass();
        // throwNoElements always throws, so the throw after it is never reached.
        this.throwNoElements();
        throw null;
    }

    @Override
    public final String getSerialName() {
        return this.name;
    }

    @Override
    public final ListenerBase getKind() {
        return this.type;
    }

    @Override
    public final int getElementsCount() {
        return 0;
    }

    @Override
    public final String getElementName(int index) {
        this.throwNoElements();
        throw null;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof PrimitiveDescriptor) {
            PrimitiveDescriptor descriptor = (PrimitiveDescriptor) other;
            // Name is compared with equals and kind through EqualityUtils.areEqual; an object of
            // any other class is unequal.
            if (this.name.equals(descriptor.name) && EqualityUtils.areEqual(this.type, descriptor.type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * For name "int" the message reads "Primitive descriptor int does not have elements".
     */
    public final void throwNoElements() {
        throw new IllegalStateException(
                StringBuilderUtils.appendAndBuild(new StringBuilder("Primitive descriptor "),
                        this.name, " does not have elements"));
    }

    @Override
    public final List getElementAnnotations(int index) {
        this.throwNoElements();
        throw null;
    }

    @Override
    public final int hashCode() {
        // Uses the same fields as equals, so equal descriptors share a hash; the kind's hash is
        // multiplied by 31 before the name's hash is added.
        return this.type.hashCode() * 31 + this.name.hashCode();
    }

    @Override
    public final ConverterContext getElementDescriptor(int index) {
        this.throwNoElements();
        throw null;
    }

    @Override
    public final boolean isElementOptional(int index) {
        this.throwNoElements();
        throw null;
    }

    @Override
    public final String toString() {
        return "PrimitiveDescriptor(" + this.name + ")";
    }
}
