package unnamed;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Hilt-style base of the app's bottom sheets (info, input, delay, volume, profiles, language, ...).
 */
public abstract class BaseBottomSheetFragment extends BottomSheetDialogFragment {
}
