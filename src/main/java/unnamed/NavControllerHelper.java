package unnamed;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

/** androidx.navigation {@link NavHostFragment#findNavController} as compiled Kotlin calls it. */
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
}
