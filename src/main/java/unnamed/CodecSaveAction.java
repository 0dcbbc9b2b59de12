package unnamed;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The save result of the default codec options sheet: the picked sample rate, bits per sample and
 * channel mode (indices into the lists the sheet was built from, 0 standing for none) become the
 * connected device's saved options. An option with nothing picked keeps its saved value; nothing is
 * stored without saved settings for the device.
 */
public final class CodecSaveAction implements UnaryFunction {
    public final DialogPresenter presenter;
    public final ArrayList sampleRates;
    public final ArrayList bitsPerSampleOptions;
    public final ArrayList channelModes;
    public final int kind;

    public CodecSaveAction(DialogPresenter presenter, ArrayList sampleRates, ArrayList bitsPerSampleOptions,
            ArrayList channelModes, int kind) {
        this.presenter = presenter;
        this.sampleRates = sampleRates;
        this.bitsPerSampleOptions = bitsPerSampleOptions;
        this.channelModes = channelModes;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object o) {
        Bundle result = (Bundle) o;
        PreferenceEntry<List<DeviceCodecSettings>> settings = AppSettings2.instance.getDeviceCodecSettings2();
        BluetoothDevice device = presenter.model.controller.connectedDevice();
        String address = device != null ? device.getAddress() : null;
        DeviceCodecSettings current = null;
        for (DeviceCodecSettings entry : settings.getValue()) {
            if (Equality.areEqual(entry.mac, address)) {
                current = entry;
                break;
            }
        }
        if (current == null) {
            return Unit.INSTANCE;
        }
        // A set bit keeps the saved value: all but sample rate (16), bits per sample (32) and
        // channel mode (64), and those three too when nothing was picked for them.
        int keep = 0x7FFC & ~(16 | 32 | 64);
        int sampleRate = 0;
        int bitsPerSample = 0;
        int channelMode = 0;
        if (result.containsKey("sample_rate")) {
            sampleRate = ((Number) sampleRates.get(result.getInt("sample_rate"))).intValue();
        } else {
            keep |= 16;
        }
        if (result.containsKey("bits_per_sample")) {
            bitsPerSample = ((Number) bitsPerSampleOptions.get(result.getInt("bits_per_sample"))).intValue();
        } else {
            keep |= 32;
        }
        if (result.containsKey("channel_mode")) {
            channelMode = ((Number) channelModes.get(result.getInt("channel_mode"))).intValue();
        } else {
            keep |= 64;
        }
        DeviceCodecSettings updated = DeviceCodecSettings.copy(current, null, null, sampleRate, bitsPerSample, channelMode,
                0L, 0L, null, null, null, 0L, null, null, keep);
        settings.setValue(AppUtilsKt.replaceItem(settings.getValue(), current, updated));
        return Unit.INSTANCE;
    }
}
