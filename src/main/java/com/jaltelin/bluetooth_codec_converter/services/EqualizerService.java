/*
 * Runs the equalizer as a foreground service. onCreate injects the controller, the Bluetooth
 * repository and the application scope, posts a foreground notification and starts the audio
 * engine, then stops again if the engine reports no effects support. Otherwise it registers an
 * output-device callback, observes the Bluetooth connection and launches lifecycle coroutines.
 * updateNotification rewrites the shared notificationBuilder and reposts it under id 102.
 * killService, guarded by serviceKilled so it runs once, tears down monitors, session tracking and
 * effects, then stops the service; onDestroy tears down only if killService has not already done
 * so.
 */
package com.jaltelin.bluetooth_codec_converter.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.navigation.NavDeepLinkBuilder;

import com.jaltelin.bluetooth_codec_converter.R;

import java.util.ArrayList;

import unnamed.AnalyticsHolder2;
import unnamed.AppComponent;
import unnamed.AppLogs;
import unnamed.AppSettings2;
import unnamed.AppUtils;
import unnamed.AudioFocusController;
import unnamed.AudioMonitorState;
import unnamed.BaseQuery;
import unnamed.BaseService;
import unnamed.BluetoothCodecRepository;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.NonCancellable;
import unnamed.ClockSource;
import unnamed.CollectionOps;
import unnamed.ColorResolver;
import unnamed.CoroutineLauncher;
import unnamed.CoroutineScopeFactory;
import unnamed.DeviceEqualizerSettings;
import unnamed.DispatcherHolder;
import unnamed.Equality;
import unnamed.EqualizerCallbacks;
import unnamed.EqualizerCoroutine;
import unnamed.EqualizerController;
import kotlin.collections.SetsKt;
import unnamed.IoDispatcher;
import unnamed.LifecycleFlows;
import unnamed.LocaleHelper;
import unnamed.MiscAdapter;
import unnamed.NotificationBuilder;
import unnamed.OutputDeviceCallback;
import unnamed.RepositoryTask;
import unnamed.ServiceComponentManager;
import unnamed.SettingsMigrationCoroutine;
import dagger.hilt.internal.GeneratedComponentManager;

public final class EqualizerService extends BaseService implements GeneratedComponentManager<Object> {

    /** Names this service where a permission request waits for it (SharedActivity). */
    public static final String TAG = "SVC/Equalizer";
    /**
     * Monitor for the double-checked creation of componentManager in generatedComponent.
     */
    public final Object lock = new Object();
    public static final MiscAdapter DEFAULT_CAPACITY = new MiscAdapter(20);
    /**
     * Volatile so the double-checked read in generatedComponent sees a fully constructed manager
     * from any thread.
     */
    public volatile ServiceComponentManager componentManager;
    /**
     * Keeps injectDependencies from fetching the providers a second time.
     */
    public boolean injected = false;

    public EqualizerController repository;
    public BluetoothCodecRepository bluetoothRepository;
    public CoroutineScope applicationScope;

    public Job pendingJob;
    /**
     * Set only by killService; afterwards updateNotification does nothing and onDestroy skips
     * teardown, which has already run.
     */
    public boolean serviceKilled;
    /**
     * Read by updateNotification; while null the notification carries no text.
     */
    public DeviceEqualizerSettings preset;
    /**
     * Title resource used when updateNotification is called with streamOnly false; a null value
     * gives a null title.
     */
    public Integer titleResId;


    /**
     * Every caller here casts getValue to NotificationManager.
     */
    public final AnalyticsHolder2 notificationManager$delegate = new AnalyticsHolder2(new EqualizerCallbacks(this, 2));
    /**
     * Built once in onCreate; updateNotification only swaps its title, text and style, so the
     * icon, actions and content intent set there persist.
     */
    public NotificationBuilder notificationBuilder;

    /**
     * Every caller here casts getValue to AudioMonitorState; onCreate registers its device
     * callback and teardown clears it.
     */
    public final AnalyticsHolder2 audioDeviceMonitor$delegate = new AnalyticsHolder2(new EqualizerCallbacks(this, 3));
    /**
     * Cast to AudioFocusController by stopSessionTracking.
     */
    public final AnalyticsHolder2 sessionTracker$delegate = new AnalyticsHolder2(new EqualizerCallbacks(this, 4));

