package unnamed;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

/** The owner producer of a fragment's own view model (what {@code viewModels()} starts from): the fragment. */
public final class FragmentAccessor implements Function0<Object> {
    public final Fragment fragment;
    public final byte kind;

    public FragmentAccessor(Fragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return fragment;
    }
}
