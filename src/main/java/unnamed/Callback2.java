package unnamed;

import kotlin.jvm.functions.Function0;

/** Stands for {@link kotlin.jvm.functions.Function0}. */
public interface Callback2<R> extends Function0<R> {
}
