/*
 * Runs a foreground service that shows the Bluetooth headphone battery level in a notification and
 * launches an EcoModeJob when phone or device battery runs low. onCreate injects the repository
 * and application scope, registers a phone battery receiver, builds a reusable notification
 * template and goes foreground. It then ties repository flows and six BatteryFlowCollector jobs to
 * the service lifecycle. Fields such as deviceBattery, phoneBattery and chargeSession hold the
 * state that updateNotification and maybeEnableEcoMode read. The notification's stop action comes
 * back through onStartCommand to killService, which sets serviceKilled so later updates and
 * onDestroy skip notification work.
 */
package com.jaltelin.bluetooth_codec_converter.services;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothCodecConfig;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.widget.Toast;

import androidx.core.graphics.drawable.IconCompat;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.data.codec.BluetoothCodecConfigCompatKt;
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import dagger.hilt.internal.GeneratedComponentManager;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineScope;

import unnamed.AppBroadcastReceiver;
import unnamed.AppComponent;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.AudioStats;
import unnamed.BluetoothCodecRepository;
import unnamed.BaseLifecycleService;
import unnamed.BatteryFlowCollector;
import unnamed.ClockSource;
import unnamed.CollectionUtils;
import unnamed.ColorResolver;
import unnamed.CommonUtils;
import unnamed.ConnectionStatus;
import unnamed.CoroutineScopes;
import unnamed.Coroutines;
import unnamed.EcoModeJob;
import unnamed.ForwardingLogTree;
import unnamed.IconCache;
import unnamed.InternalUtils;
import unnamed.LaunchBlock;
import unnamed.LocaleHelper;
import unnamed.LifecycleFlows;
import unnamed.LifecycleScopes;
import unnamed.LogFactory;
import unnamed.NotificationBuilder;
import unnamed.NotificationStyle;
import unnamed.ObjectsUtil;
import unnamed.MiscAdapter;
import unnamed.ServiceAction;
import unnamed.ServiceComponentManager;
import unnamed.StringUtils;
import unnamed.UsageCycle;

public final class BatteryService extends BaseLifecycleService implements GeneratedComponentManager<Object> {

	public static final MiscAdapter CONFIG = new MiscAdapter(13);

	/** The service's name where other screens tell it apart (SharedActivity's pending permission). */
	public static final String TAG = "SVC/Battery";

	public BluetoothCodecRepository repository;

	public CoroutineScope applicationScope;

	/**
	 * Headphone battery percent. Null or any value of 0 or below counts as unknown in
	 * updateNotification and is ignored by maybeEnableEcoMode.
	 */
	public Integer deviceBattery;
	/**
	 * Phone battery percent. Unlike deviceBattery, a value of 0 still counts as low for eco mode.
	 */
	public Integer phoneBattery;
	/**
	 * Set once eco mode triggers, or once the codec is found already in routeOrder. It stops
	 * maybeEnableEcoMode from launching the job again and adds " (Eco)" to the notification text.
	 */
	public boolean ecoModeActive;

	/**
	 * Fallback large icon, used whenever no percentage bitmap can be drawn.
	 */
	public final Integer batteryIconRes = R.drawable.ic_battery_na;
	public Integer statusTextRes;
	public String statusText = "";
	/**
	 * Set by killService. It guards against a second teardown and against posting a notification
	 * after the service has stopped.
	 */
	public boolean serviceKilled;
	public AudioStats chargeSession;

	/**
	 * Resolved on first use, so the system service is fetched only once.
	 */
	public final Lazy notificationManagerLazy = LazyKt.lazy(() -> getSystemService(NOTIFICATION_SERVICE));
	/**
	 * Template built in onCreate and changed in place by updateNotification. Methods that read it
	 * throw if onCreate has not set it.
	 */
	public NotificationBuilder currentNotification;

	public final AppBroadcastReceiver batteryReceiver = new AppBroadcastReceiver(this, (byte) 4);

