/*
 * Static lookups of a child view by id, all four delegating to ViewBindings with identical bodies,
 * plus a hex digit parser.
 */
package unnamed;

import android.view.View;
import androidx.viewbinding.ViewBindings;

/** Generated view bindings' child lookup ({@link ViewBindings#findChildViewById}). */
public final class ViewFinder {
    /**
     * No instances.
     */
    private ViewFinder() {
    }

    public static <T extends View> T findChildViewById(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }

    public static <T extends View> T find(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }

    public static <T extends View> T findChild(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }

    public static <T extends View> T findView(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }

    /** The value of a hexadecimal digit, or -1. */
    public static int hexDigitValue(char c) {
        // 'B' gives 11 and 'g' gives -1; Character.digit also accepts other Unicode digits and
        // fullwidth letters.
        return Character.digit(c, 16);
    }
}
