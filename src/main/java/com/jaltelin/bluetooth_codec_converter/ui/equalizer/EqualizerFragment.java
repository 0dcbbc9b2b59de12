/*
 * Runs the equalizer screen: it builds the views by hand, draws one vertical slider per band
 * reported by the view model's controller, and offers bass boost, loudness and balance sliders
 * only for features the engine reports. onCreateView builds the binding, and onViewCreated starts
 * the engine, leaves the screen if the engine reports no effects support, and otherwise wires
 * every listener and launches the startup coroutine. The three band lists are parallel, so index i
 * in each belongs to band i, and the listeners built here receive that index. The binding exists
 * only between onCreateView and onDestroyView, and every method that reads it needs that window.
 * The Hilt members at the end supply the context wrapper, the component taken from the host
 * activity and the injecting view model factory.
 */
package com.jaltelin.bluetooth_codec_converter.ui.equalizer;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.services.EqualizerService;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.Arrays;

import me.ibrahimsn.lib.SmoothBottomBar;

import unnamed.AdditionalSlidersBinding;
import kotlinx.coroutines.CoroutineDispatcher;
import unnamed.AttributeResolver;
import unnamed.BandChangeListener;
import unnamed.BitUtils;
import unnamed.Callback2;
import unnamed.Checks;
import unnamed.CollectionOps;
import unnamed.CollectionUtils;
import unnamed.CollectionUtils2;
import unnamed.ComponentManager;
import unnamed.CornerSize;
import com.google.android.material.shape.CornerFamily;
import unnamed.CoroutineScopes;
import unnamed.Coroutines;
import unnamed.DefaultDispatcher;
import unnamed.DispatcherHolder;
import unnamed.EngineInfo;
import unnamed.EqualizerBinding;
import unnamed.EqualizerClickListener;
import unnamed.EqualizerController;
import unnamed.EqualizerInjector;
import unnamed.Errors;
import unnamed.FactoryProducer;
import androidx.core.content.res.ResourcesCompat;
import unnamed.GainResetListener;
import dagger.hilt.internal.GeneratedComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import unnamed.HostActivity;
import kotlin.reflect.KClass;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;
import unnamed.LifecycleScopes;
import androidx.core.content.ContextCompat;
import unnamed.LogFactory;
import unnamed.ObjectsUtil;
import unnamed.OwnerProvider;
import unnamed.PresetChipListener;
import unnamed.PresetCoroutine;
import unnamed.EqualizerPresets;
import unnamed.Reflection;
import unnamed.RepositoryHolder;
import unnamed.ResetClickListener;
import unnamed.AppServices;
import com.google.android.material.shape.ShapeAppearanceModel;
import unnamed.SlidersLayoutBinding;
import unnamed.StartupCoroutine;
import unnamed.StopTrackingListener;
import unnamed.StoreProducer;
import unnamed.ValueChangeListener;
import unnamed.ViewBinder;
import unnamed.AppComponent;
import unnamed.AppUtils;
import unnamed.InjectingViewModelFactory;
import unnamed.LazyViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class EqualizerFragment extends HostActivity implements GeneratedComponentManager {
    /**
     * Hilt context wrapper, created at most once by initContextWrapper and returned by getContext.
     */
    public ContextWrapper hiltContextWrapper;
    /**
     * Volatile so the double-checked locking in generatedComponent sees a fully built manager from
     * any thread.
     */
    public volatile ComponentManager componentManager;
    /**
     * View binding, set at the end of a successful onCreateView and cleared in onDestroyView; it
     * is null outside that window.
     */
    public EqualizerBinding binding;
    /**
     * Bottom navigation bar of the host activity, hidden while this screen shows and made visible
     * again in onDestroyView.
     */
    public SmoothBottomBar navBar;
    /**
     * Curve drawn above the band sliders; it stays null until onViewCreated looks it up, which is
     * why readers check it first.
     */
    public EqualizerCurveView curveView;
    /**
     * Set from the Hilt FragmentGetContextFix flag; getContext reads it when the base context is
     * null.
     */
    public boolean parentContextAvailable = false;
    /**
     * Lock guarding the one-time creation of componentManager.
     */
    public final Object componentLock = new Object();
    /**
     * Keeps the component cast in the two onAttach overloads to a single run, whichever overload
     * the platform calls.
     */
    public boolean injected = false;
    /**
     * Lazy delegate for the RepositoryHolder view model; getViewModel reads it.
     */
    public final LazyViewModel viewModel$delegate;
    /**
     * Band sliders in band order; index i matches bandFreqLabels and bandGainLabels at index i.
     */
    public final ArrayList bandSliders;
    public final ArrayList bandFreqLabels;
    public final ArrayList bandGainLabels;

    /**
     * Builds the view model delegate and the empty band lists; none of these providers touches the
     * view hierarchy here.
     */
    public EqualizerFragment() {
        OwnerProvider ownerProducer = new OwnerProvider(this, (byte) 2);
        OwnerProvider viewModelStoreOwnerProducer = new OwnerProvider(ownerProducer, (byte) 3);
        // LazyThreadSafetyMode.NONE means the owner lazy has no locking, so its first read must
        // come from one thread, in practice the main thread.
        Lazy owner = AttributeResolver.lazy(LazyThreadSafetyMode.NONE, viewModelStoreOwnerProducer);
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(RepositoryHolder.class);
        StoreProducer storeProducer = new StoreProducer(owner, (byte) 16);
        StoreProducer extrasProducer = new StoreProducer(owner, (byte) 17);
        FactoryProducer factoryProducer = new FactoryProducer(this, owner, (byte) 2);
        viewModel$delegate = new LazyViewModel(viewModelClass, storeProducer, factoryProducer, extrasProducer);
        bandSliders = new ArrayList<>();
        bandFreqLabels = new ArrayList<>();
        bandGainLabels = new ArrayList<>();
    }

    /**
     * Integer division truncates, so 250000 gives "250", 1500 gives "1" and 4000000 gives "4K";
     * anything under 1000 shows as "0".
     */
    public static String formatFrequency(int frequency) {
        if (frequency < 1000) {
            return "0";
        }
        if (frequency < 1000000) {
            return String.valueOf(frequency / 1000);
        }
        return frequency / 1000000 + "K";
    }

    /**
     * Divides by 100 and prints one decimal with a sign: 450 gives "+4.5", -1200 gives "-12.0" and
     * 0 gives "+0.0". String.format uses the default locale, so the decimal mark can be a comma.
     */
    public static void setGainLabel(TextView label, float value) {
        float gain = value / 100.0F;
        label.setText(gain >= 0.0F ? String.format("+%.1f", Arrays.copyOf(new Object[]{Float.valueOf(gain)}, 1))
                : String.format("%.1f", Arrays.copyOf(new Object[]{Float.valueOf(gain)}, 1)));
    }

    /**
     * Each call reads the lazy delegate; the cast holds because the delegate was built for
     * RepositoryHolder.
     */
    public final RepositoryHolder getViewModel() {
        return (RepositoryHolder) viewModel$delegate.getValue();
    }

    /**
     * Needs binding to be non-null, so call it only while the view exists.
     */
    public final AdditionalSlidersBinding getSlidersBinding() {
        final EqualizerBinding equalizerBinding = this.binding;
        return (AdditionalSlidersBinding) equalizerBinding.additionalSliders;
    }

    /**
     * Reads each band slider in list order, truncates its float value to an int and hands the list
     * to the curve with the engine's level range. Example: slider values 300.7 and -150.2 become
     * levels 300 and -150.
     */
    public final void updateCurveFromBands() {
        EngineInfo info = this.getViewModel().controller.getEngineInfo();
        ArrayList sliders;
        // The capacity hint is the slider count; only the list contents matter to the curve.
        ArrayList levels = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(sliders = this.bandSliders, 10));
        int size = sliders.size();
        int i = 0;
        while (i < size) {
            Object slider = sliders.get(i);
            i++;
            levels.add(Integer.valueOf((int) ((VerticalEqualizerSeekBar) slider).getValue()));
        }

        EqualizerCurveView curve = this.curveView;
        // Before onViewCreated sets curveView this is null, and the levels are then dropped
        // without error.
        if (curve != null) {
            curve.setData(info.minLevel, info.maxLevel, levels);
        }

    }

    /**
     * Checks the chip whose tag equals targetTag and unchecks the rest; a null tag clears the
     * whole group. If no chip matches, every chip ends up unchecked.
     */
    public final void selectChipByTag(String targetTag) {
        final EqualizerBinding binding = this.binding;
        ChipGroup chipGroup = (ChipGroup) binding.customPresetsGroup;

        if (targetTag == null) {
            chipGroup.clearCheck();
            return;
        }
        int childCount = chipGroup.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            final View child = chipGroup.getChildAt(i);

            final Chip chip;
            // Non-Chip children of the group are skipped.
            if (child instanceof Chip) {
                chip = (Chip) child;
            } else {
                chip = null;
            }

            if (chip != null) {
                boolean matches = ObjectsUtil.equal(chip.getTag(), targetTag);
                // Only chips whose checked state is wrong are changed, so chips already in the
                // right state are left untouched.
                if (chip.isChecked() != matches) {
                    chip.setChecked(matches);
                }
            }
        }

    }

    /**
     * Rebuilds the band sliders from the engine info, so it must run after the engine is started
     * and while binding is set.
     */
    public final void buildBandSliders() {
        final EqualizerBinding binding = this.binding;
        LinearLayout slidersContainer = (LinearLayout) ((SlidersLayoutBinding) binding.slidersLayout).slidersContainer;

        // The container and the three lists are cleared together so the lists stay parallel and no
        // stale slider is left.
        slidersContainer.removeAllViews();
        ArrayList sliders = this.bandSliders;
        sliders.clear();
        ArrayList freqLabels = this.bandFreqLabels;
        freqLabels.clear();
        ArrayList gainLabels = this.bandGainLabels;
        gainLabels.clear();
        EngineInfo info = this.getViewModel().controller.getEngineInfo();
        int bandCount = info.bandCount;
        int minLevel = info.minLevel;
        float minValue = (float) minLevel;
        int maxLevel = info.maxLevel;
        float maxValue = (float) maxLevel;
        EqualizerCurveView curve = this.curveView;
        // Resets the curve to a flat line with one zero per band, e.g. bandCount 5 gives [0, 0, 0,
        // 0, 0], matching the zero value each slider starts at.
        if (curve != null) {
            ArrayList<Integer> levels = new ArrayList<>(bandCount);
            for (int i = 0; i < bandCount; ++i) {
                levels.add(Integer.valueOf(0));
            }
            curve.setData(minLevel, maxLevel, levels);
        }

        // Each band view takes one share of the weight, so bandCount bands split the width evenly.
        slidersContainer.setWeightSum((float) bandCount);
        LayoutInflater inflater = LayoutInflater.from(this.requireContext());

        // The band index is captured in the change and gain-reset listeners, so band i's callbacks
        // act on band i.
        for (int band = 0; band < bandCount; ++band) {
            View bandView = (LinearLayout) inflater.inflate(R.layout.item_equalizer_band, slidersContainer, false);

            final VerticalEqualizerSeekBar slider = (VerticalEqualizerSeekBar) bandView.findViewById(R.id.band_seek_bar);
            TextView freqLabel = (TextView) bandView.findViewById(R.id.band_freq);
            TextView gainLabel = (TextView) bandView.findViewById(R.id.band_gain_value);
            // The slider range is the engine's raw level range; setGainLabel divides those levels
            // by 100 for display.
            slider.setMinValue(minValue);
            slider.setMaxValue(maxValue);
            slider.setValue(0.0F);
            slider.setOnChangeListener(new BandChangeListener(this, gainLabel, band));
            slider.setOnStopTrackingListener(new StopTrackingListener(this, (byte) 3));
            gainLabel.setOnClickListener(new GainResetListener(band, gainLabel, this, slider));
            setGainLabel(gainLabel, 0.0F);
            // The frequency label comes from the view model for this band and is formatted by
            // formatFrequency.
            freqLabel.setText(formatFrequency(this.getViewModel().bandFrequency(band)));
            slidersContainer.addView(bandView);
            // Appended in band order, the same order as the container, so list index equals band
            // index.
            sliders.add(slider);
            freqLabels.add(freqLabel);
            gainLabels.add(gainLabel);
        }

    }

    /**
     * Adds one checkable, rounded chip to chipGroup and runs onClick on each click.
     */
    public final void addPresetChip(String label, ChipGroup chipGroup, Callback2 onClick) {
        // 15 dp converted to pixels for this screen; at a density of 2.0 it gives 30 px. The cast
        // truncates any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0F,
                this.getResources().getDisplayMetrics());
        final Context context = requireContext();

        Chip chip = new Chip(context);
        chip.setText(label);
        final Context context2 = requireContext();
        // The chip colour and text colour come from state lists, so they follow the chip's checked
        // state.
        chip.setChipBackgroundColor(context2.getColorStateList(R.color.chip_color_state_list));
        final Context context3 = requireContext();
        chip.setTextColor(context3.getColorStateList(R.color.chip_selected_text_color));
        final Context context4 = requireContext();
        chip.setTypeface(ResourcesCompat.getFont(context4, R.font.rubik_medium));
        // Rounded corners of 50 px on all four corners, plain edges.
        ShapeAppearanceModel shapeModel = ShapeAppearanceModel.builder().setAllCorners(CornerFamily.ROUNDED, 50.0f).build();
        chip.setShapeAppearanceModel(shapeModel);
        chip.setPadding(padding, padding, padding, padding);
        chip.setTextAlignment(4);
        chip.setChipStrokeColor(ColorStateList.valueOf(ContextCompat.getColor
                (this.requireContext(), R.color.color_theme)));
        // Stroke width is in pixels, with the theme colour set above.
        chip.setChipStrokeWidth(3.0F);
        chip.setClickable(true);
        chip.setCheckable(true);

        // The chip is added before its listener is set; the listener calls onClick.invoke on every
        // click, whether the chip is now checked or not.
        chipGroup.addView(chip);
        chip.setOnClickListener(clicked -> onClick.invoke());
    }

    /**
     * The value is truncated to an int, and every 10 units count as 1 percent. Examples: 0 gives
     * "C", -350 gives "L 35%" and 275 gives "R 27%". Values from -9 to 9 other than 0 show "L 0%"
     * or "R 0%".
     */
    public final void setBalanceLabel(float value) {
        final int balance = (int) value;
        final String balanceText = balance == 0 ? "C" : (balance < 0 ? BitUtils.concat("L ", -balance / 10, "%") : BitUtils.concat("R ", balance / 10, "%"));
        this.getSlidersBinding().balanceValue.setText(balanceText);

        final AdditionalSlidersBinding resetBinding = this.getSlidersBinding();
        final ImageButton resetBalanceButton = (ImageButton) resetBinding.balanceResetButton;
        // Visibility 4 is View.INVISIBLE, so the reset button keeps its space while hidden; it
        // shows whenever the truncated balance is not 0.
        final int visibility = balance == 0 ? 4 : 0;
        resetBalanceButton.setVisibility(visibility);
    }

    /**
     * Every 10 units is 1 percent, so the slider maximum of 1000 set in onViewCreated shows "100%"
     * and 255 shows "25%".
     */
    public final void setBassBoostLabel(float value) {
        final int percentage = (int) (value / 10.0F);
        final String percentageText = percentage + "%";
        this.getSlidersBinding().bassBoostValue.setText(percentageText);

        final AdditionalSlidersBinding resetBinding = this.getSlidersBinding();
        final ImageButton resetBassButton = (ImageButton) resetBinding.bassResetButton;
        // The button hides only on exactly 0.0; a value such as 5 shows "0%" with the button
        // visible.
        final int visibility = value == 0.0F ? 4 : 0;
        resetBassButton.setVisibility(visibility);
    }

    /**
     * Non-zero values are divided by 100 and printed with a plus sign: 250 gives "+2.5 dB", and
     * the maximum of 1000 gives "+10.0 dB".
     */
    public final void setLoudnessLabel(float value) {
        final String percentageText;
        if (value == 0.0F) {
            percentageText = "0 dB";
        } else {
            percentageText = String.format("+%.1f dB", Arrays.copyOf(new Object[]{Float.valueOf(value / 100.0F)}, 1));
        }

        this.getSlidersBinding().loudnessValue.setText(percentageText);

        final AdditionalSlidersBinding resetBinding = this.getSlidersBinding();
        final ImageButton resetLoudnessButton = (ImageButton) resetBinding.loudnessResetButton;
        // As with bass boost, the reset button is hidden, keeping its space, only at exactly zero.
        final int visibility = value == 0.0F ? 4 : 0;
        resetLoudnessButton.setVisibility(visibility);
    }

    /**
     * Older platform entry point; it rejects a second attach to a different activity before
     * setting up the wrapper.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.hiltContextWrapper;
        // A wrapper left from an earlier attach must belong to this same activity, since Hilt
        // fragments are not meant to be kept across activities.
        Checks.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        // The cast makes the component get created on first attach and requires it to be an
        // EqualizerInjector; the flag keeps this to one run.
        if (!injected) {
            injected = true;
            ((EqualizerInjector) generatedComponent()).getClass();
        }

    }

    /**
     * Newer platform entry point; it shares the wrapper setup and the one-time component cast with
     * the Activity overload.
     */
    @Override
    public final void onAttach(Context context) {

        super.onAttach(context);
        this.initContextWrapper();
        if (!injected) {
            injected = true;
            ((EqualizerInjector) generatedComponent()).getClass();
        }

    }

    /**
     * Binds the layout by hand: each required view is looked up by ID, and a missing one is
     * reported through Errors.fail with its resource name before returning null. binding is
     * assigned only when every lookup succeeds.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_equalizer, container, false);
        int id = R.id.back_button;
        final ImageButton backButton = (ImageButton) ViewBinder.findChildViewById(view, id);
        if (backButton == null) {
            Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            return null;
        }
        id = R.id.btn_import_peq;
        final MaterialButton importPeqButton = (MaterialButton) ViewBinder.findChildViewById(view, id);
        if (importPeqButton == null) {
            Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            return null;
        }
        id = R.id.btn_save_custom_preset;
        final MaterialButton saveCustomPresetButton = (MaterialButton) ViewBinder.findChildViewById(view, id);
        if (saveCustomPresetButton == null) {
            Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            return null;
        }
        id = R.id.chip_group_custom_presets;
        final ChipGroup customPresetsGroup = (ChipGroup) ViewBinder.findChildViewById(view, id);
        if (customPresetsGroup == null) {
            Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            return null;
        }
        id = R.id.chip_group_eq_profiles;
        final ChipGroup chipGroupEqProfiles = (ChipGroup) ViewBinder.findChildViewById(view, id);
        if (chipGroupEqProfiles == null) {
            Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            return null;
        }
        id = R.id.custom_presets_scroll;
        final HorizontalScrollView customPresetsScroll = (HorizontalScrollView) ViewBinder.findChildViewById(view, id);
        if (customPresetsScroll == null) {
            Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            return null;
        }
        id = R.id.equalizer_additional_sliders_layout;
        final View equalizerAdditionalSlidersLayoutView = ViewBinder.findChildViewById(view, id);
        if (equalizerAdditionalSlidersLayoutView == null) {
            Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            return null;
        }

        // Bindings of the additional sliders section (bass boost, loudness, balance)
        final View sliders = equalizerAdditionalSlidersLayoutView;
        // The three label views are checked for presence only and are not kept in the binding.
        int innerId = R.id.balance_label;
        if ((TextView) ViewBinder.findChildViewById(sliders, innerId) == null) {
            Errors.fail("Missing required view with ID: ".concat(sliders.getResources().getResourceName(innerId)));
            return null;
        }
        innerId = R.id.bass_boost_label;
        if ((TextView) ViewBinder.findChildViewById(sliders, innerId) == null) {
            Errors.fail("Missing required view with ID: ".concat(sliders.getResources().getResourceName(innerId)));
            return null;
        }
        innerId = R.id.btn_reset_balance;
        final ImageButton resetBalanceButton = (ImageButton) ViewBinder.findChildViewById(sliders, innerId);
        if (resetBalanceButton == null) {
            Errors.fail("Missing required view with ID: ".concat(sliders.getResources().getResourceName(innerId)));
            return null;
        }
        innerId = R.id.btn_reset_bass_boost;
        final ImageButton resetBassBoostButton = (ImageButton) ViewBinder.findChildViewById(sliders, innerId);
        if (resetBassBoostButton == null) {
            Errors.fail("Missing required view with ID: ".concat(sliders.getResources().getResourceName(innerId)));
            return null;
        }
        innerId = R.id.btn_reset_loudness;
        final ImageButton resetLoudnessButton = (ImageButton) ViewBinder.findChildViewById(sliders, innerId);
        if (resetLoudnessButton == null) {
            Errors.fail("Missing required view with ID: ".concat(sliders.getResources().getResourceName(innerId)));
            return null;
        }
        innerId = R.id.divider_balance;
        final View balanceDivider = ViewBinder.findChildViewById(sliders, innerId);
        if (balanceDivider == null) {
            Errors.fail("Missing required view with ID: ".concat(sliders.getResources().getResourceName(innerId)));
            return null;
        }
        innerId = R.id.divider_loudness;
        final View loudnessDivider = ViewBinder.findChildViewById(sliders, innerId);
        if (loudnessDivider == null) {
            Errors.fail("Missing required view with ID: ".concat(sliders.getResources().getResourceName(innerId)));
            return null;
        }
        innerId = R.id.loudness_label;
        if ((TextView) ViewBinder.findChildViewById(sliders, innerId) == null) {
            Errors.fail("Missing required view with ID: ".concat(sliders.getResources().getResourceName(innerId)));
            return null;
        }
        innerId = R.id.section_balance;
        final LinearLayout balanceSection = (LinearLayout) ViewBinder.findChildViewById(sliders, innerId);
        if (balanceSection == null) {
            Errors.fail("Missing required view with ID: ".concat(sliders.getResources().getResourceName(innerId)));
            return null;
        }
        innerId = R.id.section_bass_boost;
        final LinearLayout bassBoostSection = (LinearLayout) ViewBinder.findChildViewById(sliders, innerId);
        if (bassBoostSection == null) {
            Errors.fail("Missing required view with ID: ".concat(sliders.getResources().getResourceName(innerId)));
            return null;
        }
        innerId = R.id.section_loudness;
        final LinearLayout loudnessSection = (LinearLayout) ViewBinder.findChildViewById(sliders, innerId);
        if (loudnessSection == null) {
            Errors.fail("Missing required view with ID: ".concat(sliders.getResources().getResourceName(innerId)));
            return null;
        }
        innerId = R.id.slider_balance;
        final BidirectionalSeekBar balanceSlider = (BidirectionalSeekBar) ViewBinder.findChildViewById(sliders, innerId);
        if (balanceSlider == null) {
            Errors.fail("Missing required view with ID: ".concat(sliders.getResources().getResourceName(innerId)));
            return null;
        }
        innerId = R.id.slider_bass;
        final HorizontalEqualizerSeekBar bassSlider = (HorizontalEqualizerSeekBar) ViewBinder.findChildViewById(sliders, innerId);
        if (bassSlider == null) {
            Errors.fail("Missing required view with ID: ".concat(sliders.getResources().getResourceName(innerId)));
            return null;
        }
        innerId = R.id.slider_loudness;
        final HorizontalEqualizerSeekBar loudnessSlider = (HorizontalEqualizerSeekBar) ViewBinder.findChildViewById(sliders, innerId);
        if (loudnessSlider == null) {
            Errors.fail("Missing required view with ID: ".concat(sliders.getResources().getResourceName(innerId)));
            return null;
        }
        innerId = R.id.tv_balance_value;
        final TextView balanceValue = (TextView) ViewBinder.findChildViewById(sliders, innerId);
        if (balanceValue == null) {
            Errors.fail("Missing required view with ID: ".concat(sliders.getResources().getResourceName(innerId)));
            return null;
        }
        innerId = R.id.tv_bass_boost_value;
        final TextView bassBoostValue = (TextView) ViewBinder.findChildViewById(sliders, innerId);
        if (bassBoostValue == null) {
            Errors.fail("Missing required view with ID: ".concat(sliders.getResources().getResourceName(innerId)));
            return null;
        }
        innerId = R.id.tv_loudness_value;
        final TextView loudnessValue = (TextView) ViewBinder.findChildViewById(sliders, innerId);
        if (loudnessValue == null) {
            Errors.fail("Missing required view with ID: ".concat(sliders.getResources().getResourceName(innerId)));
            return null;
        }
        // The section root is cast to LinearLayout, so the included layout's root must be one.
        final AdditionalSlidersBinding slidersBinding = new AdditionalSlidersBinding((LinearLayout) sliders,
                resetBalanceButton, resetBassBoostButton, resetLoudnessButton, balanceDivider, loudnessDivider,
                balanceSection, bassBoostSection, loudnessSection, balanceSlider, bassSlider, loudnessSlider,
                balanceValue, bassBoostValue, loudnessValue);

        id = R.id.equalizer_sliders_layout;
        View slidersLayout = ViewBinder.findChildViewById(view, id);
        if (slidersLayout == null) {
            Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            return null;
        }

        // In the nested chain below, id and id2 keep the ID of the last lookup, so the message
        // after the chain names the view that was missing. Example: with toolbar_bg absent, id is
        // toolbar_bg when the later Errors.fail runs.
        SlidersLayoutBinding slidersLayoutBinding;
        int id2 = R.id.equalizer_curve_view;
        if ((EqualizerCurveView) ViewBinder.findChildViewById(slidersLayout, id2) != null) {
            id2 = R.id.sliders_container;
            final LinearLayout slidersContainer = (LinearLayout) ViewBinder.findChildViewById(slidersLayout, id2);
            if (slidersContainer != null) {
                // The sliders layout root must be a FrameLayout; onViewCreated looks up the curve
                // view inside it.
                slidersLayoutBinding = new SlidersLayoutBinding((FrameLayout) slidersLayout, slidersContainer);
                id = R.id.toolbar_bg;
                if ((LinearLayout) ViewBinder.findChildViewById(view, id) != null) {
                    id = R.id.tv_custom_presets_default_badge;
                    final TextView customPresetsDefaultBadge = (TextView) ViewBinder.findChildViewById(view, id);
                    if (customPresetsDefaultBadge != null) {
                        id = R.id.tv_custom_presets_empty;
                        final TextView customPresetsEmpty = (TextView) ViewBinder.findChildViewById(view, id);
                        if (customPresetsEmpty != null) {
                            id = R.id.tv_eq_device_name;
                            final TextView eqDeviceName = (TextView) ViewBinder.findChildViewById(view, id);
                            if (eqDeviceName != null) {
                                // The fragment root must be a LinearLayout; this is the only path
                                // that sets binding and returns a view.
                                final LinearLayout root = (LinearLayout) view;
                                this.binding = new EqualizerBinding(root, backButton, importPeqButton, saveCustomPresetButton, customPresetsGroup, chipGroupEqProfiles, customPresetsScroll, slidersBinding, slidersLayoutBinding, customPresetsDefaultBadge, customPresetsEmpty, eqDeviceName);

                                return root;
                            }
                        }
                    }
                }
                Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                return null;
            }
        }
        Errors.fail("Missing required view with ID: ".concat(slidersLayout.getResources().getResourceName(id2)));
        return null;

    }

    /**
     * Hides the bottom bar, starts the engine, then either leaves the screen or wires the band
     * sliders, preset chips, extra sliders and startup coroutine.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        final View navView = this.requireActivity().findViewById(R.id.bottom_navigation_view);
        // navBar is stored before any early return, so onDestroyView can always show the bar
        // again.
        final SmoothBottomBar bottomBar = this.navBar = (SmoothBottomBar) navView;
        bottomBar.setVisibility(View.GONE);
        EqualizerController controller = this.getViewModel().controller;
        // The controller is initialized before getEngineInfo is read below.
        controller.initEngine();
        CoroutineDispatcher dispatcher = DispatcherHolder.dispatcher;
        Coroutines.launch(CoroutineScopes.create(DefaultDispatcher.compute), null, null,
                new PresetCoroutine(controller, null, (byte) 1), 3);
        // Without effects support the screen shows a toast and navigates up; none of the listeners
        // or sliders below are set up in that case.
        if (!this.getViewModel().controller.getEngineInfo().usesEffects) {
            Toast.makeText(this.requireContext(),
                    this.requireContext().getString(R.string.toast_equalizer_not_supported), Toast.LENGTH_SHORT).show();
            CoroutineScopes.findNavController(this).navigateUp();
            return;
        }

        // Starts the equalizer service only if it is not already running.
        if (!AppUtils.isServiceRunning(this.requireContext(), EqualizerService.class)) {
            AppServices.startForegroundServiceSafely(this.requireContext(), EqualizerService.class);
        }

        ((ImageButton) this.binding.backButton).setOnClickListener(new EqualizerClickListener(this, (byte) 2));
        final FrameLayout slidersRoot = (FrameLayout) ((SlidersLayoutBinding) this.binding.slidersLayout).root;
        // The curve is looked up before buildBandSliders so that method can draw its flat starting
        // curve.
        this.curveView = (EqualizerCurveView) slidersRoot.findViewById(R.id.equalizer_curve_view);
        this.buildBandSliders();
        ((ChipGroup) this.binding.eqProfilesGroup).removeAllViews();
        this.getViewModel().controller.getClass();
        // Preset names come from the key set of EqualizerPresets.presets, and the chips follow
        // that set's iteration order.
        final Iterable presetNames = CollectionUtils2.toList(EqualizerPresets.presets.keySet());

        // "Custom" is always the first chip, so the chip for preset i sits at position i + 1,
        // while PresetChipListener gets the 0-based i.
        this.addPresetChip("Custom", (ChipGroup) this.binding.eqProfilesGroup, new StopTrackingListener(this, (byte) 2));
        int index = 0;
        for (Object presetName : presetNames) {
            int nextIndex = index + 1;
            // index only goes negative if the int counter wraps after overflow, and that path
            // throws.
            if (index < 0) {
                CollectionOps.throwIndexOverflow();
                throw null;
            }
            this.addPresetChip((String) presetName, (ChipGroup) this.binding.eqProfilesGroup,
                    new PresetChipListener(this, index, (byte) 1));
            index = nextIndex;
        }

        this.binding.saveButton.setOnClickListener(new EqualizerClickListener(this, (byte) 0));
        this.binding.importButton.setOnClickListener(new EqualizerClickListener(this, (byte) 1));

        EngineInfo info = this.getViewModel().controller.getEngineInfo();
        final boolean hasBassBoost = info.hasBassBoost;
        final boolean hasLoudness = info.hasLoudness;
        final boolean hasBalance = info.hasBalance;

        // Shows only the sections the engine supports and hides the whole block when there are
        // none.
        final AdditionalSlidersBinding sections = this.getSlidersBinding();

        ((LinearLayout) sections.root).setVisibility(!hasBassBoost && !hasLoudness && !hasBalance ? View.GONE : View.VISIBLE);
        ((LinearLayout) sections.bassBoostSection).setVisibility(hasBassBoost ? View.VISIBLE : View.GONE);
        ((LinearLayout) sections.loudnessSection).setVisibility(hasLoudness ? View.VISIBLE : View.GONE);
        ((LinearLayout) sections.balanceSection).setVisibility(hasBalance ? View.VISIBLE : View.GONE);
        // The loudness divider needs both bass boost and loudness; the balance divider needs
        // balance plus at least one other section. Example: bass absent, loudness and balance
        // present gives no loudness divider and a visible balance divider.
        sections.loudnessDivider.setVisibility(hasLoudness && hasBassBoost ? View.VISIBLE : View.GONE);
        sections.balanceDivider.setVisibility(hasBalance && (hasBassBoost || hasLoudness) ? View.VISIBLE : View.GONE);

        AdditionalSlidersBinding slidersBinding = this.getSlidersBinding();

        HorizontalEqualizerSeekBar bassSlider = (HorizontalEqualizerSeekBar) slidersBinding.bassSlider;

        // A maximum of 1000 makes setBassBoostLabel show 100% at full scale.
        bassSlider.setValueTo(1000.0F);
        bassSlider.setOnChangeListener(new ValueChangeListener(this, (byte) 2));
        bassSlider.setOnStopTrackingListener(new StopTrackingListener(this, (byte) 4));
        HorizontalEqualizerSeekBar loudnessSlider = (HorizontalEqualizerSeekBar) slidersBinding.loudnessSlider;
        // The same 1000 maximum makes setLoudnessLabel show +10.0 dB at full scale.
        loudnessSlider.setValueTo(1000.0F);
        loudnessSlider.setOnChangeListener(new ValueChangeListener(this, (byte) 3));
        loudnessSlider.setOnStopTrackingListener(new StopTrackingListener(this, (byte) 5));
        BidirectionalSeekBar balanceSlider = (BidirectionalSeekBar) slidersBinding.balanceSlider;
        // The balance range is not set here, so it comes from the view's own setup.
        balanceSlider.setOnValueChangeListener(new ValueChangeListener(this, (byte) 0));
        balanceSlider.setOnStopTrackingListener(new StopTrackingListener(this, (byte) 0));

        ((ImageButton) slidersBinding.bassResetButton).setOnClickListener(new ResetClickListener(slidersBinding, this, (byte) 0));
        ((ImageButton) slidersBinding.loudnessResetButton).setOnClickListener(new ResetClickListener(slidersBinding, this, (byte) 1));
        ((ImageButton) slidersBinding.balanceResetButton).setOnClickListener(new ResetClickListener(slidersBinding, this, (byte) 2));

        // Launched in the view lifecycle owner's scope, so it is tied to this view rather than to
        // the fragment.
        StartupCoroutine startupCoroutine = new StartupCoroutine(this, null, (byte) 3);
        Coroutines.launch(LifecycleScopes.getLifecycleScope(this.getViewLifecycleOwner()), null, null, startupCoroutine, 3);
    }

    /**
     * Saves through the view model first, then gives the bottom bar back and drops the binding.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.getViewModel().save();

        LogFactory.logger.debug("Fragment view destroyed, final save requested.");

        final SmoothBottomBar bottomBar = this.navBar;
        // navBar is set early in onViewCreated, so it is null only if onViewCreated never reached
        // that line; that case throws.
        if (bottomBar == null) {
            ObjectsUtil.throwUninitialized("navBar");
            throw null;
        }

        bottomBar.setVisibility(View.VISIBLE);
        // After this, binding-based methods such as getSlidersBinding must not run until the next
        // onCreateView.
        this.binding = null;
    }

    /**
     * Creates the wrapper only once per instance, and reads the context-fix flag at that moment.
     */
    public final void initContextWrapper() {
        if (this.hiltContextWrapper == null) {
            Context context = super.getContext();
            this.hiltContextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            this.parentContextAvailable = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Double-checked locking: the volatile field is tested, then tested again under componentLock,
     * so the manager is built at most once.
     */
    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    // The screen shares the host activity's component (the app graph).
                    this.componentManager = new ComponentManager(
                            () -> ((GeneratedComponentManager) requireActivity()).generatedComponent());
                }
            }
        }
        // The component comes from the host activity, which must implement
        // GeneratedComponentManager or the cast in the lambda fails.
        return this.componentManager.component();

    }

    /**
     * Clones the inflater with the Hilt wrapper, so views inflated through it see the wrapped
     * context.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {

        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        ContextWrapper wrapper = FragmentComponentManager.createContextWrapper(inflater, this);
        Context context = ((Context) wrapper);
        inflater = inflater.cloneInContext(context);
        return inflater;
    }

    /**
     * Wraps the default factory with one that uses this screen's component, the same one that
     * getViewModel's delegate relies on.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();

        // The graph's view models (RepositoryHolder) are built by the app graph, others by the
        // default factory.
        return new InjectingViewModelFactory(factory, (AppComponent) generatedComponent());
    }

    /**
     * Returns null once the base context is gone unless parentContextAvailable is set; otherwise
     * it makes sure the wrapper exists and returns it.
     */
    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.parentContextAvailable) {
            return null;
        }
        this.initContextWrapper();
        return this.hiltContextWrapper;
    }
}
