/*
 * A Function1 that answers, as a boxed Boolean, whether the given BluetoothDevice has the same
 * address as the stored one, compared through Equality.equalStrings.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import android.bluetooth.BluetoothDevice;

public final class SameAddressPredicate implements Function1 {
  public final int mode;
  public final BluetoothDevice device;

  public SameAddressPredicate(BluetoothDevice device, int mode) {
    this.mode = mode;
    this.device = device;
  }

  @Override
  public final Object invoke(Object obj) {
    int mode = this.mode;
    BluetoothDevice device = this.device;
    // The argument must be a BluetoothDevice, or the cast throws ClassCastException.
    BluetoothDevice p0 = (BluetoothDevice) obj;
    boolean equal;
    // All three branches make the same comparison, so mode does not change the result.
    switch (mode) {
      case 1 -> {
        String address = p0.getAddress();
        equal = Equality.equalStrings(address, device.getAddress());
      }
      case 0 -> {
        String address = p0.getAddress();
        equal = Equality.equalStrings(address, device.getAddress());
      }
      default -> {
        String address = p0.getAddress();
        equal = Equality.equalStrings(address, device.getAddress());
      }
    }
    return Boolean.valueOf(equal);
  }
}
