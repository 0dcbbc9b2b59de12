package unnamed;

import kotlin.reflect.KClass;

/** The Kotlin class of a screen's view model, as the fragments hand it to {@link ViewModelDelegate}. */
public final class ClassRef {
    public final KClass<?> kotlinClass;

    public ClassRef(KClass<?> kotlinClass) {
        this.kotlinClass = kotlinClass;
    }
}
