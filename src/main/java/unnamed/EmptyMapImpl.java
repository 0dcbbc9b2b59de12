package unnamed;

import java.util.Map;
import kotlin.collections.MapsKt;

/** Kotlin's empty map (kotlin.collections.EmptyMap, what emptyMap() returns) as compiled code names it. */
public final class EmptyMapImpl {
    public static final Map INSTANCE = MapsKt.emptyMap();

    private EmptyMapImpl() {
    }
}
