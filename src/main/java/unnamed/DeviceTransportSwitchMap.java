/*
 * Fills a table indexed by DeviceTransport ordinal: A2DP maps to 1, LE_AUDIO to 2, and every other
 * ordinal stays 0.
 */
package unnamed;

import com.jaltelin.bluetooth_codec_converter.domain.model.device.DeviceTransport;

public abstract class DeviceTransportSwitchMap {
  public static final int[] $SwitchMap$com$amrg$bluetooth_codec_converter$domain$model$device$DeviceTransport;

  static {
    int[] map = new int[DeviceTransport.values().length];
    // Each entry has its own try, so a constant that cannot be resolved leaves only that slot at
    // 0.
    try {
      map[DeviceTransport.A2DP.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      map[DeviceTransport.LE_AUDIO.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$amrg$bluetooth_codec_converter$domain$model$device$DeviceTransport = map;
  }
}