    @Override
    public final void onCreate() {
        // Must run first: it fills the repository fields read below and also performs the base
        // class onCreate.
        injectDependencies();
        AppLogs.TREE.setTag("APP");
        AppLogs.TREE.info("EqualizerService onCreate");

        // Deep link into the home screen with action=equalizer, used as the notification's content
        // intent: androidx NavDeepLinkBuilder takes the first Activity of this context (else the
        // launcher intent), builds the graph's back stack to bluetooth_fragment and makes the
        // PendingIntent with FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE, its request code from the args.
        Bundle bundle = new Bundle();
        bundle.putString("action", "equalizer");
        PendingIntent destinationPendingIntent = new NavDeepLinkBuilder(this)
                .setGraph(R.navigation.bluetooth_nav_graph)
                .setDestination(R.id.bluetooth_fragment)
                .setArguments(bundle)
                .createPendingIntent();

        // The channel id must match the channel created below, or posting fails on Android 8 and
        // later.
        NotificationBuilder builder = new NotificationBuilder(this, "foreground_equalizer");
        builder.priority = 2;
        builder.notification.icon = R.drawable.ic_equalizer;
        builder.category = "service";
        builder.color = ColorResolver.resolveColor(this, R.color.color_theme);
        builder.silent = true;
        builder.contentIntent = destinationPendingIntent;
        Intent equalizerIntent = new Intent(this, EqualizerService.class);
        equalizerIntent.setAction("stop_equalizer_foreground_Service");

        // The request code is fixed, so FLAG_UPDATE_CURRENT reuses one PendingIntent;
        // onStartCommand recognises its action and calls killService.
        PendingIntent pendingIntent = PendingIntent.getService(this, 302, equalizerIntent, PendingIntent.FLAG_UPDATE_CURRENT
                | PendingIntent.FLAG_IMMUTABLE);
        builder.addAction(0, pendingIntent, getString(R.string.service_stop));
        builder.foregroundServiceBehavior = 1;
        notificationBuilder = builder;


        AppLogs.TREE.setTag("APP");
        AppLogs.TREE.info("EqualizerService startForeground");

        NotificationManager nm = (NotificationManager) notificationManager$delegate.getValue();

        // Creating a channel that already exists is accepted by the platform, so repeating this on
        // every onCreate is harmless.
        NotificationChannel chan = new NotificationChannel(
                "foreground_equalizer", "BCC Equalizer", NotificationManager.IMPORTANCE_LOW);
        nm.createNotificationChannel(chan);
        try {
            // With the custom flow, or below Android 13, the editable builder is posted under id
            // 102, the id updateNotification reposts to. Otherwise a fixed notification goes under
            // 456322, and later updates to 102 appear as a separate notification.
            if (AppSettings2.instance.getUseCustomForegroundFlow().getValue() || !AppUtils.isAndroid13OrLater()) {
                NotificationBuilder currentBuilder = this.notificationBuilder;
                if (currentBuilder == null) {
                    Equality.throwUninitializedProperty("notificationBuilder");
                    throw null;
                }
                AppUtils.startForegroundCompat(this, 102, currentBuilder.build());
            } else {
                AppUtils.startForegroundCompat(this, 456322, buildForegroundNotification());
            }
        } catch (Exception e) {
            AppLogs.TREE.setTag("APP");
            AppLogs.TREE.error(e, "EqualizerService startForeground failed");
            killService();
            return;
        }


        EqualizerController repo = getRepository();
        // The engine must be initialised before getEngineInfo is consulted below.
        repo.initEngine();
        CoroutineDispatcher dispatcher = DispatcherHolder.DEFAULT;
        // Launched on a freshly created IO scope, so the task is not cancelled when the service's
        // lifecycle ends.
        CoroutineLauncher.launch(CoroutineScopeFactory.create(IoDispatcher.INSTANCE), null, null, new RepositoryTask(repo, null, 1), 3);

        // Without effect support there is nothing to run; killService tears down and stops the
        // service.
        if (!getRepository().getEngineInfo().usesEffects) {
            AppLogs.TREE.setTag("APP");
            AppLogs.TREE.warn("EqualizerService: core equalizer not supported on this device");
            Toast.makeText(getApplicationContext(), getString(R.string.toast_equalizer_not_supported), Toast.LENGTH_SHORT).show();
            killService();
            return;
        }

        AppLogs.TREE.setTag("APP");
        AppLogs.TREE.info("EqualizerService init OK (core supported)");

        // Coroutines in lifecycleScope are cancelled when the service is destroyed.
        CoroutineScope scope = ClockSource.lifecycleScope(this);
        CoroutineLauncher.launch(scope, null, null, new SettingsMigrationCoroutine(2, null, 22), 3);
        AudioMonitorState monitor = (AudioMonitorState) audioDeviceMonitor$delegate.getValue();
        EqualizerCallbacks deviceListener = new EqualizerCallbacks(this, 0);
        // Registers only once; teardown nulls deviceCallback, so a later onCreate can register
        // again.
        if (monitor.deviceCallback == null) {
            OutputDeviceCallback callback = monitor.deviceCallback = new OutputDeviceCallback(monitor, deviceListener);
            monitor.audioManager.registerAudioDeviceCallback(callback, monitor.handler);
        }
        CoroutineScope scope2 = ClockSource.lifecycleScope(this);
        CoroutineLauncher.launch(scope2, null, null, new EqualizerCoroutine(this, null, 1), 3);
        // Receivers are registered only with permissions granted, but the connection observer
        // below is set up either way.
        if (BaseQuery.hasBasicPermissions(this)) {
            getBluetoothRepository().registerReceivers();
        } else {
            AppLogs.TREE.setTag("APP");
            AppLogs.TREE.warn("EqualizerService: BLE permission missing; not registering");
        }

        BluetoothCodecRepository btRepo = getBluetoothRepository();
        // Combines the connection state and device flows and hands them to callback variant 1 for
        // as long as the service lifecycle lasts.
        LifecycleFlows.observe(this, btRepo.connectionState, btRepo.getDeviceFlow(), new EqualizerCallbacks(this, 1));

        CoroutineScope scope3 = ClockSource.lifecycleScope(this);
        CoroutineLauncher.launch(scope3, null, null, new EqualizerCoroutine(this, null, 2), 3);
    }


