package unnamed;

import kotlin.jvm.functions.Function0;

/** A no-argument Kotlin function (kotlin.jvm.functions.Function0). */
public interface Supplier extends ClickAction {
}
