package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The save (kind 1) and reset (kind 0) work of the intermediate-codec delay sheet: the connected
 * device's stored settings get the sheet's delay, or the default 1000 ms, as their intermediate
 * execution delay. Nothing is stored without saved settings for the device.
 */
public final class DelayCoroutine implements Function2<Object, Object, Object> {
    public final DelayTimeSheet sheet;
    public final int kind;

    public DelayCoroutine(DelayTimeSheet sheet, Object completion, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        DeviceCodecSettings current = sheet.getSelectedDevice();
        if (current != null) {
            long delay = kind == 0 ? 1000L : sheet.delayMillis;
            // Every field but the intermediate execution delay (bit 4096) is kept from current.
            DeviceCodecSettings updated = DeviceCodecSettings.copy(current, null, null, 0, 0, 0, 0L, 0L, null, null, null,
                    delay, null, null, 0x7FFC & ~4096);
            PreferenceEntry<List<DeviceCodecSettings>> settings = AppSettings2.instance.getDeviceCodecSettings2();
            settings.setValue(AppUtilsKt.replaceItem(settings.getValue(), current, updated));
        }
        return Unit.INSTANCE;
    }
}
