/*
 * Runs one of two bodies on invoke, chosen by kind: kind 1 reports the result of saving an
 * imported preset on the equalizer screen, and every other kind fills an input sheet that links a
 * profile to an app for the connected Bluetooth device. Each branch casts the three constructor
 * objects to different types, so their order and types must match the kind, or invoke throws
 * ClassCastException. Both branches return Unit.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.widget.Toast;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.ui.equalizer.EqualizerFragment;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Single-argument callback whose body is selected by {@code kind}. Kinds 0 (the app-link sheet) and 1 (the
 * end of a GraphicEQ import) are the ones the app creates; the others are in DispatchingLambdaUnbuilt.
 */
public final class DispatchingLambda implements Function1 {
    public final int kind;
    public final Object second;
    public final Object first;
    public final Object third;

    public DispatchingLambda(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object input) {
        // Only 1 has its own case, so 0 and any unexpected value run the default branch.
        int kind = this.kind;
        String name = "";
        Unit unit = Unit.INSTANCE;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            // Expects first as BluetoothViewModel, second as Context, third as the AppInfo of the
            // app, and input as the InputSheet to fill.
            default: {
                BluetoothViewModel model = (BluetoothViewModel) first;
                Context context = (Context) second;
                AppInfo deviceState = (AppInfo) third;
                InputSheet sheet = (InputSheet) input;
                // Throws NullPointerException up front when no sheet is passed.
                sheet.getClass();
                ArrayList items = sheet.inputs;
                BluetoothDevice device = model.controller.connectedDevice();
                // With no connected device the sheet is returned unchanged, with no title, items
                // or buttons.
                if (device != null) {
                    List profiles = AppSettings2.instance.getDeviceCodecSettings2().getValue();
                    Iterator iterator = profiles.iterator();
                    Object deviceMatch;
                    // Finds the first saved device settings whose mac equals the device address,
                    // or null when none match.
                    do {
                        if (!iterator.hasNext()) {
                            deviceMatch = null;
                            break;
                        }
                        deviceMatch = iterator.next();
                    } while (!Equality.areEqual(((DeviceCodecSettings) deviceMatch).mac, device.getAddress()));
                    DeviceCodecSettings deviceSettings = (DeviceCodecSettings) deviceMatch;
                    // Unknown devices get fresh settings built from the address and name, with an
                    // empty name when the device reports none; a null address throws
                    // NullPointerException, and these settings are not added to the saved list
                    // here.
                    if (deviceSettings == null) {
                        String deviceName;
                        deviceSettings = new DeviceCodecSettings(Objects.requireNonNull(device.getAddress()),
                                (deviceName = device.getName()) == null ? "" : deviceName, null, null, 32764);
                    }
                    List appLinks = deviceSettings.appsSpecificSettings;
                    Iterator iterator1 = appLinks.iterator();
                    Object appMatch;
                    // Looks up this device's link for the app by package name; null means the app
                    // has no link yet.
                    do {
                        if (!iterator1.hasNext()) {
                            appMatch = null;
                            break;
                        }
                        appMatch = iterator1.next();
                    } while (!Equality.areEqual(((AppFlagPair) appMatch).packageName, deviceState.packageName));
                    AppFlagPair appFlag = (AppFlagPair) appMatch;
                    List profiles1 = AppSettings2.instance.getProfileCodecSettings2().getValue();
                    Iterator iterator2 = profiles1.iterator();
                    Object profileMatch;
                    // Searches the saved profiles for the one named in the app link; with no link,
                    // the name compared against is null.
                    do {
                        if (!iterator2.hasNext()) {
                            profileMatch = null;
                            break;
                        }
                        profileMatch = iterator2.next();
                    } while (!Equality.areEqual(((ProfileCodecSettings) profileMatch).name, appFlag != null ? appFlag.profileName : null));
                    // indexOf gives -1 when no profile matched, and that value becomes the
                    // selected index below.
                    int indexOf = profiles1.indexOf((ProfileCodecSettings) profileMatch);
                    // An app without a link starts with the delay option on.
                    boolean delayEnabled = appFlag != null ? appFlag.option : true;
                    String string = context.getString(R.string.dialog_link_profile_to_app);
                    string.getClass();
                    sheet.title = string;
                    SettingItem infoItem = new DialogOptions("info");
                    // Fills the info text with the app label and the device name.
                    String string1 = context.getString(R.string.dialog_link_to_and_save_on, deviceState.label, deviceSettings.name);
                    string1.getClass();
                    infoItem.description = string1;
                    items.add(infoItem);
                    DialogOptions profilesItem = new DialogOptions("profiles");
                    profilesItem.enabled = true;
                    String string2 = context.getString(R.string.settings_profile);
                    string2.getClass();
                    profilesItem.description = string2;
                    // Names are collected in the same order as profiles1, so indexOf above is also
                    // the position in this dropdown; for example, a match at index 2 selects the
                    // third name.
                    ArrayList profileNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(profiles1, 10));
                    Iterator iterator3 = profiles1.iterator();
                    while (iterator3.hasNext()) {
                        profileNames.add(((ProfileCodecSettings) iterator3.next()).name);
                    }
                    profilesItem.items = new ArrayList<>(profileNames);
                    profilesItem.setSelectedIndex(indexOf);
                    items.add(profilesItem);
                    BooleanBundleSetting delayItem = new BooleanBundleSetting("is_delay");
                    String string3 = context.getString(R.string.settings_execution_delay);
                    string3.getClass();
                    delayItem.description = string3;
                    String string4 = context.getString(R.string.dialog_enable_delay_for_app);
                    string4.getClass();
                    delayItem.key2 = string4;
                    delayItem.flag = delayEnabled;
                    items.add(delayItem);
                    String string5 = context.getString(R.string.dialog_btn_reset);
                    string5.getClass();
                    // Both actions capture the lists, settings, app and sheet built here; reset is
                    // wired to the negative button and apply to the sheet's result callback.
                    ResetAppLinkAction resetAction = new ResetAppLinkAction(appLinks, deviceSettings, profiles, deviceState, sheet, context, model);
                    sheet.negativeButtonText = string5;
                    sheet.negativeAction = resetAction;
                    String string6 = context.getString(R.string.dialog_btn_apply);
                    string6.getClass();
                    ApplyAppLinkAction applyAction = new ApplyAppLinkAction(profiles1, deviceState, appLinks, deviceSettings, profiles, context, sheet);
                    sheet.positiveButtonText = string6;
                    sheet.onResult = applyAction;
                    return unit;
                }
                return unit;
            }
            case 1: {
                // Expects first as the EqualizerFragment, second as a ValueBox holding the import
                // dialog, third as the parsed import, and input as the saved preset or null.
                EqualizerFragment fragment = (EqualizerFragment) first;
                ValueBox dialogRef = (ValueBox) second;
                ParsedGraphicEq importResult = (ParsedGraphicEq) third;
                DevicePreset preset = (DevicePreset) input;
                // Does nothing once the fragment is detached, since getString and requireContext
                // need an attached fragment.
                if (fragment.isAdded()) {
                    // A null preset is shown as a duplicate-name error on the dialog's name field,
                    // and the dialog stays open.
                    if (preset == null) {
                        ImportPeqBottomSheet dialog = (ImportPeqBottomSheet) dialogRef.value;
                        if (dialog != null) {
                            String errorText = fragment.getString(R.string.equalizer_save_preset_error_duplicate);
                            errorText.getClass();
                            ImportPeqBinding binding = dialog.binding;
                            if (binding != null) {
                                binding.nameLayout.setError(errorText);
                            }
                        }
                    } else {
                        // On success a short toast reports the number of band levels and the
                        // preset name, then the dialog is dismissed; duration 0 is
                        // Toast.LENGTH_SHORT.
                        Toast.makeText(fragment.requireContext(),
                                fragment.getString(R.string.equalizer_import_peq_toast_success, Integer.valueOf(importResult.bandLevels.size()), preset.name), 0)
                                .show();
                        BaseFragment dialog = (ImportPeqBottomSheet) dialogRef.value;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }
                return unit;
            }
        }
    }
}
