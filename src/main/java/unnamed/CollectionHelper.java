package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** Kotlin's List.firstOrNull (kotlin.collections) as compiled code calls it. */
public final class CollectionHelper {
    private CollectionHelper() {
    }

    /** The first element, or null for an empty list. */
    public static Object first(List list) {
        return CollectionsKt.firstOrNull(list);
    }
}
