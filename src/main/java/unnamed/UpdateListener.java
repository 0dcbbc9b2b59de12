package unnamed;

import com.google.android.play.core.install.zza;

public final class UpdateListener {
    public final UpdateHelper host;

    public UpdateListener(UpdateHelper updateHelper) {
        this.host = updateHelper;
    }

    public final void onStateUpdated(zza state) {
        int i = state.a;
        if (i == 2) {
            Equality.checkNotNullParameter("flexibleUpdateDownloadListener");
            throw null;
        }
        UpdateHelper updateHelper = this.host;
        if (i == 5) {
            ForwardingLogger forwardingLogger = AppLogs.logger;
            forwardingLogger.setTag("APP");
            forwardingLogger.error("Update download FAILED (errorCode=%d)", state.d);
            SnackbarBuilder snackbar = SnackbarBuilder.make(updateHelper.activity.getWindow().getDecorView().findViewById(android.R.id.content),
                    "Unable to download update.", -2);
            snackbar.setAction("RETRY", new UpdateSnackbarAction(updateHelper, 1));
            snackbar.show();
            return;
        }
        if (i == 11) {
            ForwardingLogger forwardingLogger2 = AppLogs.logger;
            forwardingLogger2.setTag("APP");
            forwardingLogger2.info("Update downloaded; prompting user");
            SnackbarBuilder snackbar2 = SnackbarBuilder.make(updateHelper.activity.getWindow().getDecorView().findViewById(android.R.id.content),
                    "An update has just been downloaded.", -2);
            snackbar2.setAction("RESTART", new UpdateSnackbarAction(updateHelper, 0));
            snackbar2.show();
        }
    }
}
