/*
 * Implements one ConfigFunction whose behaviour is picked by caseId, with owner and payload as the
 * two objects it closes over. invoke casts them and its argument to the types that case expects,
 * and returns Unit on every path. Three cases fill an InfoSheet the same way: a title, a message,
 * a cancel button with no action, and a confirm button bound to a callback object built from the
 * payload fragment. One case renders the home screen's equalizer card, with a summary line and one
 * chip per custom and built-in preset; the chips are rebuilt only when the preset list changes and
 * recoloured on every call. One case reports the result of renaming a preset.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.ui.battery.BatteryStatsFragment;
import com.jaltelin.bluetooth_codec_converter.ui.equalizer.EqualizerFragment;
import com.jaltelin.bluetooth_codec_converter.ui.findheadphones.FindHeadphonesFragment;
import com.jaltelin.bluetooth_codec_converter.ui.home.BluetoothFragment;
import com.jaltelin.bluetooth_codec_converter.ui.latency.LatencyFragment;
import com.google.android.material.chip.Chip;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;


public final class ActionHandler implements ConfigFunction {
    /**
     * Set at construction and final. A value with no matching case makes invoke do nothing and
     * return Unit.
     */
    public final byte caseId;
    /**
     * Cast in invoke to a Context for cases 1, 7 and 10, to BluetoothFragment for case 2, and to
     * EqualizerFragment for case 6.
     */
    public final Object owner;
    /**
     * Cast per case to BatteryStatsFragment (1), EqualizerController (2), ValueBox (6),
     * FindHeadphonesFragment (7) or LatencyFragment (10).
     */
    public final Object payload;

    /**
     * The selector comes last in the argument list, after owner and then payload.
     */
    public ActionHandler(Object obj, Object obj2, byte b) {
        this.caseId = b;
        this.owner = obj;
        this.payload = obj2;
    }

    // caseId selects which of the bundled callbacks runs.
    @Override
    public final Object invoke(Object obj) {
        // Cases 1 (the battery statistics' reset-all sheet), 2 (the home screen's equalizer card),
        // 6 (a custom preset's rename result), 7 (the find-headphones warning) and 10 (the latency
        // test's loud-volume warning) are the kinds the app creates; the others
        // are in ActionHandlerUnbuilt (case 5, the cache helper, in ActionHandlerLibrary).
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Object payload = this.payload;
        Object owner = this.owner;
        // Each case casts owner, payload and the argument without checks, so pairing a caseId with
        // objects of other types throws ClassCastException.
        switch (this.caseId) {
            case 1:
                Context batteryHost = (Context) owner;
                BatteryStatsFragment batteryStatsFragment = (BatteryStatsFragment) payload;
                // Builds the reset confirmation. Cancel has no action, confirm runs callback 10 on
                // the stats fragment (DelegatingSupplier case 10), and the confirm button is marked
                // destructive after all fields are set.
                InfoSheet resetDialog = (InfoSheet) obj;
                // getClass() here, and on each fetched string, only forces a NullPointerException
                // on null before anything is assigned.
                resetDialog.getClass();
                String resetTitle = batteryHost.getString(R.string.battery_stats_reset_title);
                resetTitle.getClass();
                resetDialog.title = resetTitle;
                String resetMessage = batteryHost.getString(R.string.battery_stats_reset_message);
                resetMessage.getClass();
                resetDialog.text = resetMessage;
                String resetCancel = batteryHost.getString(R.string.dialog_btn_cancel);
                resetCancel.getClass();
                resetDialog.negativeButtonText = resetCancel;
                resetDialog.negativeAction = null;
                String resetConfirm = batteryHost.getString(R.string.dialog_btn_confirm);
                resetConfirm.getClass();
                DelegatingSupplier resetCallback = new DelegatingSupplier(batteryStatsFragment, 10);
                resetDialog.positiveButtonText = resetConfirm;
                resetDialog.positiveAction = resetCallback;
                resetDialog.buttonMode = 2;
                resetDialog.positiveButtonColorRes(R.color.design_default_color_error);
                return unit;
            case 2:
                BluetoothFragment bluetoothFragment = (BluetoothFragment) owner;
                EqualizerController equalizerController = (EqualizerController) payload;
                // The card state arrives as the argument, and its visible, enabled, settings and
                // presets fields drive everything below.
                EqualizerCardState cardState = (EqualizerCardState) obj;
                cardState.getClass();
                boolean cardVisible = cardState.visible;
                boolean enabled = cardState.enabled;
                DeviceEqualizerSettings deviceEqualizerSettings = cardState.settings;
                Iterable presets = cardState.presets;
                // With no binding nothing is touched and Unit is returned, so requireBinding()
                // below is only reached once a binding exists.
                if (bluetoothFragment.binding != null) {
                    // 0 and 8 are View.VISIBLE and View.GONE, so the summary line is hidden while
                    // the state says the card is not visible.
                    bluetoothFragment.requireBinding().equalizerCardPreset.setVisibility(cardVisible ? 0 : 8);
                    TextView summaryView = bluetoothFragment.requireBinding().equalizerCardPreset;
                    String summary;
                    // When enabled, the summary is the preset name followed by the effects joined
                    // with the same separator when there are any. For example, name Rock with
                    // effects Bass and Wide gives "Rock  ·  Bass  ·  Wide", and no effects gives
                    // just "Rock". When disabled, the summary is the off string.
                    if (enabled) {
                        summary = equalizerController.presetName(deviceEqualizerSettings);
                        String effects = CollectionUtils2.joinToString(deviceEqualizerSettings.describeEffects(equalizerController.currentEngineInfo()), "  ·  ", null, null, null, 62);
                        if (effects.length() != 0) {
                            summary = summary + "  ·  " + effects;
                        }
                    } else {
                        summary = bluetoothFragment.getString(R.string.equalizer_card_off);
                    }
                    summaryView.setText(summary);
                    ViewGroup viewGroup = bluetoothFragment.requireBinding().equalizerCardPresets;
                    // Built-in preset names in the key order of EqualizerPresets.presets; their
                    // positions become the Integer tags below.
                    List builtInNames = CollectionUtils2.toMutableList(EqualizerPresets.presets.keySet());
                    // sizeOrDefault only sizes the list, and the loop fills it with each custom
                    // preset's id in iteration order.
                    ArrayList presetIds = new ArrayList(CollectionUtils.sizeOrDefault(presets, 10));
                    Iterator idIterator = presets.iterator();
                    while (idIterator.hasNext()) {
                        presetIds.add(((DevicePreset) idIterator.next()).id);
                    }
                    // Tags are the custom ids (Strings) followed by 0..n-1 for the n built-ins,
                    // and names below are built in the same order, so position i of both describes
                    // one chip. For example, custom presets a and b with three built-ins give tags
                    // [a, b, 0, 1, 2].
                    ArrayList tags = CollectionUtils2.concat(presetIds, ListUtils.indices(builtInNames));
                    ArrayList presetNames = new ArrayList(CollectionUtils.sizeOrDefault(presets, 10));
                    Iterator nameIterator = presets.iterator();
                    while (nameIterator.hasNext()) {
                        presetNames.add(((DevicePreset) nameIterator.next()).name);
                    }
                    ArrayList names = CollectionUtils2.concat(presetNames, builtInNames);
                    // The last built tag list is kept in pendingItems. Chips are recreated only
                    // when the new tags differ or the child count no longer matches; otherwise the
                    // existing chips are kept and only their text and colours are refreshed below.
                    if (!tags.equals(bluetoothFragment.pendingItems) || viewGroup.getChildCount() != tags.size()) {
                        bluetoothFragment.pendingItems = tags;
                        // Old chips are removed first so the group ends with exactly one chip per
                        // tag, in tag order.
                        viewGroup.removeAllViews();
                        Iterator tagIterator = tags.iterator();
                        while (tagIterator.hasNext()) {
                            Object tag = tagIterator.next();
                            Context chipContext = bluetoothFragment.requireContext();
                            Chip chip = new Chip(chipContext);
                            chip.setTextSize(13.0f);
                            chip.setTypeface(FontLoader.load(chipContext, R.font.rubik_medium));
                            EdgeTreatment topEdge = new EdgeTreatment((byte) 0);
                            EdgeTreatment rightEdge = new EdgeTreatment((byte) 0);
                            EdgeTreatment bottomEdge = new EdgeTreatment((byte) 0);
                            EdgeTreatment leftEdge = new EdgeTreatment((byte) 0);
                            // All four corners use the same rounded treatment with an 11 dp radius
                            // converted to pixels.
                            float cornerRadius = ViewBinder.dpToPx(chipContext, 11.0f);
                            CornerTreatment cornerStyle = new RoundedCornerTreatment();
                            CornerSize topLeftSize = new CornerSize(cornerRadius);
                            CornerSize topRightSize = new CornerSize(cornerRadius);
                            CornerSize bottomRightSize = new CornerSize(cornerRadius);
                            CornerSize bottomLeftSize = new CornerSize(cornerRadius);
                            ShapeAppearanceModel.Builder shapeModel = ShapeAppearanceModel.builder();
                            shapeModel.setTopLeftCorner(cornerStyle);
                            shapeModel.setTopRightCorner(cornerStyle);
                            shapeModel.setBottomRightCorner(cornerStyle);
                            shapeModel.setBottomLeftCorner(cornerStyle);
                            shapeModel.setTopLeftCornerSize(topLeftSize);
                            shapeModel.setTopRightCornerSize(topRightSize);
                            shapeModel.setBottomRightCornerSize(bottomRightSize);
                            shapeModel.setBottomLeftCornerSize(bottomLeftSize);
                            shapeModel.setTopEdge(topEdge);
                            shapeModel.setRightEdge(rightEdge);
                            shapeModel.setBottomEdge(bottomEdge);
                            shapeModel.setLeftEdge(leftEdge);
                            chip.setShapeAppearanceModel(shapeModel.build());
                            chip.setChipMinHeight(ViewBinder.dpToPx(chipContext, 42.0f));
                            chip.setChipStartPadding(ViewBinder.dpToPx(chipContext, 18.0f));
                            chip.setChipEndPadding(ViewBinder.dpToPx(chipContext, 18.0f));
                            // Without this, Material adds padding to reach its minimum touch
                            // target size, on top of the 42 dp minimum height set above.
                            chip.setEnsureMinTouchTargetSize(false);
                            chip.setChipStrokeColor(ColorStateList.valueOf(bluetoothFragment.getStrokeColor()));
                            chip.setChipStrokeWidth(ViewBinder.dpToPx(chipContext, 1.5f));
                            // Selection is shown only through the colours set in the loop below,
                            // not through a checked state.
                            chip.setCheckable(false);
                            // The tag (a String id or an Integer index) is read back below to
                            // decide selection, and it is also handed to the click listener.
                            chip.setTag(tag);
                            chip.setOnClickListener(new ClickActionListener(chipContext, bluetoothFragment, tag, equalizerController, (byte) 0));
                            viewGroup.addView(chip);
                        }
                    }
                    // nameIndex walks in step with the children, so the text of each chip comes
                    // from the name at its position; after a rebuild the chips follow tag order,
                    // which is also the order of names.
                    int nameIndex = 0;
                    for (int childIndex = 0; childIndex < viewGroup.getChildCount(); childIndex++) {
                        View childAt = viewGroup.getChildAt(childIndex);
                        // A null child means the index passed the end of the group, and it is
                        // reported as IndexOutOfBoundsException.
                        if (childAt == null) {
                            throw new IndexOutOfBoundsException();
                        }
                        int nextNameIndex = nameIndex + 1;
                        if (nameIndex < 0) {
                            ListUtils.throwIndexOverflow();
                            throw null;
                        }
                        Chip presetChip = (Chip) childAt;
                        presetChip.setText((CharSequence) names.get(nameIndex));
                        boolean selected;
                        // A disabled equalizer selects no chip. A String tag is selected when it
                        // equals activeCustomPresetId, and an Integer tag is selected only when no
                        // custom preset is active and it equals currentPresetIndex, so a built-in
                        // never shows as selected alongside a custom one. For example,
                        // activeCustomPresetId null and currentPresetIndex 1 select the chip
                        // tagged 1.
                        if (enabled) {
                            Object chipTag = presetChip.getTag();
                            if (chipTag instanceof String) {
                                selected = ObjectsUtil.areEqual(deviceEqualizerSettings.activeCustomPresetId, chipTag);
                            } else if (deviceEqualizerSettings.activeCustomPresetId == null) {
                                selected = (chipTag instanceof Integer) && deviceEqualizerSettings.currentPresetIndex == ((Number) chipTag).intValue();
                            } else {
                                selected = false;
                            }
                        } else {
                            selected = false;
                        }
                        Context colorContext = bluetoothFragment.requireContext();
                        // Selected chips get the blended theme background with theme-coloured
                        // stroke and text. The others get the plain background, the fragment's
                        // stroke colour and the primary text colour.
                        presetChip.setChipBackgroundColor(ColorStateList.valueOf(selected ? bluetoothFragment.getBlendedThemeColor() : ParcelWriter.getColor(colorContext, R.color.color_background)));
                        presetChip.setChipStrokeColor(ColorStateList.valueOf(selected ? ParcelWriter.getColor(colorContext, R.color.color_theme) : bluetoothFragment.getStrokeColor()));
                        presetChip.setTextColor(ParcelWriter.getColor(colorContext, selected ? R.color.color_theme : R.color.primary_color_text));
                        nameIndex = nextNameIndex;
                    }
                }
                return unit;
            case 6:
                EqualizerFragment equalizerFragment = (EqualizerFragment) owner;
                // The box may hold the open name dialog. Its value is read when the result
                // arrives, so a null value means there is no dialog to show the error in.
                ValueBox dialogBox = (ValueBox) payload;
                boolean renamed = ((Boolean) obj).booleanValue();
                // Nothing is shown once the fragment is detached, since requireContext() would
                // throw there.
                if (equalizerFragment.isAdded()) {
                    // True reports success as a short toast (duration 0 is Toast.LENGTH_SHORT);
                    // false is treated as a duplicate name.
                    if (renamed) {
                        Toast.makeText(equalizerFragment.requireContext(), R.string.equalizer_preset_toast_renamed, 0).show();
                    } else {
                        PresetSaveSheetFragment nameDialog = (PresetSaveSheetFragment) dialogBox.value;
                        // With the dialog present, the error appears on its name field, and it is
                        // dropped if that dialog has no binding. With no dialog, it falls back to
                        // a toast.
                        if (nameDialog != null) {
                            String duplicateError = equalizerFragment.getString(R.string.equalizer_save_preset_error_duplicate);
                            duplicateError.getClass();
                            SavePresetBinding dialogBinding = nameDialog.binding;
                            if (dialogBinding != null) {
                                dialogBinding.nameLayout.setError(duplicateError);
                            }
                        } else {
                            Toast.makeText(equalizerFragment.requireContext(), R.string.equalizer_save_preset_error_duplicate, 0).show();
                        }
                    }
                }
                return unit;
            case 7:
                Context findHost = (Context) owner;
                FindHeadphonesFragment findHeadphonesFragment = (FindHeadphonesFragment) payload;
                // Filled like the battery reset sheet, but confirming runs callback 22 on the
                // find-headphones fragment.
                InfoSheet warningDialog = (InfoSheet) obj;
                warningDialog.getClass();
                String warningTitle = findHost.getString(R.string.find_headphones_warning_title);
                warningTitle.getClass();
                warningDialog.title = warningTitle;
                String warningBody = findHost.getString(R.string.find_headphones_warning_body);
                warningBody.getClass();
                warningDialog.text = warningBody;
                String warningCancel = findHost.getString(R.string.dialog_btn_cancel);
                warningCancel.getClass();
                warningDialog.negativeButtonText = warningCancel;
                warningDialog.negativeAction = null;
                String warningStart = findHost.getString(R.string.find_headphones_start);
                warningStart.getClass();
                FragmentCallback startCallback = new FragmentCallback(findHeadphonesFragment, (byte) 22);
                warningDialog.positiveButtonText = warningStart;
                warningDialog.positiveAction = startCallback;
                // style is set here instead of buttonMode, and positiveButtonColorRes is not
                // called.
                warningDialog.style = 2;
                return unit;
            case 10:
                Context latencyHost = (Context) owner;
                LatencyFragment latencyFragment = (LatencyFragment) payload;
                // Same shape as case 7, with the latency strings and a PairingAction of kind 2 on
                // the latency fragment as the confirm action.
                InfoSheet latencyDialog = (InfoSheet) obj;
                latencyDialog.getClass();
                String latencyTitle = latencyHost.getString(R.string.latency_warning_title);
                latencyTitle.getClass();
                latencyDialog.title = latencyTitle;
                String latencyBody = latencyHost.getString(R.string.latency_warning_body);
                latencyBody.getClass();
                latencyDialog.text = latencyBody;
                String latencyCancel = latencyHost.getString(R.string.dialog_btn_cancel);
                latencyCancel.getClass();
                latencyDialog.negativeButtonText = latencyCancel;
                latencyDialog.negativeAction = null;
                String latencyStart = latencyHost.getString(R.string.latency_start);
                latencyStart.getClass();
                PairingAction pairingAction = new PairingAction(latencyFragment, (byte) 2);
                latencyDialog.positiveButtonText = latencyStart;
                latencyDialog.positiveAction = pairingAction;
                latencyDialog.style = 2;
                return unit;
        }
        // The other kinds, which no file of the app creates, are in ActionHandlerUnbuilt.
        return unit;
    }
}
