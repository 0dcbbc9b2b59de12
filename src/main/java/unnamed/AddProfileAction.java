package unnamed;

import android.os.Build;
import android.widget.Toast;

import com.jaltelin.bluetooth_codec_converter.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The save button of the add-profile sheet: the codec config the sheet showed becomes a new saved
 * profile under the name typed in, with the current media volume when volume profiles are on, and
 * the sheet closes. A blank name, or one a saved profile already has, saves nothing: the user is told
 * (the messages of the profile name check) and the sheet stays open.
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
            Toast.makeText(sheet.requireContext(), R.string.toast_profile_name_not_empty, Toast.LENGTH_SHORT).show();
            return Unit.INSTANCE;
        }
        for (ProfileCodecSettings saved : AppSettings2.instance.getProfileCodecSettings2().getValue()) {
            if (saved.name.equals(name)) {
                Toast.makeText(sheet.requireContext(), R.string.toast_profile_name_exists, Toast.LENGTH_SHORT).show();
                return Unit.INSTANCE;
            }
        }
        Integer volume = AppSettings2.instance.getVolumeProfileEnabled().getValue()
                ? Integer.valueOf(VolumeUtils.getCurrentVolume()) : null;
        ProfileCodecSettings profile = new ProfileCodecSettings(name, codecType, codecName, sampleRate, bitsPerSample,
                channelMode, codecSpecific1, volume, Build.MODEL);
        PreferenceEntry<List<ProfileCodecSettings>> profiles = AppSettings2.instance.getProfileCodecSettings2();
        List<ProfileCodecSettings> updated = new ArrayList<>(profiles.getValue());
        updated.add(profile);
        profiles.setValue(updated);
        // Placed profile widgets reload their rows.
        CommonUtils.broadcastProfileListUpdate(sheet.requireContext());
        sheet.dismiss();
        return Unit.INSTANCE;
    }
}
