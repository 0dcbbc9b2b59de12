/*
 * Static helpers. Three names lead to the same NavHostFragment.findNavController lookup, which
 * throws when the fragment has no navigation host above it. The fourth makes a one-element list.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import java.util.Collections;
import java.util.List;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

/** androidx.navigation {@link NavHostFragment#findNavController} and Kotlin's one-element listOf as compiled Kotlin calls them. */
public final class NavControllerHelper {
    private NavControllerHelper() {
    }

    public static NavController findNavController(Fragment fragment) {
        return NavHostFragment.findNavController(fragment);
    }

    public static NavController navControllerOf(Fragment fragment) {
        return NavHostFragment.findNavController(fragment);
    }

    public static NavController find(Fragment fragment) {
        return NavHostFragment.findNavController(fragment);
    }

    /**
     * Collections.singletonList gives a fixed-size list of exactly this element, null included,
     * and adding to it throws.
     */
    public static List singletonList(Object element) {
        return Collections.singletonList(element);
    }
}
