/*
 * Holds the views of the equalizer screen as final fields, set once by the constructor; two of
 * them are nested bindings for the slider sections, and getRoot hands back the top LinearLayout.
 */
package unnamed;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

/**
 * View binding of fragment_equalizer: the built-in presets (chip_group_eq_profiles), the user's
 * presets (chip_group_custom_presets in custom_presets_scroll), the slider sections.
 */
public final class EqualizerBinding implements ViewBinding {
    /**
     * The layout's top view, the one getRoot returns for a fragment to show.
     */
    public final LinearLayout root;
    public final ImageButton backButton;
    public final MaterialButton importButton;
    public final MaterialButton saveButton;
    public final ChipGroup customPresetsGroup;
    public final ChipGroup eqProfilesGroup;
    public final HorizontalScrollView customPresetsScroll;
    /**
     * Nested bindings whose own fields reach the slider views, so this class does not hold those
     * sliders directly.
     */
    public final AdditionalSlidersBinding additionalSliders;
    public final SlidersLayoutBinding slidersLayout;
    /**
     * The badge and the empty-list text that sit beside the user's presets.
     */
    public final TextView customPresetsDefaultBadge;
    public final TextView customPresetsEmpty;
    public final TextView eqDeviceName;

    /**
     * Stores each view as given, without looking anything up or checking for null, so every view
     * lookup has to happen before this call.
     */
    public EqualizerBinding(LinearLayout root, ImageButton backButton, MaterialButton importButton,
            MaterialButton saveButton, ChipGroup customPresetsGroup, ChipGroup eqProfilesGroup,
            HorizontalScrollView customPresetsScroll, AdditionalSlidersBinding additionalSliders,
            SlidersLayoutBinding slidersLayout, TextView customPresetsDefaultBadge, TextView customPresetsEmpty,
            TextView eqDeviceName) {
        this.root = root;
        this.backButton = backButton;
        this.importButton = importButton;
        this.saveButton = saveButton;
        this.customPresetsGroup = customPresetsGroup;
        this.eqProfilesGroup = eqProfilesGroup;
        this.customPresetsScroll = customPresetsScroll;
        this.additionalSliders = additionalSliders;
        this.slidersLayout = slidersLayout;
        this.customPresetsDefaultBadge = customPresetsDefaultBadge;
        this.customPresetsEmpty = customPresetsEmpty;
        this.eqDeviceName = eqDeviceName;
    }

    /**
     * The ViewBinding contract: returns root, the view placed on screen.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
