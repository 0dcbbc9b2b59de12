/*
 * Static entry points that forward to Kotlin library functions: four names that each return the
 * owner's lifecycle coroutine scope, and rounding of float and double to int. No state is kept,
 * and each call goes straight to the library.
 */
package unnamed;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.math.MathKt;

/** androidx.lifecycle {@link LifecycleOwnerKt#getLifecycleScope} and kotlin.math helpers as compiled Kotlin calls them. */
public final class LifecycleScopes {
    private LifecycleScopes() {
    }

    /**
     * For one owner the scope is the same object, and it is cancelled when that owner's lifecycle
     * is destroyed.
     */
    public static LifecycleCoroutineScope get(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    public static LifecycleCoroutineScope getLifecycleScope(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    public static LifecycleCoroutineScope lifecycleScope(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    public static LifecycleCoroutineScope scopeOf(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    /**
     * Rounds half upward, so 2.5f gives 3 and -2.5f gives -2; NaN throws IllegalArgumentException,
     * and values beyond the int range clamp to Integer.MAX_VALUE or MIN_VALUE.
     */
    public static int roundToInt(float value) {
        return MathKt.roundToInt(value);
    }

    public static int roundToInt(double value) {
        return MathKt.roundToInt(value);
    }
}
