package com.jaltelin.bluetooth_codec_converter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.jaltelin.bluetooth_codec_converter.R;

import unnamed.AbstractEmitter;
import unnamed.AppComponent;
import unnamed.AppSettings2;
import unnamed.AppUtils;
import unnamed.BaseQuery;
import unnamed.BluetoothController;
import unnamed.DelegatingSupplier;
import unnamed.DeviceActionTask;
import unnamed.as3;
import unnamed.bn3;
import unnamed.dn3;
import unnamed.hz4;
import unnamed.jq1;
import unnamed.vy2;
import unnamed.wy2;

public final class ExternalRequestReceiver extends BroadcastReceiver {

    public static final int DEFAULT_REQUEST_CODE = 0;
    public BluetoothController bluetoothRepository;
    public volatile boolean injected = false;
    public final Object injectLock = new Object();

    /**
     * Both the automation setting and basic Bluetooth permissions are required. A missing
     * permission also shows a toast, while a disabled setting is only logged.
     */
    public static boolean canHandleRequest(Context context) {
        bn3 forwardingLogger;
        if (!((Boolean) ((AbstractEmitter) AppSettings2.INSTANCE.getAutomationAppEnabled()).getValue()).booleanValue()) {
            forwardingLogger = dn3.a;
            forwardingLogger.m("RX/External");
            forwardingLogger.k("Request denied: automation app disabled in settings");
            return false;
        } else if (BaseQuery.hasBasicPermissions(context)) {
            return true;
        } else {
            forwardingLogger = dn3.a;
            forwardingLogger.m("RX/External");
            forwardingLogger.k("Request denied: missing BLE permission");
            Toast.makeText(context, context.getString(R.string.alert_no_bluetooth_permission), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Registers the repository's receivers before a delayed request runs. Any failure is logged
     * and swallowed, so the caller still schedules its request.
     */
    public final void ensureRegistered() {
        Object result;
        try {
            getBluetoothRepository().registerReceivers();
            result = as3.a;
        } catch (Throwable th) {
            result = new vy2(th);
        }
        Throwable exception = wy2.a(result);
        if (exception != null) {
            bn3 forwardingLogger = dn3.a;
            forwardingLogger.m("RX/External");
            forwardingLogger.d(exception, "ensureBluetoothRegistered failed");
        }
    }

    /**
     * Never returns null. If the field is unset, this ends in an exception.
     */
    public final BluetoothController getBluetoothRepository() {
        BluetoothController bluetoothController = this.bluetoothRepository;
        if (bluetoothController == null) {
            jq1.c0("bluetoothRepository");
            throw null;
        }
        return bluetoothController;
    }

    // Resolves the injected dependencies once per receiver instance.
    public final void inject(Context context, Intent intent) {
        if (!injected) {
            synchronized (injectLock) {
                if (!injected) {
                    bluetoothRepository = (BluetoothController) ((AppComponent) hz4.p(context)).bluetoothRepositoryProvider.get();
                    injected = true;
                }
            }
            return;
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        inject(context, intent);
        bn3 forwardingLogger = dn3.a;
        forwardingLogger.m("RX/External");
        forwardingLogger.f("Received external request action=%s", intent.getAction());
        String action = intent.getAction();
        if (action != null) {
            // The hash only picks a case and equals() confirms the action. Actions that match
            // neither case fall through and are ignored.
            switch (action.hashCode()) {
                case -748699006:
                    if (action.equals("com.jaltelin.bluetooth_codec_converter.REQUEST_PROFILE_SWITCH")) {
                        String profileName = intent.getStringExtra("com.jaltelin.bluetooth_codec_converter.extra.PROFILE_NAME");
                        // A request without a profile name is dropped before any permission check
                        // or registration.
                        if (profileName == null) {
                            forwardingLogger.m("RX/External");
                            forwardingLogger.k("PROFILE_SWITCH request without profile name extra");
                            return;
                        } else if (!canHandleRequest(context)) {
                            return;
                        } else {
                            ensureRegistered();
                            // Runs 1500 ms later, after the registration above. onReceive returns
                            // without waiting.
                            AppUtils.postDelayed2(1500, new DeviceActionTask(this, context, profileName, 2));
                            return;
                        }
                    }
                    break;
                case 89613036:
                    if (action.equals("com.jaltelin.bluetooth_codec_converter.REQUEST_AUTO_SWITCH")) {
                        if (!canHandleRequest(context)) {
                            return;
                        }
                        ensureRegistered();
                        // The auto-switch request uses a shorter delay of 1000 ms, also after
                        // registration.
                        AppUtils.postDelayed2(1000, new DelegatingSupplier(this, 21));
                        return;
                    }
                    break;
            }
        }
    }
}
