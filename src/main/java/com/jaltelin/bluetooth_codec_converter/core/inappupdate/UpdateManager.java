package com.jaltelin.bluetooth_codec_converter.core.inappupdate;

import android.content.Context;

import androidx.lifecycle.v_2;

import d.o_2;

import callbacks.LifecycleCallback;

import i.q3_2;

import java.util.Objects;

import updates.UpdateConfig;
import updates.InstallStateListener;
import updates.RestartClickListener;
import updates.UpdateInfoHandler;
import updates.UpdateInfoSuccessListener;
import updates.UpdateListener;

import r4.k_2;

import t5.b_2;
import t5.e_2;

/**
 * In-App Update
 */
public final class UpdateManager implements v_2
{
    public final o_2 activity;
    public final UpdateListener listener;
    public final e_2 appUpdateManager;
    public final InstallStateListener installStateUpdatedListener;

    /**
     * config.activity must be non-null, since the lifecycle registration on it runs on every
     * construction.
     */
    public UpdateManager(final UpdateConfig config)
    {
        this.activity = config.activity;
        this.listener = config.listener;

        // The shared update component is built once and reused afterwards
        q3_2 component;
        // Locking on b_2.class lets concurrent constructors build the component at most once, and
        // later instances skip the builder.
        synchronized (b_2.class) {
            if (b_2.a == null) {
                b.a_2 builder = new b.a_2(0);
                Context applicationContext;
                // Falls back to the activity when no application context is returned, so the
                // builder always gets a non-null context.
                builder.b = new y1.c_2((applicationContext = activity.getApplicationContext()) == null ? activity : applicationContext);
                b_2.a = builder.l();
            }
            component = b_2.a;
        }
        // The cast requires component.g to be a u5.c_2 whose result is an e_2; anything else
        // throws ClassCastException.
        this.appUpdateManager = (e_2) ((u5.c_2) component.g).a();

        /**
         * Register
         */
        activity.e.a(new LifecycleCallback(3, this));

        ta.a_2.a(new Object[0]);

        /**
         * Create a listener to track request state updates.
         */
        installStateUpdatedListener = new InstallStateListener(this);
    }

    /**
     * Requests the current update info and hands it to the update handler.
     */
    public final void checkNewAppVersionState()
    {
        Objects.toString(listener);
        ta.a_2.a(new Object[0]);
        appUpdateManager.a().c(k_2.a, new UpdateInfoSuccessListener(0, new UpdateInfoHandler(this, 0)));
    }

    public final void showRestartSnackbar()
    {
        m5.m_2 snackbar =
                m5.m_2.f(
                        activity.getWindow().getDecorView().findViewById(android.R.id.content),
                        "An update has just been downloaded.",
                    /*length=*/ -2);
        snackbar.g("RESTART", new RestartClickListener(this, 0));
        snackbar.h();
    }
}
