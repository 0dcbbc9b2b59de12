package unnamed;

import kotlin.jvm.functions.Function2;

/** Stands for {@link kotlin.jvm.functions.Function2} (suspend lambdas take the continuation as last argument). */
public interface SuspendFunction2<P1, P2, R> extends Function2<P1, P2, R> {
}
