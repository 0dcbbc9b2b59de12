/*
 * Zero-size metadata container shared through the EMPTY singleton. Its indexed reads always throw
 * and its flag lookups always return null.
 */
package unnamed;

public final class EmptyMetadata extends CoroutineScopeFactory {
    public EmptyMetadata() {
        super(0);
    }

    @Override
    public final int size() {
        return 0;
    }

    public static final EmptyMetadata EMPTY = new EmptyMetadata();

    @Override
    public final Flag getMetadata(int i) {
        throw new IndexOutOfBoundsException("cannot read from empty metadata");
    }

    @Override
    public final Object getValue(int i) {
        throw new IndexOutOfBoundsException("cannot read from empty metadata");
    }

    /**
     * A lookup by flag finds nothing instead of throwing, unlike the two indexed getters.
     */
    @Override
    public final Object find(Flag flag) {
        return null;
    }
}
