/*
 * Handles broadcast requests from automation apps to switch to a named profile or to run an
 * automatic switch. Each request is checked against the automation setting and basic Bluetooth
 * permissions. The repository's receivers are then registered and the work is posted with a delay:
 * 1500 for a profile switch, 1000 for an auto switch. The repository is resolved lazily from the
 * application's component before any action is read.
 */
package com.jaltelin.bluetooth_codec_converter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.jaltelin.bluetooth_codec_converter.R;

import kotlin.jvm.internal.Intrinsics;

import unnamed.AppComponent;
import unnamed.AppLogs;
import unnamed.AppSettings2;
import unnamed.AppUtils;
import unnamed.BaseQuery;
import unnamed.BluetoothCodecRepository;
import unnamed.ComponentOwner;
import unnamed.DelegatingSupplier;
import unnamed.DeviceActionTask;
import unnamed.ForwardingLogger;

public final class ExternalRequestReceiver extends BroadcastReceiver {

    public static final int DEFAULT_REQUEST_CODE = 0;
    public BluetoothCodecRepository bluetoothRepository;
    public volatile boolean injected = false;
    public final Object injectLock = new Object();

    /**
     * Returns false when automation is off in settings or basic permissions are missing. The
     * setting is checked first, so a disabled setting never shows the toast. Only the
     * missing-permission case shows a short toast.
     */
    public static boolean canHandleRequest(Context context) {
        ForwardingLogger forwardingLogger;
        if (!AppSettings2.INSTANCE.getAutomationAppEnabled().getValue().booleanValue()) {
            forwardingLogger = AppLogs.logger;
            forwardingLogger.setTag("RX/External");
            forwardingLogger.warn("Request denied: automation app disabled in settings");
            return false;
        } else if (BaseQuery.hasBasicPermissions(context)) {
            return true;
        } else {
            forwardingLogger = AppLogs.logger;
            forwardingLogger.setTag("RX/External");
            forwardingLogger.warn("Request denied: missing BLE permission");
            Toast.makeText(context, context.getString(R.string.alert_no_bluetooth_permission), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Any throwable from registerReceivers is logged and swallowed, including the lateinit failure
     * from an unset repository. The caller still posts its delayed task afterwards.
     */
    public final void ensureRegistered() {
        Throwable exception = null;
        try {
            getBluetoothRepository().registerReceivers();
        } catch (Throwable th) {
            exception = th;
        }
        if (exception != null) {
            ForwardingLogger forwardingLogger = AppLogs.logger;
            forwardingLogger.setTag("RX/External");
            forwardingLogger.error(exception, "ensureBluetoothRegistered failed");
        }
    }

    /**
     * Lateinit-style getter: it never returns null and throws if inject has not yet set the field.
     */
    public final BluetoothCodecRepository getBluetoothRepository() {
        BluetoothCodecRepository bluetoothController = this.bluetoothRepository;
        if (bluetoothController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bluetoothRepository");
            throw null;
        }
        return bluetoothController;
    }

    // Resolves the injected dependencies once per receiver instance.
    public final void inject(Context context, Intent intent) {
        if (!injected) {
            synchronized (injectLock) {
                if (!injected) {
                    // The application context must implement ComponentOwner with an AppComponent
                    // component, or these casts throw ClassCastException.
                    bluetoothRepository = (BluetoothCodecRepository) ((AppComponent) ((ComponentOwner) context.getApplicationContext()).component()).bluetoothRepositoryProvider.get();
                    injected = true;
                }
            }
            return;
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        inject(context, intent);
        ForwardingLogger forwardingLogger = AppLogs.logger;
        forwardingLogger.setTag("RX/External");
        forwardingLogger.info("Received external request action=%s", intent.getAction());
        String action = intent.getAction();
        if (action != null) {
            // Matches on the hash, then confirms with equals. Any other action, or a null action,
            // ends here after the log line.
            switch (action.hashCode()) {
                case 765068312:
                    if (action.equals("com.jaltelin.bluetooth_codec_converter.REQUEST_PROFILE_SWITCH")) {
                        String profileName = intent.getStringExtra("com.jaltelin.bluetooth_codec_converter.extra.PROFILE_NAME");
                        // A missing profile name is rejected before the setting and permission
                        // checks, so no toast is shown for it.
                        if (profileName == null) {
                            forwardingLogger.setTag("RX/External");
                            forwardingLogger.warn("PROFILE_SWITCH request without profile name extra");
                            return;
                        } else if (!canHandleRequest(context)) {
                            return;
                        } else {
                            ensureRegistered();
                            // The task captures this receiver, the context and the profile name,
                            // and runs after the 1500 delay once the receivers are registered.
                            AppUtils.postDelayed2(1500, new DeviceActionTask(this, context, profileName, 2));
                            return;
                        }
                    }
                    break;
                case -24086250:
                    if (action.equals("com.jaltelin.bluetooth_codec_converter.REQUEST_AUTO_SWITCH")) {
                        // Unlike the profile switch, this request needs no extra, so it goes
                        // straight to the setting and permission checks.
                        if (!canHandleRequest(context)) {
                            return;
                        }
                        ensureRegistered();
                        // Posted with a 1000 delay, shorter than the profile switch's 1500, once
                        // the receivers are registered.
                        AppUtils.postDelayed2(1000, new DelegatingSupplier(this, 21));
                        return;
                    }
                    break;
            }
        }
    }
}