	@Override
	public final void onCreate() {
		// Must come first: it sets repository and applicationScope, which getRepository and
		// killService need, and it calls the base onCreate.
		injectDependencies();
		ForwardingLogTree tree = LogFactory.tree;
		tree.tag("APP");
		tree.info("BatteryService onCreate");

		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the latest phone battery state is
		// available as soon as the receiver is registered.
		IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(batteryReceiver, batteryFilter);

		Intent openIntent = new Intent(this, SharedActivity.class);
		// Request code 203 with FLAG_UPDATE_CURRENT reuses a single PendingIntent that opens
		// SharedActivity from the notification.
		PendingIntent contentIntent = PendingIntent.getActivity(
				this,
				203,
				openIntent,
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
		);

		NotificationBuilder builder = new NotificationBuilder(this, "battery_foreground");
		builder.priority = 2;
		builder.notification.icon = R.drawable.ic_battery_na;
		builder.category = "service";
		builder.color = ColorResolver.getColor(this, R.color.color_theme);
		builder.localOnly = true;
		builder.contentTitle = NotificationBuilder.textOf("BCC Bluetooth Battery");
		builder.contentIntent = contentIntent;
		// Sends this service the stop action, which onStartCommand turns into killService.
		// updateNotification uses the same request code 303, so the same PendingIntent is updated.
		Intent stopIntent = new Intent(this, BatteryService.class);
		stopIntent.setAction("stop_battery_foreground_Service");
		builder.addAction(0, PendingIntent.getService(this, 303, stopIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT), getString(R.string.service_stop));
		currentNotification = builder;
		currentNotification.onlyAlertOnce = true;

		tree.tag("APP");
		tree.info("BatteryService startForeground");

		// ✅ Always create the channel, so notifications can still be posted when not foreground.
		((NotificationManager) notificationManagerLazy.getValue()).createNotificationChannel(
				new NotificationChannel("battery_foreground", "BCC Bluetooth Battery", NotificationManager.IMPORTANCE_LOW)
		);

		// Non-premium users on a system where canUseStartedNotification holds get the started
		// notification under id 456323. Everyone else goes foreground with the battery
		// notification under id 103, the id that updateNotification later reposts. Each failure
		// path below returns early, so the receivers, flows and collectors further down are not
		// set up.
		try {
			boolean premium = AppPreferences.instance.isPremium().getValue();
			if (!premium && AppUtils.canUseStartedNotification()) {
				AppUtils.startForeground(this, 456323, buildForegroundNotification());
			} else {
				NotificationBuilder current = this.currentNotification;
				if (current == null) {
					ObjectsUtil.throwUninitialized("curNotification");
					throw null;
				}
				Notification fgNotif = current.build();

				AppUtils.startForeground(this, 103, fgNotif);
			}
		} catch (SecurityException se) {
			// Permission-related (missing perms, etc.)
			ForwardingLogTree errorTree = LogFactory.tree;
			errorTree.tag("APP");
			errorTree.error(se, "BatteryService startForeground SecurityException");
			Toast.makeText(CommonUtils.getAppContext(), getString(R.string.toast_start_service_bluetooth_permission), Toast.LENGTH_SHORT).show();

			((NotificationManager) notificationManagerLazy.getValue()).cancel(103);
			stopSelf();
			return;
		} catch (ForegroundServiceStartNotAllowedException e) {
			// Android 12+ background start restriction; avoid crashing the app.
			ForwardingLogTree errorTree = LogFactory.tree;
			errorTree.tag("APP");
			errorTree.warnWithCause(e, "BatteryService startForeground not allowed");
			ColorResolver.requestUserRestart(this);

			((NotificationManager) notificationManagerLazy.getValue()).cancel(103);
			stopSelf();
			return;
		} catch (Exception e) {
			ForwardingLogTree errorTree = LogFactory.tree;
			errorTree.tag("APP");
			errorTree.error(e, "BatteryService startForeground failed");
			// Unlike the two cases above, this path goes through killService, which also sets
			// serviceKilled and launches the LaunchBlock on applicationScope.
			killService();
			return;
		}

		// The BLE permission gates only receiver registration. The flows and collectors below are
		// set up either way.
		if (CommonUtils.hasBlePermission(this)) {
			getRepository().registerReceivers();
		} else {
			// No Bluetooth permission → do NOT touch BluetoothAdapter
			tree.tag("APP");
			tree.warn("BatteryService: BLE permission missing; not registering");
		}

		// Repository streams
		LifecycleFlows.observe(this, getRepository().permissionState, getRepository().getDeviceModel(), new ServiceAction(this, (byte) 0));

		// Each collector is launched in the service's lifecycle scope with a different byte
		// argument, from 0 to 5.
		Coroutines.launch(LifecycleScopes.scopeOf(this), null, null, new BatteryFlowCollector(this, null, (byte) 0), 3);

		Coroutines.launch(LifecycleScopes.scopeOf(this), null, null, new BatteryFlowCollector(this, null, (byte) 1), 3);

		Coroutines.launch(LifecycleScopes.scopeOf(this), null, null, new BatteryFlowCollector(this, null, (byte) 2), 3);

		Coroutines.launch(LifecycleScopes.scopeOf(this), null, null, new BatteryFlowCollector(this, null, (byte) 3), 3);

		Coroutines.launch(LifecycleScopes.scopeOf(this), null, null, new BatteryFlowCollector(this, null, (byte) 4), 3);

		Coroutines.launch(LifecycleScopes.scopeOf(this), null, null, new BatteryFlowCollector(this, null, (byte) 5), 3);
	}

