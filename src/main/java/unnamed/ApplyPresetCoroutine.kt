/*
 * Two suspend helpers. applyCardPreset finds the entry in a card's app-specific list whose
 * packageName matches the given app. It swaps that entry through replaceItem, saves the rebuilt
 * device list and then runs ProfileLinkCoroutine on the main thread. applyPresetRequest handles a
 * widget broadcast and applies a custom equalizer preset by id once its checks pass.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import com.jaltelin.bluetooth_codec_converter.R
import com.jaltelin.bluetooth_codec_converter.widget.list.EqualizerPresetsWidget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import timber.log.Timber

internal suspend fun applyCardPreset(
    cards: List<AppFlagPair>,
    card: DeviceCodecSettings,
    list: List<DeviceCodecSettings>,
    device: AppInfo,
    sheet: InputSheet,
    context: Context,
    viewModel: BluetoothViewModel,
) {
    // If no entry matches the package, nothing is saved and the profile coroutine is not started.
    val match = cards.firstOrNull { it.packageName == device.packageName } ?: return
    val newList = cards.replaceItem(match, null)
    val updated = card.copy(appsSpecificSettings = newList)
    val devices = list.replaceItem(card, updated)
    AppSettings2.instance.getDeviceCodecSettings2().update(devices)
    withContext(Dispatchers.Main, ProfileLinkCoroutine(sheet, context, device, viewModel, null) as suspend CoroutineScope.() -> Unit)
}

internal suspend fun EqualizerPresetsWidget.applyPresetRequest(
    context: Context,
    presetId: String,
    result: BroadcastReceiver.PendingResult,
) {
    try {
        val equalizerEnabled = EqualizerPrefs.instance.getEqualizerEnabled().value
        if (!equalizerEnabled) {
            EqualizerPresetsWidget.showToast(context, context.getString(R.string.equalizer_widget_toast_eq_disabled))
            return
        }
        val connectedDevice = waitForDevice(1500L)
        if (connectedDevice == null) {
            EqualizerPresetsWidget.showToast(context, context.getString(R.string.toast_no_device_connected))
            return
        }
        val preset = presetRepository.customPresets.value.firstOrNull { it.id == presetId }
        if (preset == null) {
            Timber.tag("UTIL").w("EQ widget: preset id %s not found", presetId)
            return
        }
        // This is set before notifyListChanged so the redrawn list can read it. The finally block
        // clears it again.
        EqualizerPresetsWidget.lastPresetId = presetId
        EqualizerPresetsWidget.notifyListChanged(context)
        presetRepository.applyCustomPreset(presetId)
        presetRepository.notifyChanged()
        EqualizerPresetsWidget.showToast(context, context.getString(R.string.equalizer_widget_toast_applied, preset.name))
    } catch (error: Throwable) {
        Timber.tag("UTIL").e(error, "EQ widget apply crashed")
    } finally {
        // The finally block runs after every early return, error or cancellation. NonCancellable
        // lets the 400 ms delay finish even when cancelled, so result.finish() always releases the
        // broadcast's pending result.
        EqualizerPresetsWidget.lastPresetId = null
        withContext(NonCancellable) { delay(400L) }
        EqualizerPresetsWidget.notifyListChanged(context)
        result.finish()
    }
}
