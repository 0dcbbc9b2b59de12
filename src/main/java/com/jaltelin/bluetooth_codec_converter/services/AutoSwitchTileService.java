package com.jaltelin.bluetooth_codec_converter.services;

import android.content.Intent;
import android.os.IBinder;
import android.service.quicksettings.TileService;
import android.widget.Toast;

import com.jaltelin.bluetooth_codec_converter.R;

import unnamed.AppPreferences;
import unnamed.BluetoothCodecRepository;
import unnamed.CommonUtils;
import unnamed.ComponentEntryPoint;
import unnamed.ComponentManager;
import unnamed.CoroutineScopes;
import unnamed.Coroutines;
import unnamed.DefaultDispatcher;
import unnamed.Failure;
import unnamed.ForwardingLogTree;
import unnamed.GeneratedComponent;
import unnamed.LaunchBlock;
import unnamed.LazyStateHolder;
import unnamed.LogFactory;
import unnamed.ObjectsUtil;
import unnamed.Results;
import unnamed.ServiceComponent;
import unnamed.ServiceScope;
import unnamed.TileRetryAction;
import kotlin.Unit;
import unnamed.ViewBinder;

/**
 * Quick Settings tile that registers the audio route manager on click. The manager is injected
 * once in onCreate, before any tile callback uses it.
 */
public final class AutoSwitchTileService extends TileService implements GeneratedComponent {

	public BluetoothCodecRepository bluetoothRepository;

	public final ServiceScope coroutineScope = CoroutineScopes.create(DefaultDispatcher.dispatcher);

	@Override
	public final void onTileAdded() {
		super.onTileAdded();
		ForwardingLogTree tree = LogFactory.tree;
		tree.tag("SVC/AutoSwitch");
		tree.info("onTileAdded");
		LaunchBlock block = new LaunchBlock(2, null, (byte) 6);
		Coroutines.launch(coroutineScope, null, null, block, 3);
	}

	@Override
	public final void onTileRemoved() {
		super.onTileRemoved();
		ForwardingLogTree tree = LogFactory.tree;
		tree.tag("SVC/AutoSwitch");
		tree.info("onTileRemoved");
		LaunchBlock block = new LaunchBlock(2, null, (byte) 7);
		Coroutines.launch(coroutineScope, null, null, block, 3);
	}

	@Override
	public final void onClick() {
		super.onClick();
		ForwardingLogTree tree = LogFactory.tree;
		tree.tag("SVC/AutoSwitch");
		tree.info("Tile clicked");

		// ✅ block tile click if evaluation exceeded
		int count = ((Number) ((LazyStateHolder) AppPreferences.instance.notPurchasedEventCount()).getValue()).intValue();
		// Up to three not-purchased events are still allowed; the fourth and later clicks stop
		// here, before any permission check or Bluetooth work.
		if (count > 3) {
			tree.tag("SVC/AutoSwitch");
			tree.warn("Tile click blocked: not premium (notPurchasedEventCount>3)");
			Toast.makeText(this, getString(R.string.alert_not_premium), Toast.LENGTH_SHORT).show();
			return;
		}

		// The permission check comes before register(), so the repository is never touched without
		// BLE permission.
		if (!CommonUtils.hasBlePermission(this)) {
			tree.tag("SVC/AutoSwitch");
			tree.warn("Tile click blocked: missing BLE permission");
			Toast.makeText(getApplicationContext(), getString(R.string.alert_no_bluetooth_permission), Toast.LENGTH_SHORT).show();
			return;
		}

		Object result;
		try {
			BluetoothCodecRepository repository = this.bluetoothRepository;
			// If throwUninitialized ever returned, throw null would raise a NullPointerException,
			// so register() never runs on a null field.
			if (repository == null) {
				ObjectsUtil.throwUninitialized("bluetoothRepository");
				throw null;
			}
			repository.register();
			result = Unit.INSTANCE;
		} catch (Throwable e) {
			result = new Failure(e);
		}
		// A failed register() is only logged. The click still goes on to schedule the retry action
		// below.
		Throwable error = Results.exceptionOrNull(result);
		if (error != null) {
			ForwardingLogTree errorTree = LogFactory.tree;
			errorTree.tag("SVC/AutoSwitch");
			errorTree.error(error, "Tile: register() failed");
		}

		// Scheduled 1000 ms later whether or not register() succeeded.
		ViewBinder.postDelayed(1000L, new TileRetryAction(this, (byte) 5));
	}

	@Override
	public final IBinder onBind(Intent intent) {
		Object result;
		try {
			result = super.onBind(intent);
		} catch (Throwable e) {
			result = new Failure(e);
		}
		Throwable error = Results.exceptionOrNull(result);
		if (error != null) {
			ForwardingLogTree tree = LogFactory.tree;
			tree.tag("SVC/AutoSwitch");
			tree.warnWithCause(error, "onBind: SystemUI unreachable");
		}
		// When binding throws, this returns null instead of letting the exception escape.
		return (IBinder) (result instanceof Failure ? null : result);
	}

	public boolean injected = false;

	@Override
	public final void onCreate() {
		// Injection runs only once and finishes before super.onCreate().
		if (!injected) {
			injected = true;
			bluetoothRepository = (BluetoothCodecRepository) ((ServiceComponent) (ComponentEntryPoint) generatedComponent()).singletonComponent.repositoryProvider.get();
		}
		super.onCreate();
	}

	@Override
	public final Object generatedComponent() {
		// Double-checked locking: the volatile field makes a manager built under the lock visible
		// to other threads.
		if (componentManager == null) {
			synchronized (componentManagerLock) {
				if (componentManager == null) {
					componentManager = new ComponentManager(this);
				}
			}
		}
		return componentManager.generatedComponent();
	}

	public final Object componentManagerLock = new Object();

	public volatile ComponentManager componentManager;
}
