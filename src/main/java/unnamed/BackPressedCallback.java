package unnamed;

import androidx.activity.OnBackPressedCallback;

/**
 * Takes the back press while enabled, so the screen it is registered on cannot be left with back
 * (the force-update gate).
 */
public final class BackPressedCallback extends OnBackPressedCallback {
    public BackPressedCallback(boolean enabled) {
        super(enabled);
    }

    @Override
    public void handleOnBackPressed() {
        // Consumed: back does not close the gate.
    }
}
