package unnamed

import android.bluetooth.BluetoothProfile
import kotlinx.coroutines.launch

/**
 * What the codec repository does when a profile proxy comes or goes (kind 0 A2DP, 1 LE Audio):
 * the devices the proxy reports connected are read into the profile's device set, the transport is
 * seeded for a cold start and applied, so the screens see the headset that is already connected.
 */
class ProfileProxyCallback(
    private val repository: BluetoothCodecRepository,
    private val kind: Int,
) {
    fun onConnected(proxy: BluetoothProfile) {
        repository.scope.launch {
            val devices = proxy.connectedDevices
            if (kind == 0) {
                val a2dp = repository.a2dpRepo
                a2dp.clearDevices()
                for (device in devices) a2dp.addDevice(device)
                a2dp.queryActiveDevice()?.let { a2dp.setActiveDevice(it) }
                a2dp.lastRefreshTime = 0L
            } else {
                val le = repository.leAudioRepo
                le.clearDevices()
                for (device in devices) le.addDevice(device)
            }
            repository.seedColdStartTransport()
            repository.applyTransport(false)
        }
    }

    fun onDisconnected() {
        repository.scope.launch {
            if (kind == 0) repository.a2dpRepo.clearDevices() else repository.leAudioRepo.clearDevices()
            repository.applyTransport(false)
        }
    }
}
