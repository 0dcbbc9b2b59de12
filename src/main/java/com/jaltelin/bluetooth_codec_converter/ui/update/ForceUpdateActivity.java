package com.jaltelin.bluetooth_codec_converter.ui.update;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.jaltelin.bluetooth_codec_converter.R;
import com.google.android.material.button.MaterialButton;

import unnamed.Assertions;
import unnamed.AppCompatHost;
import unnamed.BackPressedCallback;
import unnamed.FunctionWrapper;
import unnamed.IsDarkThemeCheck;
import unnamed.Logger2;
import unnamed.LogSink;
import unnamed.RemoteConfigProvider;
import unnamed.ScreenSetup;
import unnamed.StateFlowFactory;
import unnamed.UpdateClickListener;
import unnamed.ViewBinder;

/**
 * Screen shown while the running version is below the remotely configured
 * force-update version.
 */
public final class ForceUpdateActivity extends AppCompatHost {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applied before the layout is inflated so the views pick up the chosen theme.
        ScreenSetup.applyAppTheme(this, null);

        StateFlowFactory.enableEdgeToEdge(this, new FunctionWrapper(new IsDarkThemeCheck(this, (byte) 0)), new FunctionWrapper(new IsDarkThemeCheck(this, (byte) 1)));

        View view = this.getLayoutInflater().inflate(R.layout.activity_force_update, null, false);
        View updateButton = (MaterialButton) ViewBinder.findChildViewById(view, R.id.btn_update);
        if (updateButton != null) {
            this.setContentView((LinearLayout) view);

            // Registered so that back presses do not leave the screen.
            this.getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(true));

            updateButton.setOnClickListener(new UpdateClickListener(this, (byte) 5));
            return;
        }
        Assertions.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.btn_update)));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Close the screen once this build is no longer below the required version.
        if (1126L >= RemoteConfigProvider.getInstance().getLong("force_update_version_33")) {
            LogSink logSink = Logger2.tree;
            logSink.tag("APP");
            logSink.log("Force update no longer required; closing gate");
            this.finish();
        }
    }
}