	@Override
	public final void onDestroy() {
		// After killService the notification is already cancelled, so the second cancel is
		// skipped.
		if (!serviceKilled) {
			((NotificationManager) notificationManagerLazy.getValue()).cancel(103);
		}
		// Wrapped because unregisterReceiver throws if the receiver is not currently registered.
		try {
			unregisterReceiver(batteryReceiver);
		} catch (Exception e) {
			ForwardingLogTree tree = LogFactory.tree;
			tree.tag("RX/Battery");
			tree.warnWithCause(e, "Error unregistering phone battery receiver");
		}
		super.onDestroy();
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// A sticky restart delivers a null intent. It is accepted, and the service stays sticky.
		if (intent == null) return START_STICKY;

		String action = intent.getAction();
		// Any other action is ignored, and START_STICKY keeps the service restartable either way.
		if (action != null && action.equals("stop_battery_foreground_Service")) {
			ForwardingLogTree tree = LogFactory.tree;
			tree.tag("APP");
			tree.info("BatteryService onStartCommand action=STOP");
			killService();
		}
		return START_STICKY;
	}

	public final void killService() {
		// Idempotent: a second call, for example a stop action after a failed start, returns at
		// once.
		if (serviceKilled) return;
		ForwardingLogTree tree = LogFactory.tree;
		tree.tag("APP");
		tree.info("BatteryService killService");
		serviceKilled = true;

		CoroutineScope scope = this.applicationScope;
		if (scope == null) {
			ObjectsUtil.throwUninitialized("applicationScope");
			throw null;
		}
		// Launched on the injected applicationScope rather than scopeOf(this). It throws if
		// injection has not run.
		Coroutines.launch(scope, null, null, new LaunchBlock(2, null, (byte) 8), 3);

		((NotificationManager) notificationManagerLazy.getValue()).cancel(103);
		// STOP_FOREGROUND_REMOVE removes whichever notification startForeground used, including id
		// 456323, before stopSelf ends the service.
		stopForeground(STOP_FOREGROUND_REMOVE);
		stopSelf();
	}