    /**
     * Builds the fixed foreground notification used on Android 13 and later; it has no content
     * intent, no stop action, and is never updated.
     */
    public final Notification buildForegroundNotification() {
        NotificationBuilder builder = new NotificationBuilder(this, "foreground_equalizer");
        builder.notification.icon = R.drawable.ic_headphones;
        builder.category = "service";
        builder.color = ColorResolver.resolveColor(this, R.color.color_theme);
        builder.silent = true;
        builder.contentTitle = NotificationBuilder.fromText(getString(R.string.service_started_title, "BCC Equalizer" ));
        builder.contentText = NotificationBuilder.fromText(getString(R.string.service_started_text));
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(NotificationBuilder.fromText(getString(R.string.service_started_summary, "BCC Equalizer" )));
        builder.setStyle(style);
        Notification notification = builder.build();
        return notification;
    }

    @Override
    public final void onDestroy() {
        // Covers destruction that did not go through killService, so teardown runs exactly once.
        if (!serviceKilled) {
            this.teardown();
        }

        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // The intent can be null when the system restarts a sticky service.
        String action = intent != null ? intent.getAction() : null;
        if ("stop_equalizer_foreground_Service".equals(action)) {
            AppLogs.TREE.setTag("APP");
            AppLogs.TREE.info("EqualizerService onStartCommand action=STOP");
            this.killService();
        }

        // START_STICKY: after being killed, the system may recreate the service and call this with
        // a null intent.
        return 1;
    }

