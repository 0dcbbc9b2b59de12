package unnamed

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import java.lang.reflect.Method

/**
 * The LE Audio proxy's group calls (BluetoothLeAudio.getGroupId and getConnectedGroupLeadDevice),
 * looked up by reflection on the proxy the adapter handed over; null where the stack lacks one.
 */
object LeAudioMethods {
    @Volatile @JvmField var getGroupIdMethod: Method? = null
    @Volatile @JvmField var getGroupLeadMethod: Method? = null
    @JvmField val loader = Loader()

    class Loader {
        @Volatile private var loaded = false

        /** Looks the two methods up on the proxy's class once. */
        fun ensureLoaded(profile: BluetoothProfile) {
            if (loaded) return
            synchronized(this) {
                if (loaded) return
                val type = profile.javaClass
                getGroupIdMethod = runCatching { type.getMethod("getGroupId", BluetoothDevice::class.java) }.getOrNull()
                getGroupLeadMethod = runCatching {
                    type.getMethod("getConnectedGroupLeadDevice", Int::class.javaPrimitiveType)
                }.getOrNull()
                loaded = true
            }
        }
    }
}
