/*
 * Static helpers for fragments and their views. Child lookups by id and dp-to-pixel conversions
 * each exist under several names with identical bodies. observe ties a flow's collection to a
 * fragment's view lifecycle. lastClickTime is a single static value shared across the process.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.FlowExtKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewbinding.ViewBindings;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/** Generated view bindings' child lookup ({@link ViewBindings#findChildViewById}) and dp conversion. */
public final class ViewBinder {
    /**
     * No instances; every member is static.
     */
    private ViewBinder() {
    }

    /**
     * Returns null when no view under root has the id; T is inferred at the call site, so a wrong
     * type fails there.
     */
    public static <T extends View> T findChildViewById(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }

    public static <T extends View> T findChildView(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }

    public static <T extends View> T findChild(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }

    /**
     * With a density of 2.75, a value of 16 gives 44.0 pixels; the float is not rounded.
     */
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

    /**
     * Hands each value of the flow to the callback while the fragment's view is at least started
     * (lifecycle-runtime's flowWithLifecycle, launched in the view's lifecycle scope).
     */
    public static Job observe(Flow flow, Fragment fragment, Function1 callback) {
        // Must be called while the fragment has a view; collection follows the view's lifecycle,
        // not the fragment's.
        LifecycleOwner owner = fragment.getViewLifecycleOwner();
        Flow started = FlowExtKt.flowWithLifecycle(flow, owner.getLifecycle(), Lifecycle.State.STARTED);
        Function2<Object, Continuation<? super Unit>, Object> action = (value, continuation) -> callback.invoke(value);
        // Cancelling the returned Job stops collection early; otherwise the lifecycle scope ends
        // it when the view is destroyed.
        return FlowKt.launchIn(FlowKt.onEach(started, action), LifecycleOwnerKt.getLifecycleScope(owner));
    }

    @SuppressWarnings("deprecation")
    public static String capitalize(String text) {
        return kotlin.text.StringsKt.capitalize(text);
    }
}
