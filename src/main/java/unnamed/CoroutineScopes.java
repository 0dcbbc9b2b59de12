/*
 * Scope lifecycle helpers plus NavController lookup and close-with-cause, each passing to a
 * library call. launch goes through CoroutineLauncher, so the same mask and null fallbacks apply.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import java.io.Closeable;
import kotlin.coroutines.CoroutineContext;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/** kotlinx.coroutines scope helpers and navigation lookup as compiled Kotlin calls them. */
public final class CoroutineScopes {
    private CoroutineScopes() {
    }

    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
            Function2 block, int mask) {
        return CoroutineLauncher.launch(scope, context, start, block, mask);
    }

    public static CoroutineScope create(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    public static boolean isActive(CoroutineScope scope) {
        // False once the scope's Job is cancelled or complete. A scope whose context has no Job
        // reports true.
        return CoroutineScopeKt.isActive(scope);
    }

    public static void cancel(CoroutineScope scope) {
        // The null cause means a default CancellationException is used. It throws
        // IllegalStateException if the scope holds no Job.
        CoroutineScopeKt.cancel(scope, null);
    }

    public static NavController findNavController(Fragment fragment) {
        // Throws IllegalStateException when the fragment is not hosted within a NavHostFragment.
        return NavHostFragment.findNavController(fragment);
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        // Closes the resource. When cause is non-null, a failure from close is added to it as
        // suppressed instead of replacing it.
        CloseableKt.closeFinally(closeable, cause);
    }
}
