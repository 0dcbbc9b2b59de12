/*
 * Suspend lambda that combines two booleans: mode 0 returns first OR second, and any other mode
 * returns first AND NOT second. invoke builds a fresh instance holding both flags and runs it at
 * once with Unit, so the result comes back synchronously.
 */
package unnamed;

import kotlin.Unit;

public final class BooleanCombiner extends LambdaContinuation implements FunctionInvoker {
    public boolean first;
    public boolean second;
    public final int mode;

    public BooleanCombiner(int resultCount, Continuation2 continuation2, int mode) {
        super(resultCount, continuation2);
        this.mode = mode;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Worked values: first true and second true give true in mode 0 and false otherwise; first
        // true and second false give true in both modes.
        boolean z2 = false;
        switch (this.mode) {
            case 0: {
                boolean bl = this.first;
                boolean bl2 = this.second;
                CoroutineLauncher.throwOnFailure(obj);
                if (bl || bl2) {
                    z2 = true;
                }
                return z2;
            }
            default: {
                boolean bl = this.first;
                boolean bl3 = this.second;
                CoroutineLauncher.throwOnFailure(obj);
                if (bl && !bl3) {
                    z2 = true;
                }
                return z2;
            }
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.mode) {
            case 0: {
                // Unboxing a null Boolean argument throws NullPointerException before any instance
                // is built.
                boolean bl = (Boolean) obj;
                boolean bl2 = ((Boolean) obj2).booleanValue();
                Continuation2 continuation = (Continuation2) obj3;
                // A new instance per call keeps the two flags off the shared one, so repeated
                // calls don't overwrite each other's inputs; the default branch always builds mode
                // 1.
                BooleanCombiner suspendLambda = new BooleanCombiner(3, continuation, 0);
                suspendLambda.first = bl;
                suspendLambda.second = bl2;
                return suspendLambda.invokeSuspend(Unit.INSTANCE);
            }
            default: {
                boolean bl = (Boolean) obj;
                boolean bl3 = ((Boolean) obj2).booleanValue();
                Continuation2 continuation = (Continuation2) obj3;
                BooleanCombiner suspendLambda = new BooleanCombiner(3, continuation, 1);
                suspendLambda.first = bl;
                suspendLambda.second = bl3;
                return suspendLambda.invokeSuspend(Unit.INSTANCE);
            }
        }
    }
}
