/*
 * Static helpers that read the resource id a theme attribute points to, through Material's lookup,
 * which throws when the attribute is unset; two more build Kotlin lazy values with a chosen
 * thread-safety mode.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import com.google.android.material.resources.MaterialAttributes;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

/** Theme attribute lookup of the Material library ({@link MaterialAttributes}): the resource an attribute names; and {@link LazyKt#lazy}. */
public final class AttributeResolver {
    /**
     * All members are static, so no instance is needed.
     */
    private AttributeResolver() {
    }

    public static int resolve(int attr, Context context, String component) {
        // The component name is there only to label the exception thrown when the theme lacks the
        // attribute.
        return MaterialAttributes.resolveTypedValueOrThrow(context, attr, component).resourceId;
    }

    public static int resolveColor(int attr, Context context, String component) {
        // This returns the attribute's resource id exactly as resolve does, not a resolved colour
        // value.
        return MaterialAttributes.resolveTypedValueOrThrow(context, attr, component).resourceId;
    }

    public static int resolveAttribute(View view, int attr) {
        // The lookup uses the view's own context theme.
        return MaterialAttributes.resolveTypedValueOrThrow(view, attr).resourceId;
    }

    public static <T> Lazy<T> lazy(LazyThreadSafetyMode mode, Function0<? extends T> initializer) {
        return LazyKt.lazy(mode, initializer);
    }

    public static <T> Lazy<T> lazyOf(LazyThreadSafetyMode mode, Function0<? extends T> initializer) {
        // This is identical to lazy; the mode decides how concurrent first reads of the value are
        // synchronized.
        return LazyKt.lazy(mode, initializer);
    }
}
