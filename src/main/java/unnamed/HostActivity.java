package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Hilt-style base of the app's navigation screens (BluetoothFragment, EqualizerFragment, ...).
 * Screens that inject carry the generated steps themselves (component manager, wrapped context),
 * so this base adds nothing to Fragment.
 */
public abstract class HostActivity extends Fragment {
}
