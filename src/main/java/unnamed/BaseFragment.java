package unnamed;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Hilt-style base of the apps screen and the small sheets (packet detail, switch device, preset
 * options, idea, gain). Shown with show() it is a bottom sheet; placed in a container by the
 * navigation it behaves as a plain fragment (DialogFragment turns its dialog off there).
 */
public abstract class BaseFragment extends BottomSheetDialogFragment {
}
