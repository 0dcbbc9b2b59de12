/*
 * Quick Settings tile service that logs tile lifecycle events and, on click, checks a usage
 * counter and Bluetooth permission before asking the injected BluetoothCodecRepository to register
 * its receivers. Adding or removing the tile launches a LaunchBlock job on a scope owned by this
 * instance. The repository is injected in onCreate, so onClick depends on onCreate having run
 * first. The component manager is built lazily under a lock and shared by all calls.
 */
package com.jaltelin.bluetooth_codec_converter.services;

import android.content.Intent;
import android.os.IBinder;
import android.service.quicksettings.TileService;
import android.widget.Toast;

import com.jaltelin.bluetooth_codec_converter.R;

import dagger.hilt.internal.GeneratedComponentManager;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import unnamed.AppComponent;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.BluetoothCodecRepository;
import unnamed.CommonUtils;
import unnamed.CoroutineLauncher;
import unnamed.DelegatingSupplier;
import unnamed.ForwardingLogTree;
import unnamed.LaunchBlock;
import unnamed.LogFactory;
import unnamed.ObjectsUtil;
import unnamed.PreferenceEntry;
import unnamed.ServiceComponentManager;

public final class AutoSwitchTileService extends TileService implements GeneratedComponentManager<Object> {

	public BluetoothCodecRepository bluetoothRepository;

	/**
	 * Created per service instance on Dispatchers.Default. The tile callbacks launch jobs on it
	 * and return at once without waiting for them.
	 */
	public final CoroutineScope coroutineScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());

	@Override
	public final void onTileAdded() {
		super.onTileAdded();
		ForwardingLogTree tree = LogFactory.tree;
		tree.tag("SVC/AutoSwitch");
		tree.info("onTileAdded");
		LaunchBlock block = new LaunchBlock(2, null, (byte) 6);
		CoroutineLauncher.launch(coroutineScope, null, null, block, 3);
	}

	@Override
	public final void onTileRemoved() {
		super.onTileRemoved();
		ForwardingLogTree tree = LogFactory.tree;
		tree.tag("SVC/AutoSwitch");
		tree.info("onTileRemoved");
		LaunchBlock block = new LaunchBlock(2, null, (byte) 7);
		CoroutineLauncher.launch(coroutineScope, null, null, block, 3);
	}

	@Override
	public final void onClick() {
		super.onClick();
		ForwardingLogTree tree = LogFactory.tree;
		tree.tag("SVC/AutoSwitch");
		tree.info("Tile clicked");

		// ✅ block tile click if evaluation exceeded
		int count = ((Number) ((PreferenceEntry) AppPreferences.instance.notPurchasedEventCount()).getValue()).intValue();
		// Example: a stored count of 4 blocks the click with a toast, while 3 still passes. This
		// check runs before the permission check, so a blocked user sees only the premium alert.
		if (count > 3) {
			tree.tag("SVC/AutoSwitch");
			tree.warn("Tile click blocked: not premium (notPurchasedEventCount>3)");
			Toast.makeText(this, getString(R.string.alert_not_premium), Toast.LENGTH_SHORT).show();
			return;
		}

		if (!CommonUtils.hasBlePermission(this)) {
			tree.tag("SVC/AutoSwitch");
			tree.warn("Tile click blocked: missing BLE permission");
			Toast.makeText(getApplicationContext(), getString(R.string.alert_no_bluetooth_permission), Toast.LENGTH_SHORT).show();
			return;
		}

		// A failure in registerReceivers, including the throw for an uninitialized repository, is
		// logged and swallowed, so the delayed post below still runs.
		Throwable error = null;
		try {
			BluetoothCodecRepository repository = this.bluetoothRepository;
			if (repository == null) {
				ObjectsUtil.throwUninitialized("bluetoothRepository");
				throw null;
			}
			repository.registerReceivers();
		} catch (Throwable e) {
			error = e;
		}
		if (error != null) {
			ForwardingLogTree errorTree = LogFactory.tree;
			errorTree.tag("SVC/AutoSwitch");
			errorTree.error(error, "Tile: register() failed");
		}

		// Scheduled one second later whether or not registration succeeded.
		AppUtils.postDelayed2(1000L, new DelegatingSupplier(this, 5));
	}

	@Override
	public final IBinder onBind(Intent intent) {
		// If the base bind throws, the error is logged and null is returned instead of being
		// propagated.
		IBinder result = null;
		Throwable error = null;
		try {
			result = super.onBind(intent);
		} catch (Throwable e) {
			error = e;
		}
		if (error != null) {
			ForwardingLogTree tree = LogFactory.tree;
			tree.tag("SVC/AutoSwitch");
			tree.warnWithCause(error, "onBind: SystemUI unreachable");
		}
		return result;
	}

	public boolean injected = false;

	@Override
	public final void onCreate() {
		// Injection runs once and before super.onCreate, so bluetoothRepository is set before any
		// tile callback reads it.
		if (!injected) {
			injected = true;
			bluetoothRepository = (BluetoothCodecRepository) ((AppComponent) generatedComponent()).bluetoothRepositoryProvider.get();
		}
		super.onCreate();
	}

	@Override
	public final Object generatedComponent() {
		// Double-checked locking on the volatile field creates at most one
		// ServiceComponentManager, even when calls run at the same time.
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
