/*
 * Builds a new object on each get call from fresh values of two other providers, with kind
 * choosing what is built. Kind 0 combines a TimeSource and a FileStorage into a SessionFactory.
 * Any other kind pairs two SessionComponents into a ComponentPair.
 */
package unnamed;

public final class ProviderFactory2 implements ValueProvider {
    public final byte kind;
    public final ValueProvider first;
    public final ValueProvider second;

    public ProviderFactory2(ValueProvider provider, ValueProvider provider2, byte b) {
        this.kind = b;
        this.first = provider;
        this.second = provider2;
    }

    @Override
    public final Object get() {
        byte kind = this.kind;
        ValueSource second = this.second;
        ValueSource first = this.first;
        switch (kind) {
            case 0: {
                // These casts throw ClassCastException if a provider yields a value of another
                // type.
                TimeSource timeSource = (TimeSource) first.get();
                FileStorage fileStorage = (FileStorage) second.get();
                return new SessionFactory(timeSource, fileStorage);
            }
            default: {
                SessionComponent firstComponent = (SessionComponent) first.get();
                SessionComponent secondComponent = (SessionComponent) second.get();
                return new ComponentPair(firstComponent, secondComponent);
            }
        }
    }
}
