package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import androidx.viewbinding.ViewBindings;

/** Generated view bindings' child lookup ({@link ViewBindings#findChildViewById}) and dp conversion. */
public final class ViewBinder {
    private ViewBinder() {
    }

    public static <T extends View> T findChildViewById(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }

    public static <T extends View> T findChildView(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }

    public static <T extends View> T findChild(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }

    public static float dp(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public static float dpToPx(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /** The last accepted click time of the debounced buttons, in milliseconds. */
    public static long lastClickTime;

    public static boolean isAndroid14Plus() {
        return android.os.Build.VERSION.SDK_INT >= 34;
    }

    @SuppressWarnings("deprecation")
    public static String capitalize(String text) {
        return kotlin.text.StringsKt.capitalize(text);
    }
}
