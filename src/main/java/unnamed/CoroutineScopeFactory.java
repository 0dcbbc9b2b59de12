/*
 * Builds coroutine scopes and standalone jobs by passing to kotlinx.coroutines, and also sets a
 * view's tooltip through TooltipCompat.
 */
package unnamed;

import android.view.View;
import androidx.appcompat.widget.TooltipCompat;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.JobKt;

/** kotlinx.coroutines scope factories as compiled Kotlin calls them. */
public final class CoroutineScopeFactory {
    private CoroutineScopeFactory() {
    }

    /**
     * This and createScope are identical. A context without a Job gets one added by
     * CoroutineScope.
     */
    public static CoroutineScope create(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    public static CoroutineScope createScope(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    public static CompletableJob newJob() {
        // A null parent makes a root job that no other job cancels with itself.
        return JobKt.Job(null);
    }

    public static void setTooltipText(View view, CharSequence text) {
        TooltipCompat.setTooltipText(view, text);
    }
}
