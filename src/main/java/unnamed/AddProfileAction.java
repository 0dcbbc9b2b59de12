package unnamed;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The save button of the add-profile sheet: the codec config the sheet showed becomes a new saved
 * profile under the name typed in, with the current media volume when volume profiles are on, and
 * the sheet closes. A blank name saves nothing and leaves the sheet open.
 */
public final class AddProfileAction implements Function0<Unit> {
    public final AddProfileSheet sheet;
    public final int codecType;
    public final String codecName;
    public final int sampleRate;
    public final int bitsPerSample;
    public final int channelMode;
    public final long codecSpecific1;

    public AddProfileAction(AddProfileSheet sheet, int codecType, String codecName, int sampleRate, int bitsPerSample,
            int channelMode, long codecSpecific1) {
        this.sheet = sheet;
        this.codecType = codecType;
        this.codecName = codecName;
        this.sampleRate = sampleRate;
        this.bitsPerSample = bitsPerSample;
        this.channelMode = channelMode;
        this.codecSpecific1 = codecSpecific1;
    }

    @Override
    public Unit invoke() {
        String name = sheet.binding.etProfileName.getText().toString().trim();
        if (name.isEmpty()) {
            return Unit.INSTANCE;
        }
        Integer volume = AppSettings2.instance.getVolumeProfileEnabled().getValue()
                ? Integer.valueOf(VolumeUtils.getCurrentVolume()) : null;
        ProfileCodecSettings profile = new ProfileCodecSettings(name, codecType, codecName, sampleRate, bitsPerSample,
                channelMode, codecSpecific1, volume, Build.MODEL);
        PreferenceEntry<List<ProfileCodecSettings>> profiles = AppSettings2.instance.getProfileCodecSettings2();
        List<ProfileCodecSettings> updated = new ArrayList<>(profiles.getValue());
        updated.add(profile);
        profiles.setValue(updated);
        sheet.dismiss();
        return Unit.INSTANCE;
    }
}
