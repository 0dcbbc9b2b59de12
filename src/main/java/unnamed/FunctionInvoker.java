package unnamed;

import kotlin.jvm.functions.Function3;

/** A three-argument Kotlin function (kotlin.jvm.functions.Function3), as the combine/transform lambdas are. */
public interface FunctionInvoker extends Function3<Object, Object, Object, Object> {
}
