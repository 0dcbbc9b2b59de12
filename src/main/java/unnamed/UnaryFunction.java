package unnamed;

import kotlin.jvm.functions.Function1;

/** Stands for {@link kotlin.jvm.functions.Function1}. */
public interface UnaryFunction<P, R> extends kotlin.jvm.functions.Function1<P, R> {
}
