package com.jaltelin.bluetooth_codec_converter.core.inappupdate;

import androidx.appcompat.app.AppCompatActivity;

/**
 * What an UpdateManager is built from: the activity that hosts the update flow and the update
 * type it asks for (AppUpdateType.IMMEDIATE or FLEXIBLE). No update info listener is set.
 */
public final class UpdateConfig {
    public final AppCompatActivity activity;
    public final Object listener;
    public final int mode;

    public UpdateConfig(AppCompatActivity activity, int mode) {
        this.activity = activity;
        this.listener = null;
        this.mode = mode;
    }
}
