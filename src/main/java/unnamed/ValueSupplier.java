/*
 * Supplies the activity-scoped ViewModel parts for a DelayTimeSheet. Kind 0 gives the store, 1 the
 * default factory, and any other value the default creation extras. Each call reads the owner's
 * activity at that moment, not at construction.
 */
package unnamed;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

public final class ValueSupplier implements Function0 {
    public final DelayTimeSheet owner;
    public final int kind;

    public ValueSupplier(DelayTimeSheet delayTimeSheet, int i) {
        this.kind = i;
        this.owner = delayTimeSheet;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.owner.requireActivity().getViewModelStore();
            case 1:
                return this.owner.requireActivity().getDefaultViewModelProviderFactory();
            default:
                CreationExtras f = this.owner.requireActivity().getDefaultViewModelCreationExtras();
                // Dereferences the extras, so a null fails here rather than in the caller.
                f.getClass();
                return f;
        }
    }
}
