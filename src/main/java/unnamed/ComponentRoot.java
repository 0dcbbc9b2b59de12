package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Hilt-style base of the latency, HCI and onboarding page fragments. The generated injection steps
 * live in the fragments that inject, so this base adds nothing to Fragment.
 */
public abstract class ComponentRoot extends Fragment {
}
