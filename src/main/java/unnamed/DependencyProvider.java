package unnamed;

import android.content.Context;

import kotlin.Unit;
import kotlinx.coroutines.Dispatchers;

/**
 * One Supplier class for many values: caseIndex picks what invoke builds or returns, and any index
 * without its own case returns Unit. The indices nothing in the app creates are in
 * DependencyProviderUnbuilt.
 */
public final class DependencyProvider implements Supplier {

    public final int caseIndex;

    public DependencyProvider(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object invoke() {

        switch (this.caseIndex) {

            case 15: {
                Context context = AppContextHolder.context;
                if (context == null) {
                    EqualityUtils.throwUninitialized("context");
                    // If throwUninitialized returns, throw null still throws, so this case never
                    // returns a null context.
                    throw null;
                } else {
                    return context;
                }
            }

            case 25:
            // Cases 25 and 27 have no side effect.
            case 27:
                return Unit.INSTANCE;

            case 26: {
                // Returns Unit right after launch is called, and the result of launch is not used.
                CoroutineLauncher.launch(CoroutineScopeFactory.create(Dispatchers.getIO()), null, null, new SuspendBlock(2, null, 19), 3);
                return Unit.INSTANCE;
            }

            case 28: {
                CoroutineLauncher.launch(CoroutineScopeFactory.create(Dispatchers.getIO()), null, null, new SuspendBlock(2, null, 20), 3);
                return Unit.INSTANCE;
            }

            default:
                return Unit.INSTANCE;
        }
    }
}
