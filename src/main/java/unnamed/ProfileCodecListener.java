package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The buttons of the profile-select sheet: kinds 0 and 2 save the chosen profile as the connected
 * device's apps-fallback (0) or intermediate (2) profile, kinds 1 and 3 clear it. The sheet's mode
 * already says which profile it edits. Nothing is written when the device has no saved settings.
 */
public final class ProfileCodecListener implements Supplier {
    public final ProfileSelectFragment fragment;
    public final int kind;

    public ProfileCodecListener(ProfileSelectFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        var card = fragment.findConnectedProfile();
        if (card != null) {
            var updated = fragment.withSelectedProfile(card, kind % 2 == 0 ? fragment.selectedProfile : null);
            PreferenceEntry entry = AppSettings.instance.getDeviceCodecSettings2();
            List saved = new ArrayList((List) entry.getValue());
            int index = saved.indexOf(card);
            if (index >= 0) {
                saved.set(index, updated);
                entry.setValue(saved);
            }
        }
        return Unit.INSTANCE;
    }
}
