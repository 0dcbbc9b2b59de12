package unnamed

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The headset's settings with [links] as its app links, saved in place of the entry with the same
 * address (or added when the headset has no entry yet).
 */
private fun saveAppLinks(devices: List<DeviceCodecSettings>, device: DeviceCodecSettings, links: List<AppFlagPair>) {
    val updated = device.copy(appsSpecificSettings = links)
    val saved = if (devices.any { it.mac == device.mac }) {
        devices.map { if (it.mac == device.mac) updated else it }
    } else {
        devices + updated
    }
    AppSettings2.instance.getDeviceCodecSettings2().value = saved
}

/**
 * The apply button of the link-app sheet: the app ([app]) is linked on the headset ([device]) to
 * the profile picked in the sheet ("profiles", an index into [profiles]), with the execution delay
 * as ticked ("is_delay"); an earlier link of the same app is replaced. Then, on the main thread,
 * ProfileLinkCoroutine tells the user by toast and closes the sheet.
 */
class ApplyAppLinkAction(
    private val profiles: List<ProfileCodecSettings>,
    private val app: AppInfo,
    private val links: List<AppFlagPair>,
    private val device: DeviceCodecSettings,
    private val devices: List<DeviceCodecSettings>,
    private val context: Context,
    private val sheet: InputSheet,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        val bundle = result as Bundle
        val profile = profiles.getOrNull(bundle.getInt("profiles", -1)) ?: return
        val delay = bundle.getBoolean("is_delay", true)
        val updated = links.filterNot { it.packageName == app.packageName } +
            AppFlagPair(app.packageName, profile.name, delay)
        saveAppLinks(devices, device, updated)
        sheet.lifecycleScope.launch(block = ProfileLinkCoroutine(context, profile, app, sheet, null) as suspend CoroutineScope.() -> Unit)
    }
}

/**
 * The reset button of the link-app sheet: the first commit's applyCardPreset removes the app's link
 * on the headset (so the headset's fallback profile applies to it again) and reopens the sheet.
 */
class ResetAppLinkAction(
    private val links: List<AppFlagPair>,
    private val device: DeviceCodecSettings,
    private val devices: List<DeviceCodecSettings>,
    private val app: AppInfo,
    private val sheet: InputSheet,
    private val context: Context,
    private val viewModel: BluetoothViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch(Dispatchers.IO) { applyCardPreset(links, device, devices, app, sheet, context, viewModel) }
    }
}
