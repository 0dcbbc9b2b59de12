package unnamed

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import com.jaltelin.bluetooth_codec_converter.BaseApplication
import com.jaltelin.bluetooth_codec_converter.services.AutoSwitchService
import com.jaltelin.bluetooth_codec_converter.services.CompanionDevicePresenceService
import com.jaltelin.bluetooth_codec_converter.ui.apps.AppsFragment
import com.jaltelin.bluetooth_codec_converter.ui.settings.SettingsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Runs one of several tasks picked by kind, with captured as that task's input. Each branch casts
 * captured to its own type, so a kind paired with the wrong object throws ClassCastException.
 * Kinds 10, 11 and 12 are the ones the app creates; the others are in BluetoothTaskContinuation.kt (the first commit's file, left out).
 */
class BluetoothTaskContinuation(
    private val kind: Int,
    private val captured: Any,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (kind) {
            10 -> {
                val fragment = captured as CodecSelectDialog
                val device = fragment.viewModel.repository.connectedDevice()
                // With no connected device the address is empty, so the lookup below matches only
                // a profile saved with an empty address.
                val address = device?.address ?: ""
                val sameDevice = fragment.viewModel.repository.connectedDevice()
                val name = sameDevice?.name ?: ""
                val codecNames = fragment.viewModel.state.codecNames
                // A codec missing from the map is saved with an empty codec name.
                val codecName = codecNames[fragment.selectedCodec] ?: ""
                val profiles = AppSettings2.instance.deviceCodecSettings2.value
                var match: DeviceCodecSettings? = null
                for (item in profiles) {
                    if (item.mac == address) {
                        match = item
                        break
                    }
                }
                val existing = match
                // A matching profile keeps its other fields and only takes the new codec and name.
                // Without a match, a new profile is built from the connected device.
                val updated = if (existing != null) {
                    existing.copy(defaultCodec = fragment.selectedCodec, defaultCodecName = codecName)
                } else {
                    DeviceCodecSettings(address, name, fragment.selectedCodec, codecName, 0)
                }
                val updatedProfiles = profiles.replaceItem(existing, updated)
                AppSettings2.instance.deviceCodecSettings2.set(updatedProfiles)
                return Unit
            }
            11 -> {
                val service = captured as CompanionDevicePresenceService
                // The repository re-reads the active device only while auto-switch is on. The refresh below
                // runs in both cases.
                if (AppSettings2.instance.autoSwitchEnabled().get() as Boolean) {
                    val repository = service.repository
                    repository.onA2dpActive(false)
                }
                val applicationContext = service.applicationContext
                AppServices.instance.refresh(applicationContext)
                return Unit
            }
            else -> {
                val target = captured as String
                AppSettings2.instance.autoSwitchTarget().set(target)
                // The target is stored even when empty, but only a non-empty target turns
                // auto-switch on. An empty target leaves the enabled flag unchanged.
                if (target.length <= 0) return Unit
                AppSettings2.instance.autoSwitchEnabled().set(true)
                return Unit
            }
        }
    }
}
