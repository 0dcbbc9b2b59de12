package unnamed;

import android.content.Context;
import android.view.View;
import com.google.android.material.resources.MaterialAttributes;

/** Theme attribute lookup of the Material library ({@link MaterialAttributes}): the resource an attribute names. */
public final class AttributeResolver {
    private AttributeResolver() {
    }

    public static int resolve(int attr, Context context, String component) {
        return MaterialAttributes.resolveTypedValueOrThrow(context, attr, component).resourceId;
    }

    public static int resolveColor(int attr, Context context, String component) {
        return MaterialAttributes.resolveTypedValueOrThrow(context, attr, component).resourceId;
    }

    public static int resolveAttribute(View view, int attr) {
        return MaterialAttributes.resolveTypedValueOrThrow(view, attr).resourceId;
    }
}
