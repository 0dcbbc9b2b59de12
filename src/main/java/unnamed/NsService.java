package unnamed;

import android.content.Context;

import com.jaltelin.bluetooth_codec_converter.services.AutoSwitchService;
import com.jaltelin.bluetooth_codec_converter.services.BatteryService;
import com.jaltelin.bluetooth_codec_converter.services.EqualizerService;

/**
 * Starts the app's services again (the restart_services action, or devices connecting while the
 * services run only when connected): each service whose setting is on.
 */
public final class NsService {
    public static final NsService instance = new NsService();

    private NsService() {
    }

    public void process(Context context) {
        if (AppPreferences.instance.getAutoSwitch().getValue()) {
            AppServices.startForegroundServiceSafely(context, AutoSwitchService.class);
        }
        if (AppPreferences.instance.getBatteryEnabled().getValue()) {
            AppServices.startForegroundServiceSafely(context, BatteryService.class);
        }
        if (EqualizerPrefs.equalizerServiceEnabled.getValue()) {
            AppServices.startForegroundServiceSafely(context, EqualizerService.class);
        }
    }
}
