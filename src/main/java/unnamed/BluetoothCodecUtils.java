package unnamed;

import android.content.Intent;

import com.jaltelin.bluetooth_codec_converter.services.AutoSwitchService;

/** Starting and stopping the auto-switch service's checkers from the settings switches. */
public final class BluetoothCodecUtils {
    private BluetoothCodecUtils() {
    }

    /**
     * Starts the auto-switch service in the foreground unless it already runs (serviceRunning: the
     * background-service switch is on).
     */
    public static void startAutoSwitchServiceIfNeeded(ServiceScope scope, DialogPresenter presenter, AutoSwitchSession session,
                                                      BluetoothViewModel viewModel, boolean serviceRunning) {
        if (!serviceRunning) {
            AppServices.startForegroundServiceSafely(session.context, AutoSwitchService.class);
        }
    }

    /** Hands the service one of its actions (start or stop a checker). */
    public static void startAutoSwitchAction(AutoSwitchSession session, String action) {
        session.context.startService(new Intent(session.context, AutoSwitchService.class).setAction(action));
    }

    /**
     * Stops the whole service when nothing else needs it (the background-service switch and both
     * checkers off); otherwise stops only the one checker.
     */
    public static void stopServiceIfUnused(AutoSwitchSession session, ServiceScope scope, StopActionImpl stopChecker) {
        boolean otherChecker = stopChecker.kind == 11 ? AppPreferences.foregroundCheckerEnabled.getValue()
                : AppPreferences.sourceSampleCheckerEnabled.getValue();
        if (AppPreferences.backgroundService.getValue() || otherChecker) {
            stopChecker.run();
        } else {
            AppServices.stopServiceIfRunning(session.context, AutoSwitchService.class);
        }
    }
}
