package unnamed

import android.bluetooth.BluetoothDevice

/** Whether a device is paired (bonded) with the phone; on SDK 36 the codec API needs it. */
object BondChecker {
    @JvmStatic
    fun isBonded(device: BluetoothDevice?): Boolean = device?.bondState == BluetoothDevice.BOND_BONDED
}