    /**
     * Updates the sticky foreground notification.
     * When [streamOnly] is true, the title is the connected device's name and, if a preset is set,
     * the text shows the current preset label and a compact summary of any non-neutral effects.
     * Otherwise the title comes from [titleResId] and there is no text.
     */
    public final void updateNotification(boolean streamOnly) {
        // After killService cancelled notification 102, posting again would bring it back.
        if (serviceKilled) {
            return;
        }
        DeviceEqualizerSettings d = this.preset;

        String title;
        if(streamOnly){
            BluetoothDevice device = getBluetoothRepository().getConnectedDevice();
            if (device != null) {
                title = device.getName();
                // BluetoothDevice.getName returns null when the name is unavailable, so the
                // generic title is used instead.
                if (title == null) {
                    title = getString(R.string.equalizer_notification_title);
                }
            } else {
                title = getString(R.string.equalizer_notification_title);
            }
        }else compute: {
            Number titleResId = this.titleResId;
            String text;
            if (titleResId != null) {
                if ((text = getString(titleResId.intValue())) != null) {
                    title = text;
                    break compute;
                }
            }
            title = null;
        }

        String text = null;
        if (streamOnly && d != null) {
            String presetName = getRepository().presetName(d);
            ArrayList parts = new ArrayList<>();
            if (getRepository().getEngineInfo().hasBassBoost) {
                // The raw strength is shown as a tenth, truncated: 1000 gives "Bass 100%" and 255
                // gives "Bass 25%". The zero check uses the raw value, so a strength of 5 still
                // adds "Bass 0%".
                int n = d.bassStrength / 10;
                if (d.bassStrength != 0) {
                    parts.add("Bass " + n + "%");
                }
            }

            if (getRepository().getEngineInfo().hasLoudness) {
                // Same scaling as bass: a strength of 480 gives "Loudness 48%".
                int loudnessPercent = d.loudnessEnhancerStrength / 10;
                if (d.loudnessEnhancerStrength != 0) {
                    parts.add("Loudness " + loudnessPercent + "%");
                }
            }

            if (getRepository().getEngineInfo().hasBalance) {
                // Balance is centred on 1000: 850 gives an offset of -150, shown as "Bal L 15%",
                // and 1200 gives "Bal R 20%".
                int balanceOffset = d.bassBalance - 1000;
                if (balanceOffset != 0) {
                    boolean isLeft = balanceOffset < 0;
                    int balAbs = Math.abs(balanceOffset) / 10;
                    String lr = isLeft ? "L" : "R";
                    parts.add("Bal " + lr + " " + balAbs + "%");
                }
            }

            // An empty parts list joins to an empty string, which selects the preset-only text
            // below.
            String summary = CollectionOps.joinToString(parts, "  ·  ", null, null, null, 62);
            if (summary.length() == 0) {
                text = "Current Preset: " + presetName;
            } else {
                StringBuilder titleBuilder = new StringBuilder();
                titleBuilder.append("Current Preset: ").append(presetName);
                titleBuilder.append("  ·  ").append(summary);
                text = titleBuilder.toString();
            }

        }

        // Throws if onCreate has not yet built the builder.
        NotificationBuilder builder = this.notificationBuilder;
        if (builder == null) {
            Equality.throwUninitializedProperty("notificationBuilder");
            throw null;
        }

        builder.contentTitle = NotificationBuilder.fromText(title);
        builder.contentText = NotificationBuilder.fromText(text);
        NotificationCompat.BigTextStyle style;
        // A null style clears any earlier big-text style, so stale expanded text does not remain
        // when the text is removed.
        if (text != null) {
            style = new NotificationCompat.BigTextStyle();
            style.bigText(NotificationBuilder.fromText(text));
        } else {
            style = null;
        }

        builder.setStyle(style);
        NotificationManager manager = (NotificationManager) notificationManager$delegate.getValue();
        NotificationBuilder currentBuilder = this.notificationBuilder;
        if (currentBuilder == null) {
            Equality.throwUninitializedProperty("notificationBuilder");
            throw null;
        }

        // Same id as the foreground post in the custom or pre-13 path, so that notification is
        // replaced in place.
        manager.notify(102, currentBuilder.build());
    }

