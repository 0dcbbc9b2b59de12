/*
 * Listener for in-app update install states that logs progress and lets the user act through a
 * Snackbar. A downloading status only logs bytes done and total. A failed download logs the error
 * code and offers RETRY, which calls start on the UpdateManager. A finished download offers
 * RESTART, which calls completeUpdate. Every other status is ignored.
 */
package unnamed;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.jaltelin.bluetooth_codec_converter.core.inappupdate.UpdateManager;

public final class UpdateListener implements InstallStateUpdatedListener {
    public final UpdateManager host;

    public UpdateListener(UpdateManager updateHelper) {
        this.host = updateHelper;
    }

    @Override
    public final void onStateUpdate(InstallState state) {
        // The values checked below are 2 for downloading, 5 for failed and 11 for downloaded,
        // matching the log messages in each branch.
        int i = state.installStatus();
        if (i == 2) {
            // The logger is shared, so the tag is set again before every message.
            AppLogs.logger.setTag("APP");
            AppLogs.logger.info("Update downloading (%d of %d bytes)", state.bytesDownloaded(), state.totalBytesToDownload());
            return;
        }
        UpdateManager updateHelper = this.host;
        if (i == 5) {
            ForwardingLogger forwardingLogger = AppLogs.logger;
            forwardingLogger.setTag("APP");
            forwardingLogger.error("Update download FAILED (errorCode=%d)", state.installErrorCode());
            // The Snackbar is attached to the activity's content view, and -2 is Snackbar's
            // indefinite duration, so it stays until the user acts on it or it is dismissed.
            Snackbar snackbar = Snackbar.make(updateHelper.activity.getWindow().getDecorView().findViewById(android.R.id.content),
                    "Unable to download update.", -2);
            // Retrying calls start on the same UpdateManager, so a new download goes through this
            // listener again.
            snackbar.setAction("RETRY", view -> updateHelper.start());
            snackbar.show();
            return;
        }
        if (i == 11) {
            ForwardingLogger forwardingLogger2 = AppLogs.logger;
            forwardingLogger2.setTag("APP");
            forwardingLogger2.info("Update downloaded; prompting user");
            Snackbar snackbar2 = Snackbar.make(updateHelper.activity.getWindow().getDecorView().findViewById(android.R.id.content),
                    "An update has just been downloaded.", -2);
            // Restarting hands control to the app update manager to install the downloaded update.
            snackbar2.setAction("RESTART", view -> updateHelper.appUpdateManager.completeUpdate());
            snackbar2.show();
        }
    }
}
