package com.jaltelin.bluetooth_codec_converter.core.inappupdate;

import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import timber.log.Timber;

/**
 * Acts on the update info the store returns. Kind 0 continues: an immediate update already in
 * progress is resumed, a downloaded flexible update offers the restart. Kind 1 starts: an available
 * update that the manager's mode allows opens the store's update flow.
 */
public final class UpdateInfoHandler implements OnSuccessListener<AppUpdateInfo> {
    public static final int REQUEST_CODE = 781;

    public final UpdateManager manager;
    public final int kind;

    public UpdateInfoHandler(UpdateManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        if (kind == 0) {
            if (manager.mode == AppUpdateType.IMMEDIATE) {
                if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    startFlow(info);
                }
            } else if (info.installStatus() == InstallStatus.DOWNLOADED) {
                manager.showRestartSnackbar();
            }
            return;
        }
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && info.isUpdateTypeAllowed(manager.mode)) {
            startFlow(info);
        }
    }

    private void startFlow(AppUpdateInfo info) {
        try {
            manager.appUpdateManager.startUpdateFlowForResult(info, manager.activity,
                    AppUpdateOptions.defaultOptions(manager.mode), REQUEST_CODE);
        } catch (IntentSender.SendIntentException e) {
            Timber.Forest.e(e, "Update flow could not start");
        }
    }
}
