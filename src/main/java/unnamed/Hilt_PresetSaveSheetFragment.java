package unnamed;

/** Hilt-style base of the equalizer's save/rename preset sheet: a bottom sheet shown with show(). */
public abstract class Hilt_PresetSaveSheetFragment extends BaseFragment {
}
