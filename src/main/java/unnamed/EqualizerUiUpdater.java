/*
 * Pushes equalizer data from the view model into the EqualizerFragment's views, with one class
 * serving four coroutine bodies chosen by label. create copies the label and fragment into a fresh
 * instance that keeps its argument in input, invoke runs that instance's invokeSuspend, and
 * invokeSuspend switches on the same label. Label 0 aligns the bass boost, loudness and balance
 * sliders and the selected chips with a CoroutineState. Label 1 aligns the band sliders, gain
 * labels and curve with a list of gains, and label 2 rebuilds the preset chips from a ConfigEntry.
 * Any other label launches three EqualizerSyncCoroutine jobs in the given scope, and every branch
 * reads and writes the shared fragment's bindings and band lists directly.
 */
package unnamed;

import kotlin.Unit;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.ui.equalizer.BidirectionalSeekBar;
import com.jaltelin.bluetooth_codec_converter.ui.equalizer.EqualizerCurveView;
import com.jaltelin.bluetooth_codec_converter.ui.equalizer.EqualizerFragment;
import com.jaltelin.bluetooth_codec_converter.ui.equalizer.HorizontalEqualizerSeekBar;
import com.jaltelin.bluetooth_codec_converter.ui.equalizer.VerticalEqualizerSeekBar;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Passes 2 as the arity to LambdaContinuation, matching the two arguments that invoke takes.
 */
public final class EqualizerUiUpdater extends LambdaContinuation implements SuspendFunction2 {
    /**
     * Argument handed to create: a CoroutineState for label 0, a List of gains for 1, a
     * ConfigEntry for 2 and a CoroutineScope2 otherwise; invokeSuspend casts it back according to
     * the label.
     */
    public Object input;
    /**
     * Selects the branch in create, invoke and invokeSuspend; 0, 1 and 2 each have their own
     * branch and every other value behaves as 3.
     */
    public final int label;
    public final EqualizerFragment fragment;

    public EqualizerUiUpdater(EqualizerFragment fragment, Continuation2 continuation, int i) {
        super(2, continuation);
        this.label = i;
        this.fragment = fragment;
    }

