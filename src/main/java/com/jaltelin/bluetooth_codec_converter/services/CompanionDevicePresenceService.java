package com.jaltelin.bluetooth_codec_converter.services;

import android.companion.AssociationInfo;

import unnamed.BluetoothCodecRepository;
import unnamed.BaseCompanionDeviceService;
import unnamed.Coroutines;
import unnamed.ForwardingLogTree;
import unnamed.LaunchScope;
import unnamed.LogFactory;
import unnamed.ObjectsUtil;
import unnamed.PresenceTask;

/**
 * Receives companion-device presence callbacks.
 */
public final class CompanionDevicePresenceService extends BaseCompanionDeviceService {

	public BluetoothCodecRepository repository;

	public LaunchScope applicationScope;

	@Override
	public final void onDeviceAppeared(AssociationInfo associationInfo) {
		ForwardingLogTree tree = LogFactory.tree;
		tree.tag("BT/Bond");
		tree.info("CDM device appeared (assoc=%d)", associationInfo.getId());
		LaunchScope scope = this.applicationScope;
		if (scope == null) {
			ObjectsUtil.throwUninitialized("applicationScope");
			throw null;
		}
		// Work starts on the injected application scope. It fails immediately if injection has not
		// run.
		Coroutines.launch(scope, null, null, new PresenceTask((byte) 4, null, this), 3);
	}

	@Override
	public final void onDeviceDisappeared(AssociationInfo associationInfo) {
		ForwardingLogTree tree = LogFactory.tree;
		tree.tag("BT/Bond");
		// Disappearance is only logged and starts no work.
		tree.info("CDM device disappeared (assoc=%d)", associationInfo.getId());
	}
}