    public final void teardown() {
        // Clears the audio monitor: it drops any queued runnable, unregisters the device callback
        // and resets the fields so the monitor can be registered again.
        AudioMonitorState monitor = (AudioMonitorState) audioDeviceMonitor$delegate.getValue();
        Runnable pendingRunnable = monitor.pendingRunnable;
        if (pendingRunnable != null) {
            monitor.handler.removeCallbacks(pendingRunnable);
        }
        monitor.pendingRunnable = null;
        OutputDeviceCallback callback = monitor.deviceCallback;
        if (callback != null) {
            monitor.audioManager.unregisterAudioDeviceCallback(callback);
        }
        monitor.deviceCallback = null;
        monitor.active = false;
        Job job = this.pendingJob;
        if (job != null) {
            // Cancels the service's own pending job before session tracking and effects are shut
            // down.
            job.cancel(null);
        }

        this.stopSessionTracking();
        EqualizerController repo = this.getRepository();
        CoroutineDispatcher dispatcher = DispatcherHolder.DEFAULT;
        IoDispatcher io = IoDispatcher.INSTANCE;
        NonCancellable detached = NonCancellable.INSTANCE;
        // NonCancellable on a fresh IO scope lets this repository task finish even though the
        // service's scopes are being cancelled; it runs asynchronously while release continues on
        // this thread.
        CoroutineLauncher.launch(CoroutineScopeFactory.create(io.plus(detached)), null, null,
                new RepositoryTask(repo, null, 7), 3);
        repo.getEffects().release();
        AppLogs.TREE.setTag("APP");
        AppLogs.TREE.debug("EqualizerService cancel notification");
        NotificationManager manager = (NotificationManager) notificationManager$delegate.getValue();
        // Only id 102 is cancelled here; the 456322 notification is removed by stopForeground in
        // killService.
        manager.cancel(102);
    }

    public final BluetoothCodecRepository getBluetoothRepository() {
        BluetoothCodecRepository repository =  bluetoothRepository;
        if (repository == null) {
            Equality.throwUninitializedProperty("bluetoothRepository");
            throw null;
        }

        return repository;
    }

    public final EqualizerController getRepository() {
        EqualizerController  repository = this.repository;
        if ( repository == null) {
            Equality.throwUninitializedProperty("repository");
            throw null;
        }

        return  repository;
    }

    public final void stopSessionTracking() {
        AudioFocusController s = (AudioFocusController)this.sessionTracker$delegate.getValue();
        // The paused flag marks active tracking; unregistering only then avoids unregisterReceiver
        // throwing IllegalArgumentException for a receiver that is not registered.
        if (s.paused) {
            s.paused = false;
            s.id = null;
            AppLogs.TREE.setTag("EQ");
            AppLogs.TREE.info("Session tracking stopped");
            Job job = s.pendingJob;
            if (job != null) {
                job.cancel(null);
            }
            s.audioManager.unregisterAudioPlaybackCallback(s.focusChangeListener);
            s.context.unregisterReceiver(s.deviceCallback);
            s.listeners.clear();
        }

        // The controller's sessions are cleared even when tracking was not active.
        this.getRepository().setSessions(SetsKt.emptySet());
    }

    public final void killService() {
        // Makes repeat calls, such as a stop action arriving after an engine failure, do nothing.
        if (serviceKilled) return;
        serviceKilled = true;
        AppLogs.TREE.setTag("APP");
        AppLogs.TREE.info("EqualizerService killService");
        CoroutineScope appScope = this.applicationScope;
        if (appScope == null) {
            Equality.throwUninitializedProperty("applicationScope");
            throw null;
        }
        // Launched on the application scope, so it outlives this service.
        CoroutineLauncher.launch(appScope, null, null, new SettingsMigrationCoroutine(2, null, 21), 3);
        teardown();
        // Removes the foreground notification, including the 456322 one, before stopSelf ends the
        // service.
        stopForeground(STOP_FOREGROUND_REMOVE);
        stopSelf();
    }

    public final void injectDependencies() {
        // Pulls the three dependencies from the component on the first call only.
        if (!injected) {
            injected = true;
            AppComponent hiltEntryPoint = (AppComponent) generatedComponent();

            this.repository = (EqualizerController) hiltEntryPoint.repositoryProvider.get();
            this.bluetoothRepository = (BluetoothCodecRepository) hiltEntryPoint.bluetoothProvider.get();
            this.applicationScope = (CoroutineScope) hiltEntryPoint.scopeProvider.get();
        }
        // The base onCreate runs on every call, because onCreate relies on this method instead of
        // calling super itself.
        super.onCreate();

    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unsynchronised check skips the lock once the manager exists,
        // and the inner check stops two threads from both creating one.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final void attachBaseContext(Context base) {
        Context localeHelper;
        LocaleHelper helper = LocaleHelper.INSTANCE;
        // Passes the wrapped context up, so resources and getString calls in this service resolve
        // through it.
        localeHelper = LocaleHelper.wrap(base);
        super.attachBaseContext(localeHelper);
    }

}
