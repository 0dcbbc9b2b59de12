/*
 * Reacts to companion-device presence events. When an associated device appears, it logs the
 * association id and launches a BluetoothTaskContinuation job on applicationScope; when one
 * disappears, it only logs.
 */
package com.jaltelin.bluetooth_codec_converter.services;

import android.companion.AssociationInfo;

import kotlinx.coroutines.CoroutineScope;
import unnamed.BluetoothCodecRepository;
import unnamed.BaseCompanionDeviceService;
import unnamed.BluetoothTaskContinuation;
import unnamed.CoroutineLauncher;
import unnamed.ForwardingLogTree;
import unnamed.LogFactory;
import unnamed.ObjectsUtil;

public final class CompanionDevicePresenceService extends BaseCompanionDeviceService {

	public BluetoothCodecRepository repository;

	public CoroutineScope applicationScope;

	@Override
	public final void onDeviceAppeared(AssociationInfo associationInfo) {
		ForwardingLogTree tree = LogFactory.tree;
		tree.tag("BT/Bond");
		tree.info("CDM device appeared (assoc=%d)", associationInfo.getId());
		// applicationScope must be assigned before this callback. Otherwise the check throws and
		// no job is launched.
		CoroutineScope scope = this.applicationScope;
		if (scope == null) {
			ObjectsUtil.throwUninitialized("applicationScope");
			throw null;
		}
		CoroutineLauncher.launch(scope, null, null, new BluetoothTaskContinuation(11, this), 3);
	}

	@Override
	public final void onDeviceDisappeared(AssociationInfo associationInfo) {
		ForwardingLogTree tree = LogFactory.tree;
		tree.tag("BT/Bond");
		tree.info("CDM device disappeared (assoc=%d)", associationInfo.getId());
	}
}
