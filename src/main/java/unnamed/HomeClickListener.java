/*
 * Routes clicks from home-screen views to BluetoothFragment actions chosen by actionId. Depending
 * on the id it shows a dialog, navigates to another screen, applies or discards pending codec
 * edits, hides a card, opens the system Bluetooth settings, builds a device-switch sheet, sets a
 * request flag or launches a coroutine. Pending edits are read from and cleared on the fragment,
 * so actions 2 and 3 act on state that other views set earlier.
 */
package unnamed;

import android.bluetooth.BluetoothCodecConfig;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.data.codec.BluetoothCodecConfigCompatKt;
import com.jaltelin.bluetooth_codec_converter.ui.home.BluetoothFragment;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.StateFlow;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * One listener class serves many home-screen views, and actionId selects the behavior. Ids 0 to 15
 * are handled explicitly, and any other id opens the premium screen.
 */
public final class HomeClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so each listener instance always performs the same action.
     */
    public final int actionId;
    public final BluetoothFragment fragment;

    public HomeClickListener(BluetoothFragment bluetoothFragment, int i) {
        this.actionId = i;
        this.fragment = bluetoothFragment;
    }

    @Override
    public final void onClick(View view) {
        int i2 = this.actionId;
        // Shared by cases 0 and 1, which both show this same dialog.
        ScreenKey screenKey = ScreenKey.ADD_PROFILE;
        // Used only by case 6 as the default device name handed to the sheet; it stays null unless
        // a preferred device is found.
        String str = null;
        int i3 = 0;
        BluetoothFragment bluetoothFragment = this.fragment;
        switch (i2) {
            case 0:
                ((DialogPresenter) bluetoothFragment.lazyPrefs.getValue()).show(screenKey);
                return;
            case 1:
                ((DialogPresenter) bluetoothFragment.lazyPrefs.getValue()).show(screenKey);
                return;
            case 2:
                // Case 2 applies edits, but the codec is sent only when a current config is known
                // and the fragment reports pending changes.
                BluetoothCodecConfig bluetoothCodecConfig = bluetoothFragment.getViewModel().state.currentConfig;
                if (bluetoothCodecConfig != null && bluetoothFragment.hasPendingChanges()) {
                    BluetoothViewModel viewModel = bluetoothFragment.getViewModel();
                    int codecTypeCompat = BluetoothCodecConfigCompatKt.getCodecTypeCompat(bluetoothCodecConfig);
                    Integer num = bluetoothFragment.pendingSampleRate;
                    // Each pending value overrides the matching field of the current config, and
                    // null keeps the config's own value. Example: pendingSampleRate 96000 with the
                    // other pendings null sends 96000 along with the config's bits per sample,
                    // channel mode and codecSpecific1.
                    int intValue = num != null ? num.intValue() : bluetoothCodecConfig.getSampleRate();
                    Integer num2 = bluetoothFragment.pendingBitsPerSample;
                    int intValue2 = num2 != null ? num2.intValue() : bluetoothCodecConfig.getBitsPerSample();
                    Integer num3 = bluetoothFragment.pendingChannelMode;
                    int intValue3 = num3 != null ? num3.intValue() : bluetoothCodecConfig.getChannelMode();
                    Long l = bluetoothFragment.pendingQuality;
                    // Argument order is codec, channel mode, sample rate, bits per sample, then
                    // quality, so channel mode comes before sample rate, unlike the reading order
                    // above.
                    viewModel.controller.setCodec(codecTypeCompat, intValue3, intValue, intValue2, l != null ? l.longValue() : bluetoothCodecConfig.getCodecSpecific1(), new CodecChangeCallback());
                }
                // Pending edits are cleared whether or not setCodec ran, and the chip styles are
                // then refreshed to show the reset.
                bluetoothFragment.pendingSampleRate = null;
                bluetoothFragment.pendingBitsPerSample = null;
                bluetoothFragment.pendingChannelMode = null;
                bluetoothFragment.pendingQuality = null;
                bluetoothFragment.hasSummary = false;
                bluetoothFragment.updateChipStyles();
                return;
            case 3:
                // Case 3 discards edits with the same reset as case 2 but sends nothing.
                bluetoothFragment.pendingSampleRate = null;
                bluetoothFragment.pendingBitsPerSample = null;
                bluetoothFragment.pendingChannelMode = null;
                bluetoothFragment.pendingQuality = null;
                bluetoothFragment.hasSummary = false;
                bluetoothFragment.updateChipStyles();
                return;
            case 4:
                ((DialogHost) bluetoothFragment.alertHelperLazy.getValue()).show(PromptType.CODEC_DATABASE_INTRO);
                // The prompt is shown first, and navigation follows without waiting for it; case 5
                // follows the same pattern for the equalizer.
                ContextUtils.navigate(CoroutineScopes.findNavController(bluetoothFragment), R.id.home_codec_database_fragment);
                return;
            case 5:
                ((DialogHost) bluetoothFragment.alertHelperLazy.getValue()).show(PromptType.EQUALIZER);
                ContextUtils.navigate(CoroutineScopes.findNavController(bluetoothFragment), R.id.home_eq_fragment);
                return;
            case 6:
                // The tag lookup keeps a second switch-device sheet from opening while one is
                // already attached.
                if (bluetoothFragment.getChildFragmentManager().findFragmentByTag("SwitchDeviceBottomSheet") == null) {
                    BluetoothDevice currentDevice = bluetoothFragment.getViewModel().controller.getActiveDevice();
                    // With no active device the address is null, so no item is marked active.
                    String address = currentDevice != null ? currentDevice.getAddress() : null;
                    AppPreferences appSettings2 = AppPreferences.instance;
                    // str2 is the stored preferred device address; it is dereferenced with
                    // length() below, so it must not be null.
                    String str2 = AppPreferences.preferredDevice.getValue();
                    Iterable devices = CollectionsKt.toList((Iterable) bluetoothFragment.getViewModel().state.bondedDevices.getValue());
                    // Each bonded device becomes a DeviceItem with its address, a display name, a
                    // category, and flags for being active and being preferred.
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(devices, 10));
                    Iterator it2 = devices.iterator();
                    while (it2.hasNext()) {
                        BluetoothDevice bluetoothDevice = (BluetoothDevice) it2.next();
                        String address2 = bluetoothDevice.getAddress();
                        String name = bluetoothDevice.getName();
                        // A device without a name shows its address instead.
                        if (name == null) {
                            name = bluetoothDevice.getAddress();
                        }
                        arrayList.add(new DeviceItem(address2, name, AppUtils.toCategory(CodecHelper.deviceLabel(bluetoothDevice)), Equality.areEqual(bluetoothDevice.getAddress(), address), Equality.areEqual(bluetoothDevice.getAddress(), str2)));
                    }
                    // The sheet opens only when at least two devices are bonded; with zero or one
                    // the click does nothing.
                    if (arrayList.size() >= 2) {
                        // An empty preferred address is treated as no preference.
                        if (!(str2.length() > 0)) {
                            str2 = null;
                        }
                        if (str2 != null) {
                            Object obj = null;
                            // Linear search for the preferred address among the bonded items,
                            // where the first match wins.
                            int size = arrayList.size();
                            while (i3 < size) {
                                Object candidate = arrayList.get(i3);
                                i3++;
                                if (((DeviceItem) candidate).address.equals(str2)) {
                                    obj = candidate;
                                    break;
                                }
                            }
                            DeviceItem deviceItem = (DeviceItem) obj;
                            if (deviceItem != null) {
                                str = deviceItem.name;
                            } else {
                                // The preferred device is not bonded, so its saved settings are
                                // searched by MAC for a display name.
                                Iterator it4 = ((Iterable) ((StateFlow) appSettings2.deviceSettings()).getValue()).iterator();
                                Object match = null;
                                while (it4.hasNext()) {
                                    Object next = it4.next();
                                    if (Equality.areEqual(((DeviceCodecSettings) next).mac, str2)) {
                                        match = next;
                                        break;
                                    }
                                }
                                DeviceCodecSettings deviceCodecSettings = (DeviceCodecSettings) match;
                                if (deviceCodecSettings != null) {
                                    String str3 = deviceCodecSettings.name;
                                    // A null or blank saved name is skipped.
                                    if (str3 != null && !StringUtils.isBlank(str3)) {
                                        str = str3;
                                    }
                                }
                                // Example: a preferred address that is neither bonded nor saved
                                // with a name leaves the sheet showing the raw address.
                                if (str == null) {
                                    str = str2;
                                }
                            }
                        }
                        // Handlers built with selectors 2 and 7 become the sheet's selection and
                        // dismiss callbacks.
                        BluetoothActionHandler bluetoothActionHandler = new BluetoothActionHandler(bluetoothFragment, 2);
                        BluetoothFragmentAction bluetoothFragmentAction = new BluetoothFragmentAction(bluetoothFragment, 7);
                        SwitchDeviceSheet switchDeviceSheet = new SwitchDeviceSheet();
                        switchDeviceSheet.devices = arrayList;
                        switchDeviceSheet.defaultDeviceName = str;
                        switchDeviceSheet.selectionHandler = bluetoothActionHandler;
                        switchDeviceSheet.dismissHandler = bluetoothFragmentAction;
                        // The sheet is shown under the same tag the check above looks for, which
                        // is what lets that check detect it.
                        switchDeviceSheet.show(bluetoothFragment.getChildFragmentManager(), "SwitchDeviceBottomSheet");
                    }
                }
                return;
            case 7:
                ContextUtils.navigate(CoroutineScopes.findNavController(bluetoothFragment), R.id.home_battery_stats_fragment);
                return;
            case 8:
                // Case 8 hides the codec-rejected card; 8 is View.GONE.
                bluetoothFragment.requireBinding().codecRejectedCard.setVisibility(8);
                return;
            case 9:
                // Case 9 tries to open the system Bluetooth settings and hides the card whether or
                // not the launch succeeded.
                Context hostContext = bluetoothFragment.requireContext();
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.BLUETOOTH_SETTINGS");
                    hostContext.startActivity(intent);
                } catch (Exception e) {
                    ForwardingLogger forwardingLogger = AppLogs.logger;
                    forwardingLogger.setTag("UTIL");
                    forwardingLogger.error(e, "Bluetooth settings activity launch failed");
                }
                bluetoothFragment.requireBinding().codecRejectedCard.setVisibility(8);
                return;
            case 10:
                // Case 10 opens the same settings screen as case 9 but leaves the card as it is.
                Context hostContext2 = bluetoothFragment.requireContext();
                try {
                    Intent intent2 = new Intent();
                    intent2.setAction("android.settings.BLUETOOTH_SETTINGS");
                    hostContext2.startActivity(intent2);
                    return;
                } catch (Exception e2) {
                    ForwardingLogger forwardingLogger2 = AppLogs.logger;
                    forwardingLogger2.setTag("UTIL");
                    forwardingLogger2.error(e2, "Bluetooth settings activity launch failed");
                    return;
                }
            case 11:
                ContextUtils.navigate(CoroutineScopes.findNavController(bluetoothFragment), R.id.home_latency_fragment);
                return;
            case 12:
                // Opens settings through a navigator on the host activity, with the home card
                // given as the source.
                new SettingsNavigator(bluetoothFragment.requireActivity(), false).open(IdeaSource.HOME_CARD);
                return;
            case 13: {
                // The idea card is hidden at once. The coroutine then runs on the default
                // dispatcher in the fragment's lifecycle scope, so it is cancelled when that scope
                // ends.
                bluetoothFragment.requireBinding().ideaSuggestionCard.setVisibility(8);
                CoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(bluetoothFragment);
                BuildersKt.launch(scope, Dispatchers.getDefault(), CoroutineStart.DEFAULT, new SettingsMigrationCoroutine(2, null, 11));
                return;
            }
            case 14:
                MutableState flow2 = bluetoothFragment.getViewModel().state.requestState;
                Boolean bool = Boolean.TRUE;
                // Action 14 (the pair button) sets the companion-association request to true.
                flow2.setValue(null, bool);
                return;
            case 15:
                // The home screen's mic test card.
                ContextUtils.navigate(CoroutineScopes.findNavController(bluetoothFragment), R.id.home_mic_test_fragment);
                return;
            default:
                ContextUtils.navigate(CoroutineScopes.findNavController(bluetoothFragment), R.id.home_premium_fragment);
                return;
        }
    }
}