    /**
     * Builds a new instance rather than reusing this one, so each run gets its own input; any
     * label above 2 becomes 3 in the copy.
     */
    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        int i = this.label;
        EqualizerFragment equalizerFragment = this.fragment;
        switch (i) {
            case 0:
                EqualizerUiUpdater equalizerUiUpdater = new EqualizerUiUpdater(equalizerFragment, continuation, 0);
                equalizerUiUpdater.input = obj;
                return equalizerUiUpdater;
            case 1:
                EqualizerUiUpdater equalizerUiUpdater2 = new EqualizerUiUpdater(equalizerFragment, continuation, 1);
                equalizerUiUpdater2.input = obj;
                return equalizerUiUpdater2;
            case 2:
                EqualizerUiUpdater equalizerUiUpdater3 = new EqualizerUiUpdater(equalizerFragment, continuation, 2);
                equalizerUiUpdater3.input = obj;
                return equalizerUiUpdater3;
            default:
                EqualizerUiUpdater equalizerUiUpdater4 = new EqualizerUiUpdater(equalizerFragment, continuation, 3);
                equalizerUiUpdater4.input = obj;
                return equalizerUiUpdater4;
        }
    }

    /**
     * Casts the first argument to the type its label expects, so a mismatched value fails with
     * ClassCastException, then runs the body on the fresh instance with Unit as the resume value
     * and returns Unit whatever invokeSuspend produced.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.label;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                EqualizerUiUpdater equalizerUiUpdater = (EqualizerUiUpdater) create((CoroutineState) obj, (Continuation2) obj2);
                unit = Unit.INSTANCE;
                equalizerUiUpdater.invokeSuspend(unit);
                return unit;
            case 1:
                EqualizerUiUpdater equalizerUiUpdater2 = (EqualizerUiUpdater) create((List) obj, (Continuation2) obj2);
                unit = Unit.INSTANCE;
                equalizerUiUpdater2.invokeSuspend(unit);
                return unit;
            case 2:
                EqualizerUiUpdater equalizerUiUpdater3 = (EqualizerUiUpdater) create((ConfigEntry) obj, (Continuation2) obj2);
                unit = Unit.INSTANCE;
                equalizerUiUpdater3.invokeSuspend(unit);
                return unit;
            default:
                EqualizerUiUpdater equalizerUiUpdater4 = (EqualizerUiUpdater) create((CoroutineScope2) obj, (Continuation2) obj2);
                unit = Unit.INSTANCE;
                equalizerUiUpdater4.invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int size;
        View childAt;
        VerticalEqualizerSeekBar bandSeekBar;
        Chip chip;
        int variant = this.label;
        Unit unit = Unit.INSTANCE;
        EqualizerFragment equalizerFragment2 = this.fragment;
        switch (variant) {
            case 0:
                // Label 0: mirror a CoroutineState onto the three effect sliders and the chip
                // groups.
                CoroutineState state = (CoroutineState) this.input;
                CoroutineLauncher.throwOnFailure(obj);
                BottomSheetAddProfileBinding bottomSheetAddProfileBinding = equalizerFragment2.getSliderBinding();
                BidirectionalSeekBar bidirectionalSeekBar = (BidirectionalSeekBar) bottomSheetAddProfileBinding.balanceSeekBar;
                HorizontalEqualizerSeekBar horizontalEqualizerSeekBar = (HorizontalEqualizerSeekBar) bottomSheetAddProfileBinding.loudnessSeekBar;
                HorizontalEqualizerSeekBar horizontalEqualizerSeekBar2 = (HorizontalEqualizerSeekBar) bottomSheetAddProfileBinding.bassBoostSeekBar;
                float value = horizontalEqualizerSeekBar2.getValue();
                int bassBoost = state.bassBoost;
                int loudness = state.loudness;
                // A slider is moved only when it is more than one unit from its target: a bar at
                // 40.5 with bassBoost 41 is left alone, while one at 38 is set to 41.
                if (Math.abs(value - bassBoost) > 1.0f) {
                    horizontalEqualizerSeekBar2.setValue(state.bassBoost);
                }
                float loudnessValue = horizontalEqualizerSeekBar.getValue();
                float loudnessTarget = loudness;
                if (Math.abs(loudnessValue - loudnessTarget) > 1.0f) {
                    horizontalEqualizerSeekBar.setValue(loudnessTarget);
                }
                // Balance is stored offset by 1000 while the bidirectional bar is centred on zero:
                // balance 1000 gives 0, 1250 gives 250 and 800 gives -200.
                float balanceTarget = state.balance - 1000;
                if (Math.abs(bidirectionalSeekBar.getValue() - balanceTarget) > 1.0f) {
                    bidirectionalSeekBar.setValue(balanceTarget);
                }
                // The texts are read back from the bars after the updates, so they show what the
                // bars hold, which can be up to one unit off the state.
                equalizerFragment2.setBassBoostText(horizontalEqualizerSeekBar2.getValue());
                equalizerFragment2.setLoudnessText(horizontalEqualizerSeekBar.getValue());
                equalizerFragment2.setBalanceText(bidirectionalSeekBar.getValue());
                ItemProfileSelectBinding itemProfileSelectBinding = equalizerFragment2.binding;
                // getClass() is called only for its effect of throwing NullPointerException when
                // the binding is null.
                itemProfileSelectBinding.getClass();
                ChipGroup profilesChipGroup = (ChipGroup) itemProfileSelectBinding.profilesChipGroup;
                int chipIndex = state.selectedIndex;
                // In the profiles group, index -1 maps to the first chip and the others shift by one
                if (profilesChipGroup.getId() == R.id.chip_group_eq_profiles) {
                    // Example: selectedIndex -1 selects chip 0 and selectedIndex 2 selects chip 3;
                    // in any other group the index is used unchanged.
                    chipIndex = chipIndex == -1 ? 0 : chipIndex + 1;
                }
                // An index outside the group, or a child that is not a Chip, selects nothing; a
                // chip that is already checked is not set again, and no chip is unchecked here.
                if (chipIndex >= 0 && chipIndex < profilesChipGroup.getChildCount() && (childAt = profilesChipGroup.getChildAt(chipIndex)) != null) {
                    chip = childAt instanceof Chip ? (Chip) childAt : null;
                    if (chip != null && !chip.isChecked()) {
                        chip.setChecked(true);
                    }
                }
                equalizerFragment2.selectPresetChip(state.presetName);
                break;

            case 1:
                List list = (List) this.input;
                CoroutineLauncher.throwOnFailure(obj);

                // Label 1: size serves as the running band index while the seek bars are walked.
                size = 0;
                ArrayList bandGainViewsList = equalizerFragment2.bandGainViews;
                int size2 = list.size();
                ArrayList bandSeekBarsList = equalizerFragment2.bandSeekBars;
                // A gain count that differs from the number of band bars triggers rebuildBands
                // before the loop, which then iterates the list reference read above.
                if (size2 != bandSeekBarsList.size()) {
                    equalizerFragment2.rebuildBands();
                }
                Iterator it = bandSeekBarsList.iterator();
                while (it.hasNext()) {
                    int nextIndex = size + 1;
                    // The index turns negative only after overflowing past Integer.MAX_VALUE, and
                    // throwIndexOverflow then fails the loop.
                    if (size < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    bandSeekBar = (VerticalEqualizerSeekBar) it.next();
                    // Bars past the end of the gains list get 0: with 10 bars and 8 gains, bars 8
                    // and 9 are driven to 0. Each gain is truncated to int before the comparison.
                    float gain = size >= 0 && size < list.size() ? ((Number) list.get(size)).intValue() : 0;
                    if (Math.abs(bandSeekBar.getValue() - gain) > 1.0f) {
                        bandSeekBar.setValue(gain);
                    }
                    // Gain labels are written only for bars that have a matching TextView, and
                    // they show the bar's value after the update.
                    if (size < bandGainViewsList.size()) {
                        EqualizerFragment.setGainText((TextView) bandGainViewsList.get(size), bandSeekBar.getValue());
                    }

                    size = nextIndex;
                }

                // The curve takes its min and max from the view model's current curve value but
                // its points from the gains just received, and it is skipped while curveView is
                // null.
                CurveData curveData = equalizerFragment2.getViewModel().curve.getValue();
                EqualizerCurveView curveView = equalizerFragment2.curveView;
                if (curveView != null) {

                    int minValue = curveData.minValue;
                    int maxValue = curveData.maxValue;
                    List values2 = list;
                    curveView.setValues(minValue, maxValue, values2);
                }
                break;

            case 2:
                ConfigEntry data = (ConfigEntry) this.input;
                CoroutineLauncher.throwOnFailure(obj);
                int paddingPx;
                // Label 2: the presets and the selected name come from the ConfigEntry, and every
                // existing preset chip is dropped and recreated.
                List items = (List) data.presets;
                String selectedPresetName = (String) data.selectedName;
                ItemProfileSelectBinding itemProfileSelectBinding2 = equalizerFragment2.binding;
                itemProfileSelectBinding2.getClass();
                ChipGroup presetChipGroup = (ChipGroup) itemProfileSelectBinding2.presetChipGroup;
                presetChipGroup.removeAllViews();
                ProfileNameMatcher nameMatcher = new ProfileNameMatcher(selectedPresetName, 0);
                // Chips follow the order of a comparator built from selectedPresetName; the
                // emptiness checks below still use the unsorted items.
                List list2 = CollectionOps.sortedWith(items, new ProfileNameMatcher(nameMatcher, 1));
                Iterator iterator = list2.iterator();
                while (iterator.hasNext()) {
                    final DevicePreset presetData = (DevicePreset) iterator.next();
                    // Converts 15 dp to pixels for the current display (unit 1 is dip): at density
                    // 2.0 this gives 30 px, cut toward zero by the cast, and it is used as padding
                    // on all four sides.
                    paddingPx = (int) TypedValue.applyDimension(1, 15.0F, equalizerFragment2.getResources().getDisplayMetrics());
                    Chip chip2 = new Chip(equalizerFragment2.requireContext());
                    // The tag holds the preset id, which is kept apart from the displayed name.
                    chip2.setTag(presetData.id);

                    chip2.setText(presetData.name);
                    chip2.setChipBackgroundColor(equalizerFragment2.requireContext().getColorStateList(R.color.chip_color_state_list));
                    int textColor = ColorResolver.resolve(equalizerFragment2.requireContext(), R.color.primary_color_text);
                    chip2.setTextColor(textColor);
                    chip2.setTypeface(FontLoader.load(equalizerFragment2.requireContext(), R.font.rubik_medium));

                    MultiKindAdapter topEdge = new MultiKindAdapter(0);
                    MultiKindAdapter rightEdge = new MultiKindAdapter(0);
                    MultiKindAdapter bottomEdge = new MultiKindAdapter(0);
                    MultiKindAdapter leftEdge = new MultiKindAdapter(0);

                    // All four corners share one treatment and a corner size of 50, and each edge
                    // gets its own MultiKindAdapter(0); the builder is then set as the chip's
                    // shape.
                    EdgeTreatment cornerTreatment = ViewFinder.createCornerEdge(0);
                    CornerSize cornerSize = new CornerSize(50f);
                    CornerSize cornerSize2 = new CornerSize(50f);
                    CornerSize cornerSize3 = new CornerSize(50f);
                    CornerSize cornerSize4 = new CornerSize(50f);

                    ShapeAppearanceBuilder shapeBuilder = new ShapeAppearanceBuilder(0);
                    shapeBuilder.topLeftCorner = cornerTreatment;
                    shapeBuilder.topRightCorner = cornerTreatment;
                    shapeBuilder.bottomRightCorner = cornerTreatment;
                    shapeBuilder.bottomLeftCorner = cornerTreatment;
                    shapeBuilder.topLeftCornerSize = cornerSize;
                    shapeBuilder.topRightCornerSize = cornerSize2;
                    shapeBuilder.bottomRightCornerSize = cornerSize3;
                    shapeBuilder.bottomLeftCornerSize = cornerSize4;
                    shapeBuilder.topEdge = topEdge;
                    shapeBuilder.rightEdge = rightEdge;
                    shapeBuilder.bottomEdge = bottomEdge;
                    shapeBuilder.leftEdge = leftEdge;

                    chip2.setShapeAppearanceModel(shapeBuilder);

                    int padding = paddingPx;
                    chip2.setPadding(padding, padding, padding, padding);
                    // 4 is View.TEXT_ALIGNMENT_CENTER.
                    chip2.setTextAlignment(4);

                    int strokeColor = ColorResolver.resolve(equalizerFragment2.requireContext(), R.color.color_theme);
                    chip2.setChipStrokeColor(ColorStateList.valueOf(strokeColor));
                    // The stroke width is given in pixels, not dp, so it stays 3 px at every
                    // density.
                    float px = 3.0f;
                    chip2.setChipStrokeWidth(px);

                    chip2.setClickable(true);
                    chip2.setCheckable(true);


                    // Only a chip whose id matches the selected name, as Equality.matches decides,
                    // gets the filled star icon; the other chips show no icon.
                    if (Equality.matches(presetData.id, selectedPresetName)) {
                        android.content.res.Resources backgroundRes = chip2.getResources();
                        Drawable iconDrawable = backgroundRes.getDrawable(R.drawable.ic_star_filled, null);
                        chip2.setChipIcon(iconDrawable);
                        chip2.setChipIconTint(equalizerFragment2.requireContext().getColorStateList(R.color.chip_icon_color_state_list));
                        chip2.setChipIconVisible(true);
                    }

                    // The click and long-click handlers capture this chip's preset, so each chip
                    // acts on its own preset.
                    chip2.setOnClickListener(new MultiClickListener(equalizerFragment2, presetData, chip2, 1));
                    chip2.setOnLongClickListener(new ChipLongClickListener(equalizerFragment2, presetData));
                    presetChipGroup.addView(chip2);
                }

                // Visibility uses 0 (VISIBLE) and 8 (GONE): when there are presets the scroll row
                // shows and the empty text is gone, and when there are none it is the reverse.
                boolean isEmpty = items.isEmpty();
                ItemProfileSelectBinding scrollBinding = equalizerFragment2.binding;
                scrollBinding.getClass();
                HorizontalScrollView scrollView = (HorizontalScrollView) scrollBinding.presetScroll;
                int profilesEmpty = !isEmpty ? 0 : 8;
                scrollView.setVisibility(profilesEmpty);

                ItemProfileSelectBinding emptyTextBinding = equalizerFragment2.binding;
                emptyTextBinding.getClass();
                View emptyText = emptyTextBinding.emptyText;
                int textProfilesEmpty = isEmpty ? 0 : 8;
                emptyText.setVisibility(textProfilesEmpty);

                ItemProfileSelectBinding noProfileBinding = equalizerFragment2.binding;
                noProfileBinding.getClass();
                View viewNoProfile = noProfileBinding.noPresetView;
                boolean isProfileSelected = false;
                // noPresetView is shown only when some preset's id matches selectedPresetName; a
                // null name or an empty list leaves it gone.
                if (!isEmpty && selectedPresetName != null && !items.isEmpty()) {
                    Iterator selectedIterator = items.iterator();
                    while (selectedIterator.hasNext()) {
                        DevicePreset presetData2 = (DevicePreset) selectedIterator.next();
                        if (Equality.matches(presetData2.id, selectedPresetName)) {
                            isProfileSelected = true;
                            break;
                        }
                    }
                }

                int noProfileVisibility = isProfileSelected ? 0 : 8;
                viewNoProfile.setVisibility(noProfileVisibility);
                // The recreated chips start unchecked, so the selection is applied again from the
                // view model's current state after the rebuild.
                CoroutineState currentState = (CoroutineState) equalizerFragment2.getViewModel().state.flow.getValue();
                equalizerFragment2.selectPresetChip(currentState.presetName);
                break;

            default:
                // Default label: starts EqualizerSyncCoroutine variants 0, 1 and 2 as three
                // separate jobs in the scope held in input, and returns without waiting for them.
                CoroutineLauncher.throwOnFailure(obj);
                CoroutineLauncher.launch((CoroutineScope2) this.input, null, null, new EqualizerSyncCoroutine(equalizerFragment2, null, 0), 3);
                CoroutineLauncher.launch((CoroutineScope2) this.input, null, null, new EqualizerSyncCoroutine(equalizerFragment2, null, 1), 3);
                CoroutineLauncher.launch((CoroutineScope2) this.input, null, null, new EqualizerSyncCoroutine(equalizerFragment2, null, 2), 3);
        }
        return unit;
    }
}
