/*
 * Reacts to boot and app-update broadcasts by restarting the background services the user has
 * enabled. It first resolves the Bluetooth repository from the application's component. It then
 * reads four settings, logs them, and on Android 14 or later calls AssociationHelper.register. If
 * services must run only while connected on Android 14 or later, it stops there. Otherwise it
 * starts each enabled foreground service: auto-switch, battery and equalizer. On boot only, it
 * first notifies the repository through onDeviceConnected.
 */
package com.jaltelin.bluetooth_codec_converter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaltelin.bluetooth_codec_converter.services.AutoSwitchService;
import com.jaltelin.bluetooth_codec_converter.services.BatteryService;
import com.jaltelin.bluetooth_codec_converter.services.EqualizerService;

import kotlin.jvm.internal.Intrinsics;

import unnamed.AppLogs;
import unnamed.AppServices;
import unnamed.AppSettings2;
import unnamed.AppUtils;
import unnamed.AssociationHelper;
import unnamed.BluetoothCodecRepository;
import unnamed.ComponentOwner;
import unnamed.EqualizerPrefs;
import unnamed.AppComponent;
import unnamed.ForwardingLogger;

public final class BootCompletedReceiver extends BroadcastReceiver {

    /**
     * Set only by inject. Reading it before then goes through the lateinit check below, which
     * throws.
     */
    public BluetoothCodecRepository bluetoothRepository;
    public volatile boolean injected = false;
    public final Object injectLock = new Object();

    // Resolves the injected dependencies once per receiver instance.
    public final void inject(Context context, Intent intent) {
        // The volatile flag plus a second check inside the lock make concurrent calls resolve the
        // repository once. Other threads then see the field already set.
        if (!injected) {
            synchronized (injectLock) {
                if (!injected) {
                    // The application context must implement ComponentOwner and its component must
                    // be an AppComponent, or these casts throw ClassCastException.
                    bluetoothRepository = (BluetoothCodecRepository) ((AppComponent) ((ComponentOwner) context.getApplicationContext()).component()).bluetoothRepositoryProvider.get();
                    injected = true;
                }
            }
            return;
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action;
        ForwardingLogger forwardingLogger;
        inject(context, intent);
        // With a null intent or action nothing happens, although injection has already run.
        if (intent == null || (action = intent.getAction()) == null) {
            return;
        }
        // Matches BOOT_COMPLETED or MY_PACKAGE_REPLACED.
        int hashCode = action.hashCode();
        // The hash is compared first so unrelated actions skip equals. The equals call still
        // guards against a hash collision.
        if (hashCode != 798292259
                ? hashCode == 1737074039 && action.equals("android.intent.action.MY_PACKAGE_REPLACED")
                : action.equals("android.intent.action.BOOT_COMPLETED")) {
            boolean startAutoSwitchService = AppSettings2.INSTANCE.getBackgroundService2().getValue().booleanValue();
            boolean startBatteryService = AppSettings2.INSTANCE.getBatteryService2().getValue().booleanValue();
            boolean startEqualizerService = EqualizerPrefs.INSTANCE.getEnabled().getValue().booleanValue();
            boolean runServicesOnlyWhenConnected = AppSettings2.INSTANCE.getRunServicesOnlyWhenConnected2().getValue().booleanValue();
            forwardingLogger = AppLogs.logger;
            forwardingLogger.setTag("RX/Boot");
            forwardingLogger.info("Boot/replace received (action=%s) auto=%s battery=%s eq=%s onlyWhenConnected=%s", intent.getAction(), Boolean.valueOf(startAutoSwitchService), Boolean.valueOf(startBatteryService), Boolean.valueOf(startEqualizerService), Boolean.valueOf(runServicesOnlyWhenConnected));
            // On Android 14 or later this runs on every boot or update, even when no service gets
            // started afterwards: the companion devices' presence is observed again.
            if (AppUtils.isAndroid14OrLater()) {
                AssociationHelper.register();
            }
            // On Android 14 or later with the only-when-connected setting on, no service is
            // started from here.
            if (AppUtils.isAndroid14OrLater() && runServicesOnlyWhenConnected) {
                return;
            }
            if (startAutoSwitchService) {
                // Only BOOT_COMPLETED calls onDeviceConnected(true) before the service starts.
                // MY_PACKAGE_REPLACED goes straight to the start.
                if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.BOOT_COMPLETED")) {
                    BluetoothCodecRepository bluetoothController = this.bluetoothRepository;
                    if (bluetoothController == null) {
                        // The Kotlin lateinit check always throws, so the throw null below it is
                        // never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("bluetoothRepository");
                        throw null;
                    }
                    bluetoothController.onDeviceConnected(true);
                }
                // Each enabled service starts on its own flag. Battery and equalizer do not depend
                // on auto-switch being on.
                AppServices.startForegroundServiceSafely(context, AutoSwitchService.class);
            }
            if (startBatteryService) {
                AppServices.startForegroundServiceSafely(context, BatteryService.class);
            }
            if (startEqualizerService) {
                AppServices.startForegroundServiceSafely(context, EqualizerService.class);
                return;
            }
            return;
        }
    }
}
