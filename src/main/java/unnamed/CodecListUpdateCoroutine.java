package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The save (kind 1) and turn-off (kind 0) work of the volume control sheet: the connected device's
 * stored settings get the sheet's volume, or none, so no volume is applied on connect. Nothing is
 * stored without saved settings for the device.
 */
public final class CodecListUpdateCoroutine implements Function2<Object, Object, Object> {
    public final VolumeControlSheet sheet;
    public final int kind;

    public CodecListUpdateCoroutine(VolumeControlSheet sheet, Object completion, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        DeviceCodecSettings current = sheet.findConfigForDevice();
        if (current != null) {
            Integer volume = kind == 0 ? null : Integer.valueOf(sheet.volume);
            // Every field but the volume (bit 512) is kept from current.
            DeviceCodecSettings updated = DeviceCodecSettings.copy(current, null, null, 0, 0, 0, 0L, 0L, volume, null, null,
                    0L, null, null, 0x7FFC & ~512);
            PreferenceEntry<List<DeviceCodecSettings>> settings = AppSettings2.instance.deviceSettings();
            settings.setValue(AppUtilsKt.replaceItem(settings.getValue(), current, updated));
        }
        return Unit.INSTANCE;
    }
}
