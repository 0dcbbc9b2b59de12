package unnamed

import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothProfile

/**
 * Receives a profile proxy from the adapter: kind 0 the A2DP proxy for [repository] (a
 * BluetoothA2dpRepository), kind 1 the LE Audio proxy for it (a LeAudioSink). The proxy is stored
 * there, then [callback] brings the codec repository up to date.
 */
class ProfileServiceListener(
    private val repository: Any,
    private val callback: ProfileProxyCallback,
    private val kind: Int,
) : BluetoothProfile.ServiceListener {

    override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
        when (kind) {
            0 -> (repository as BluetoothA2dpRepository).a2dp = proxy as BluetoothA2dp
            else -> (repository as LeAudioSink).profile = proxy
        }
        callback.onConnected(proxy)
    }

    override fun onServiceDisconnected(profile: Int) {
        when (kind) {
            0 -> (repository as BluetoothA2dpRepository).a2dp = null
            else -> (repository as LeAudioSink).profile = null
        }
        callback.onDisconnected()
    }
}