	public final void updateNotification(boolean showDetails) {
		// Does nothing once the service is killed, so late flow emissions cannot repost the
		// notification of a stopped service.
		if (serviceKilled) return;

		String usageText;
		// The title is the raw statusText when showDetails is set. Otherwise it is the string
		// resource in statusTextRes, or null when none is set.
		if (showDetails) {
			usageText = statusText;
		} else {
			Integer textRes = statusTextRes;
			usageText = textRes != null ? getString(textRes) : null;
		}

		// === Build text parts
		Integer device = deviceBattery;
		// Example: a deviceBattery of 0 or null shows the device_unknown string, while 55 shows
		// "55%".
		if (device == null || device <= 0) {
			device = null;
		}
		String headphoneBattery;
		if (device != null) {
			headphoneBattery = device + "%";
		} else {
			headphoneBattery = getString(R.string.device_unknown);
		}

		String ecoPart = ecoModeActive ? " (Eco)" : "";
		AudioStats session = chargeSession;
		Number remaining;
		String remainingText;
		// The remaining-time suffix needs both a session and a non-null estimate. Example: 55%
		// with eco on and no estimate gives "<level label>: 55% (Eco)".
		if (session != null && (remaining = InternalUtils.estimateRemainingTime(session)) != null) {
			remainingText = StringUtils.concat(" \u2022 ", getString(R.string.battery_notification_left, CommonUtils.formatDuration(remaining.longValue())));
		} else {
			remainingText = null;
		}
		String estimate = remainingText != null ? remainingText : "";

		String content = getString(R.string.battery_level) + ": " + headphoneBattery + ecoPart + estimate;

		// === Build rich text (status | charge) ===
		List rows = CollectionsKt.emptyList();
		// Extra rows appear only with showDetails and a chargeSession, and each row is added only
		// when its value exists.
		if (showDetails) {
			AudioStats details = chargeSession;
			if (details != null) {
				ArrayList<String> list = new ArrayList<>();
				rows = list;
				long sinceCharge = details.timeTrackedMs;
				// 60000 ms is one minute. Shorter tracked time or playback time is left out rather
				// than shown as zero.
				if (sinceCharge >= 60000L) {
					String since = CommonUtils.formatDuration(sinceCharge);
					long playing = details.playbackMs;
					list.add(playing >= 60000L
							? getString(R.string.battery_notification_since_charge_playing, since, CommonUtils.formatDuration(playing))
							: getString(R.string.battery_notification_since_charge, since));
				}
				Number drain = InternalUtils.calculateSpeed(details);
				if (drain != null) {
					list.add(getString(R.string.battery_notification_drain, String.format(Locale.US, "%.1f", drain.doubleValue())));
				}
				Number fullCharge = InternalUtils.calculateRatio(details);
				if (fullCharge != null) {
					list.add(getString(R.string.battery_notification_full_charge, CommonUtils.formatDuration(fullCharge.longValue())));
				}
				UsageCycle lastCharge = (UsageCycle) CollectionUtils.lastOrNull(details.cycles);
				if (lastCharge != null) {
					list.add(getString(R.string.battery_notification_last_charge, CommonUtils.formatDuration(lastCharge.connectedMillis)));
				}
			}
		}

		NotificationBuilder notification = this.currentNotification;
		if (notification == null) {
			ObjectsUtil.throwUninitialized("curNotification");
			throw null;
		}
		Context ctx = notification.context;
		notification.contentTitle = NotificationBuilder.textOf(usageText);
		// Without details the body text is cleared and only the title shows.
		notification.contentText = NotificationBuilder.textOf(showDetails ? content : null);
		NotificationStyle style;
		// When there are rows, a style shows the content line followed by each row on its own
		// line. When there are none, the style is removed.
		if (rows.isEmpty()) {
			style = null;
		} else {
			style = new NotificationStyle((byte) 18, false);
			style.text = NotificationBuilder.textOf(CollectionUtils.joinToString(CollectionUtils.plus(CollectionsKt.listOf(content), rows), "\n", null, null, null, 62));
		}
		notification.setStyle(style);

		// Dynamic icon (device battery → bitmap, else status icon)
		Integer pct = deviceBattery;
		if (pct == null || pct <= 0) {
			pct = null;
		}
		// The percentage bitmap is drawn only while the repository reports CONNECTED_DEVICES.
		// Otherwise the resource icon is used, even if a percentage is stored.
		if (pct == null || !isConnectedDevices()) {
			pct = null;
		}
		if (pct != null) {
			Bitmap bmp = IconCache.createCodecBitmap(String.valueOf(pct.intValue()));
			notification.largeIcon = ClockSource.toLargeIcon(IconCompat.createWithBitmap(bmp), ctx);
		} else {
			Integer resIcon = batteryIconRes;
			if (resIcon != null) {
				notification.largeIcon = ClockSource.toLargeIcon(IconCompat.createWithResource(getResources(), getPackageName(), resIcon), ctx);
			}
		}

		// Clearing first keeps repeated updates from adding duplicate stop buttons to the reused
		// builder.
		notification.actions.clear();
		Intent stopIntent = new Intent(this, BatteryService.class);
		stopIntent.setAction("stop_battery_foreground_Service");
		notification.addAction(0, PendingIntent.getService(this, 303, stopIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT), getString(R.string.service_stop));

		// Post without restarting FGS
		NotificationManager manager = (NotificationManager) notificationManagerLazy.getValue();
		NotificationBuilder current = this.currentNotification;
		if (current == null) {
			ObjectsUtil.throwUninitialized("curNotification");
			throw null;
		}
		// notify with id 103 replaces the posted notification without calling startForeground
		// again.
		manager.notify(103, current.build());
	}

