package unnamed;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

/**
 * The view-model store owner of a fragment's own view model: what the given producer gives, or the
 * given owner itself.
 */
public final class OwnerProvider implements Function0<ViewModelStoreOwner> {
    public final Object source;
    public final byte kind;

    public OwnerProvider(Object source, byte kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public ViewModelStoreOwner invoke() {
        Object owner = source instanceof Function0 ? ((Function0<?>) source).invoke() : source;
        return (ViewModelStoreOwner) owner;
    }
}
