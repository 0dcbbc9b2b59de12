package unnamed;

import java.util.ArrayList;

/**
 * The settings screen's saved place: the path of opened sub-screens as a list of
 * {@link ScrollPosition}s, outermost first (SettingsFragment keeps it across view and process
 * re-creation).
 */
public final class SavedScreenState {
    public final ArrayList positions;

    public SavedScreenState(ArrayList positions) {
        this.positions = positions;
    }
}
