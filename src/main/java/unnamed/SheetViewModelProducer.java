package unnamed;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

/**
 * The restore help sheet's view-model producers, all from its activity: 0 the store, 1 the
 * creation extras, 2 the factory.
 */
public final class SheetViewModelProducer implements Function0<Object> {
    public final Fragment fragment;
    public final int kind;

    public SheetViewModelProducer(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return fragment.requireActivity().getViewModelStore();
            case 1:
                return fragment.requireActivity().getDefaultViewModelCreationExtras();
            default:
                return fragment.requireActivity().getDefaultViewModelProviderFactory();
        }
    }
}
