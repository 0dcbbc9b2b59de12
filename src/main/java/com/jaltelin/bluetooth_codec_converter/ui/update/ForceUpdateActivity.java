/*
 * Keeps the user on a single update screen: back presses are captured, the update button gets an
 * UpdateClickListener, and each resume compares the constant 1126 with AppConfig's force-update
 * version, finishing the activity once 1126 is at least that value.
 */
package com.jaltelin.bluetooth_codec_converter.ui.update;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.appcompat.app.AppCompatActivity;

import com.jaltelin.bluetooth_codec_converter.R;
import com.google.android.material.button.MaterialButton;

import unnamed.ActivitySetup;
import unnamed.AppLogs;
import unnamed.Assertions;
import unnamed.BackPressedCallback;
import unnamed.ForwardingLogger;
import unnamed.IsDarkThemeCheck;
import unnamed.AppConfig;
import unnamed.UpdateClickListener;
import unnamed.ViewBinder;

/**
 * Screen shown while the running version is below the remotely configured
 * force-update version.
 */
public final class ForceUpdateActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is applied before the layout is inflated so that the views pick it up.
        ActivitySetup.applyAppTheme(this, null);

        IsDarkThemeCheck statusCheck = new IsDarkThemeCheck(this, (byte) 0);
        IsDarkThemeCheck navigationCheck = new IsDarkThemeCheck(this, (byte) 1);
        // Both bars get transparent scrims (0, 0), and an IsDarkThemeCheck tells
        // SystemBarStyle.auto whether to treat each bar as dark.
        EdgeToEdge.enable(this, SystemBarStyle.auto(0, 0, resources -> (Boolean) statusCheck.invoke(resources)),
                SystemBarStyle.auto(0, 0, resources -> (Boolean) navigationCheck.invoke(resources)));

        View view = this.getLayoutInflater().inflate(R.layout.activity_force_update, null, false);
        // btn_update is the only required view; without it the activity throws rather than showing
        // a screen with no way to update.
        View updateButton = (MaterialButton) ViewBinder.findChildViewById(view, R.id.btn_update);
        if (updateButton != null) {
            this.setContentView((LinearLayout) view);

            // Registered so that back presses do not leave the screen.
            this.getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(true));

            updateButton.setOnClickListener(new UpdateClickListener(this));
            return;
        }
        Assertions.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.btn_update)));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Close the screen once this build is no longer below the required version.
        if (1126L >= AppConfig.getForceUpdateVersion()) {
            ForwardingLogger logSink = AppLogs.logger;
            logSink.setTag("APP");
            logSink.info("Force update no longer required; closing gate");
            this.finish();
        }
    }
}