	public final void maybeEnableEcoMode() {
		// Needs a connected device and eco mode not yet active; after that, either low-battery
		// condition triggers it.
		if (!isConnectedDevices()) return;
		if (ecoModeActive) return;

		AppPreferences preferences = AppPreferences.instance;
		boolean deviceBatteryAlertEnabled = preferences.phoneBatteryEcoEnabled().getValue();
		boolean ecoModeEnabled = preferences.deviceBatteryEcoEnabled().getValue();

		// The phone counts as low at 20 or below, while the device must be between 1 and 20
		// because 0 means unknown. Example: phone 25 and device 15 with the device setting on
		// triggers; phone 25 and device 0 does not.
		boolean phoneBatteryLow = deviceBatteryAlertEnabled
				&& phoneBattery != null
				&& phoneBattery <= 20;

		boolean deviceBatteryLow = ecoModeEnabled
				&& deviceBattery != null
				&& deviceBattery > 0
				&& deviceBattery <= 20;

		if (!(phoneBatteryLow || deviceBatteryLow)) return;

		// ✅ Skip eco mode when the current codec is already a low-power one
		BluetoothCodecRepository repo = getRepository();
		BluetoothCodecConfig cfg = repo.currentConfig;
		// If the current codec type is already in repository.routeOrder, only the eco state is
		// recorded and no job is launched.
		boolean lowPowerAlready = cfg != null
				&& repo.routeOrder.contains(BluetoothCodecConfigCompatKt.getCodecTypeCompat(cfg));

		if (lowPowerAlready) {
			ecoModeActive = true; // no side effects, just remember state
			ForwardingLogTree tree = LogFactory.tree;
			tree.tag("BT/Codec");
			tree.info("Eco mode: already on SBC/AAC, no action");
			return;
		}

		ForwardingLogTree tree = LogFactory.tree;
		tree.tag("BT/Codec");
		tree.info("Eco mode triggered (phoneBatt=%s%%, deviceBatt=%s%%)", phoneBattery, deviceBattery);
		// Set before the launch, so a repeated call returns early instead of starting a second
		// job.
		ecoModeActive = true;
		Coroutines.launch(LifecycleScopes.scopeOf(this), null, null, new EcoModeJob(this, null, 2), 3);
	}

	/**
	 * Notification posted under id 456323 on the non-premium start path. Unlike the template, it
	 * has a fixed headphones icon and no actions.
	 */
	public final Notification buildForegroundNotification() {
		NotificationBuilder builder = new NotificationBuilder(this, "battery_foreground");
		builder.notification.icon = R.drawable.ic_headphones;
		builder.category = "service";
		builder.color = ColorResolver.getColor(this, R.color.color_theme);
		builder.localOnly = true;
		builder.contentTitle = NotificationBuilder.textOf(getString(R.string.service_started_title, "BCC Bluetooth Battery"));
		builder.contentText = NotificationBuilder.textOf(getString(R.string.service_started_text));
		NotificationStyle style = new NotificationStyle((byte) 18, false);
		style.text = NotificationBuilder.textOf(getString(R.string.service_started_summary, "BCC Bluetooth Battery"));
		builder.setStyle(style);
		return builder.build();
	}

	@Override
	public final void attachBaseContext(Context newBase) {
		// Every getString in this service resolves through the context returned by
		// LocaleHelper.wrap.
		super.attachBaseContext(LocaleHelper.wrap(newBase));
	}

	public final boolean isConnectedDevices() {
		return getRepository().permissionState.getValue() == ConnectionStatus.CONNECTED_DEVICES;
	}

	public final BluetoothCodecRepository getRepository() {
		BluetoothCodecRepository repo = this.repository;
		// Throws instead of returning null, so any use before injection fails at once.
		if (repo == null) {
			ObjectsUtil.throwUninitialized("repository");
			throw null;
		}
		return repo;
	}

	public boolean injected = false;

	public final void injectDependencies() {
		// Injection happens only once, but super.onCreate runs on every call, after the fields are
		// set.
		if (!injected) {
			injected = true;
			AppComponent component = (AppComponent) generatedComponent();
			repository = (BluetoothCodecRepository) component.bluetoothRepositoryProvider.get();
			applicationScope = (CoroutineScope) component.applicationScopeProvider.get();
		}
		super.onCreate();
	}

	@Override
	public final Object generatedComponent() {
		// Double-checked locking on the volatile field creates at most one ServiceComponentManager
		// per instance.
		if (componentManager == null) {
			synchronized (componentManagerLock) {
				if (componentManager == null) {
					componentManager = new ServiceComponentManager(this);
				}
			}
		}
		return componentManager.generatedComponent();
	}

	public final Object componentManagerLock = new Object();

	public volatile ServiceComponentManager componentManager;
}
