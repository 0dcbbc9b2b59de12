package com.jaltelin.bluetooth_codec_converter.core.inappupdate;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;

import java.util.Objects;

import timber.log.Timber;

import unnamed.UpdateListener;

/**
 * In-App Update
 */
public final class UpdateManager implements DefaultLifecycleObserver
{
    public final AppCompatActivity activity;
    public final Object listener;
    public final int mode;
    public final AppUpdateManager appUpdateManager;
    public final InstallStateUpdatedListener installStateUpdatedListener;

    /**
     * config.activity must be non-null, since the lifecycle registration on it runs on every
     * construction.
     */
    public UpdateManager(final UpdateConfig config)
    {
        this.activity = config.activity;
        this.listener = config.listener;
        this.mode = config.mode;

        Context applicationContext;
        // Falls back to the activity when no application context is returned, so the
        // factory always gets a non-null context.
        this.appUpdateManager = AppUpdateManagerFactory.create((applicationContext = activity.getApplicationContext()) == null ? activity : applicationContext);

        /**
         * Register
         */
        activity.getLifecycle().addObserver(this);

        Timber.Forest.d("UpdateManager created (mode=%d)", mode);

        /**
         * Create a listener to track request state updates.
         */
        installStateUpdatedListener = new UpdateListener(this);
    }

    /**
     * Asks for the update info and, when an update is available and the mode allows it, starts the
     * update flow; a flexible update also registers the install state listener.
     */
    public final void start()
    {
        if (mode == AppUpdateType.FLEXIBLE) {
            appUpdateManager.registerListener(installStateUpdatedListener);
        }
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(TaskExecutors.MAIN_THREAD, new UpdateInfoHandler(this, 1));
    }

    /**
     * Requests the current update info and hands it to the update handler.
     */
    public final void checkNewAppVersionState()
    {
        Timber.Forest.d("checkNewAppVersionState (listener=%s)", Objects.toString(listener));
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(TaskExecutors.MAIN_THREAD, new UpdateInfoHandler(this, 0));
    }

    /** Returning to the screen resumes an update in progress or offers the restart. */
    @Override
    public void onResume(@NonNull LifecycleOwner owner)
    {
        checkNewAppVersionState();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner)
    {
        appUpdateManager.unregisterListener(installStateUpdatedListener);
    }

    public final void showRestartSnackbar()
    {
        Snackbar snackbar =
                Snackbar.make(
                        activity.getWindow().getDecorView().findViewById(android.R.id.content),
                        "An update has just been downloaded.",
                    /*length=*/ -2);
        snackbar.setAction("RESTART", view -> appUpdateManager.completeUpdate());
        snackbar.show();
    }
}
