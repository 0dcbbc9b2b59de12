/*
 * Holds the Bluetooth and billing repositories that screens share, and on construction starts one
 * observer job for each in this view model's scope. It exposes four event streams and a premium
 * state that starts false. Codec changes go to the Bluetooth repository, with unset fields zeroed.
 * Purchase launches pass through a one-second tap throttle kept in a static field. Purchase
 * queries go to the billing client, and their failure outcomes are logged and handed to the same
 * listener that receives query results.
 */
package com.jaltelin.bluetooth_codec_converter.ui.base;

import runtime.Preconditions;
import runtime.Utils;

import lambdas.ViewModelCallback;

import flows.EventStream;
import flows.StateStream;
import flows.Streams;

import billing.BillingDataSource;

import androidx.lifecycle.ViewModel;

import activity.BaseActivity;

import repository.BillingRepository;
import repository.BluetoothRepository;

import com.google.android.gms.internal.measurement.R1_2;

import jobs.BillingObserverJob;
import jobs.BluetoothObserverJob;

import timeouts.TimeoutAction;

import callbacks.ResultCallback;

import billingcore.BillingCallable;
import billingcore.BillingClientCore;
import billingcore.BillingOutcome;
import billingcore.BillingOutcomes;

import scopes.ViewModelScopes;

import hooks.Hooks;

import actions.PurchaseAction;

import listeners.PurchaseQueryListener;

import throttle.ClickThrottle;

public final class SharedViewModel extends ViewModel {
    public final BluetoothRepository bluetoothRepository;
    public final BillingRepository billingRepository;
    public final EventStream codecEvents;
    public final EventStream billingEvents;
    public final EventStream connectionEvents;
    public final EventStream toastEvents;
    public final StateStream premiumState;

    public SharedViewModel(BluetoothRepository bluetoothRepository, BillingRepository billingRepository) {
        Preconditions.checkParameterNotNull("bluetoothRepository", bluetoothRepository);
        Preconditions.checkParameterNotNull("billingRepository", billingRepository);
        this.bluetoothRepository = bluetoothRepository;
        this.billingRepository = billingRepository;
        Utils.launch(ViewModelScopes.scopeOf(this), null, 0, new BluetoothObserverJob(this, null), 3);
        Utils.launch(ViewModelScopes.scopeOf(this), null, 0, new BillingObserverJob(this, null), 3);
        // A static hook, so each new SharedViewModel replaces the callback registered by any
        // earlier instance.
        Hooks.listener = new ViewModelCallback(6, this);
        this.codecEvents = Streams.eventStream(0, 0, 0, 6);
        this.billingEvents = Streams.eventStream(0, 0, 0, 6);
        this.connectionEvents = Streams.eventStream(0, 0, 0, 6);
        this.toastEvents = Streams.eventStream(0, 0, 0, 6);
        // Premium starts as false until something else publishes a different value.
        this.premiumState = Streams.stateStream(Boolean.FALSE);
    }

    /**
     * Bits of mask reset arguments to 0: bit 2 resets sampleRate, bit 4 resets bitsPerSample and
     * bit 8 resets channelMode, while codecType is never reset. For example, mask 6 turns (codec,
     * 48000, 24, 3) into (codec, 0, 0, 3) before the call, which also passes a fixed 0L.
     */
    public static void applyConfig$default(SharedViewModel sharedViewModel, int codecType, int sampleRate, int bitsPerSample, int channelMode, ResultCallback callback, int mask) {
        if ((mask & 2) != 0) {
            sampleRate = 0;
        }
        if ((mask & 4) != 0) {
            bitsPerSample = 0;
        }
        if ((mask & 8) != 0) {
            channelMode = 0;
        }
        sharedViewModel.bluetoothRepository.applyConfig(codecType, sampleRate, bitsPerSample, channelMode, 0L, callback);
    }

    public final void launchPremiumUpgrade(BaseActivity activity) {
        // The action is built on every call but only invoked when the throttle allows it. Taps at
        // 5000 ms and 5600 ms run once, and a tap at 6000 ms runs again.
        PurchaseAction action = new PurchaseAction(this, activity, "premium_upgrade", 2);
        long currentTimeMillis = System.currentTimeMillis();
        // Ignore repeated taps within one second
        if (currentTimeMillis - ClickThrottle.lastClickTime >= 1000L) {
            ClickThrottle.lastClickTime = currentTimeMillis;
            action.invoke();
        }
    }

    public final void queryPurchases() {
        BillingDataSource dataSource = this.billingRepository.dataSource;
        BillingClientCore client = dataSource.billingClient;
        // A client that was never set fails fast through throwUninitialized rather than with a
        // later null dereference.
        if (client == null) {
            Preconditions.throwUninitialized("billingClient");
            throw null;
        }
        PurchaseQueryListener listener = new PurchaseQueryListener(3, dataSource);
        // When disconnected, no query is attempted, and the DISCONNECTED outcome is logged and
        // delivered to the listener right away.
        if (!client.isConnected()) {
            R1_2 reporter = client.reporter;
            BillingOutcome disconnected = BillingOutcomes.DISCONNECTED;
            reporter.F(Utils.billingLogEvent(2, 11, disconnected));
            listener.onResult(disconnected);
        } else if (client.runAsync(new BillingCallable(client, "inapp", listener, 4), 30000L, new TimeoutAction(client, listener, 6), client.mainHandler()) == null) {
            BillingOutcome error = client.currentError();
            client.reporter.F(Utils.billingLogEvent(25, 11, error));
            listener.onResult(error);
        }
    }
}
