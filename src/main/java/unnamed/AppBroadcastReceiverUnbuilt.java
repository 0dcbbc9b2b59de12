/*
 * One broadcast receiver class serves several unrelated broadcasts, picking its behaviour from a
 * kind byte set by the constructor and casting the untyped target to whatever that kind expects.
 * Most kinds react to Bluetooth broadcasts (active device, adapter on/off, battery level, A2DP and
 * LE Audio connection state) by updating a BluetoothCodecRepository and launching work on its
 * coroutine scope. The others handle connectivity, auto-switch re-evaluation, audio-effect
 * sessions, screen-on and volume changes. Kind 4 and any kind above 10 have no case, so their
 * broadcasts are ignored.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;


import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * The app's kinds of AppBroadcastReceiver that nothing creates, moved here from it.
 */
public final class AppBroadcastReceiverUnbuilt extends BroadcastReceiver {
   public static final int KIND_ZERO = 0;
   public static final int KIND_ONE = 0;
   public static final int KIND_TWO = 0;
   public static final int KIND_THREE = 0;
   public static final int KIND_FOUR;
   public static final int KIND_FIVE = 0;
   // Selects which component this receiver dispatches to in onReceive.
   public final byte kind;
   /**
    * Must match the kind, since each case casts it to a different type, such as TaggedHolder for
    * kind 0 and VolumeController for kind 10. The no-argument constructor leaves it null.
    */
   public Object target;

   static {
      KIND_FOUR = 0;
   }

   /**
    * Kind 10 constructor. The getClass call throws NullPointerException for a null controller
    * here, at construction, rather than on the first volume broadcast.
    */
   public AppBroadcastReceiverUnbuilt(VolumeController controller) {
      this.kind = 10;
      controller.getClass();
      this.target = controller;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      byte kind = this.kind;
      String action = null;
      switch (kind) {
         // Routes the active audio device. An A2DP active-device change launches route switching
         // variant 0 on the repository scope, and an LE Audio change launches variant 1. A null
         // device is logged and launches nothing.
         case 0: {
            TaggedHolder holder = (TaggedHolder)this.target;
            if (intent != null) {
               String receivedAction = intent.getAction();
               if (receivedAction != null) {
                  BluetoothDevice device = (BluetoothDevice)IntentExtras.getParcelableExtraCompat(
                     intent, "android.bluetooth.device.extra.DEVICE", BluetoothDevice.class
                  );
                  // The device extra is read before the action is matched, so both branches use
                  // the same value.
                  if (receivedAction.equals("android.bluetooth.a2dp.profile.action.ACTIVE_DEVICE_CHANGED")) {
                     ForwardingLogTree log = LogFactory.root;
                     log.setTag("RX/Active");
                     String description = BluetoothCodecUtils.describeDevice(device);
                     log.logVerbose("A2DP active=%s", description);
                     if (device == null) {
                        holder.getClass();
                     } else {
                        BluetoothCodecRepository manager = (BluetoothCodecRepository)holder.value;
                        CoroutineScopes.launch(
                           manager.scope, null, null, new BluetoothRouteSwitcher(manager, device, null, (byte)0), 3
                        );
                     }
                  } else if (receivedAction.equals("android.bluetooth.action.LE_AUDIO_ACTIVE_DEVICE_CHANGED")) {
                     ForwardingLogTree log = LogFactory.root;
                     log.setTag("RX/Active");
                     String description = BluetoothCodecUtils.describeDevice(device);
                     log.logVerbose("LE Audio active=%s", description);
                     if (device == null) {
                        holder.getClass();
                     } else {
                        BluetoothCodecRepository manager = (BluetoothCodecRepository)holder.value;
                        CoroutineScopes.launch(
                           manager.scope, null, null, new BluetoothRouteSwitcher(manager, device, null, (byte)1), 3
                        );
                     }
                  }
               }
            }
            break;
         }
         // The scheduler is refreshed only when the active network reports connected. No network,
         // or one that is not connected, does nothing.
         case 1: {
            ConnectivityMonitor monitor = (ConnectivityMonitor)this.target;
            Object service = context.getSystemService("connectivity");
            NetworkInfo networkInfo = ((ConnectivityManager)service).getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
               monitor.scheduler.refresh();
            }
            break;
         }
         // Auto-switching is re-evaluated on any broadcast this kind receives, without looking at
         // the intent.
         case 2:
            ((AutoSwitchController)this.target).evaluate();
            break;
         // A battery level change updates the repository's battery state only for the device the
         // repository reports as connected. A missing level extra is recorded as -1.
         case 3: {
            if (intent != null) {
               action = intent.getAction();
            }
            if (ObjectsUtil.isEqual(action, "android.bluetooth.device.action.BATTERY_LEVEL_CHANGED")) {
               Object device = IntentExtras.getParcelableExtraCompat(
                  intent, "android.bluetooth.device.extra.DEVICE", BluetoothDevice.class
               );
               int level = intent.getIntExtra("android.bluetooth.device.extra.BATTERY_LEVEL", -1);
               if (device != null) {
                  ForwardingLogTree log = LogFactory.root;
                  log.setTag("RX/Battery");
                  log.logVerbose("Battery=%d%% dev=%s", level, BluetoothCodecUtils.describeDevice((BluetoothDevice)device));
                  ValueDecoder decoder = (ValueDecoder)this.target;
                  decoder.getClass();
                  BluetoothCodecRepository manager = (BluetoothCodecRepository)decoder.value;
                  // A broadcast about any other device is logged but not stored.
                  if (device.equals(manager.getConnectedDevice())) {
                     MutableState batteryState = manager.batteryState;
                     Integer boxedLevel = level;
                     batteryState.getClass();
                     batteryState.setValue(null, boxedLevel);
                  }
               }
            }
            break;
         }
         // Only transitions whose previous state is 10 or 13 are acted on, and missing extras
         // default to Integer.MIN_VALUE, which matches nothing. For example, previous 13 and new
         // 10 logs OFF, resets the repository and launches a ToggleTask. Previous 13 and new 12
         // only logs ON. Previous 12 and new 13 is logged as a transition and nothing more.
         case 5: {
            ValueEncoder encoder = (ValueEncoder)this.target;
            if (intent != null) {
               action = intent.getAction();
            }
            if (ObjectsUtil.isEqual(action, "android.bluetooth.adapter.action.STATE_CHANGED")) {
               Object[] args = new Object[2];
               int previousState = intent.getIntExtra("android.bluetooth.adapter.extra.PREVIOUS_STATE", Integer.MIN_VALUE);
               int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
               ForwardingLogTree log = LogFactory.root;
               log.setTag("RX/Conn");
               args[0] = previousState;
               args[1] = state;
               log.logVerbose("Adapter state %d -> %d", args);
               if (previousState == 10 || previousState == 13) {
                  switch (state) {
                     case 10:
                     case 13:
                        encoder.getClass();
                        log.setTag("RX/Conn");
                        log.logWarning("Bluetooth adapter OFF");
                        BluetoothCodecRepository manager = (BluetoothCodecRepository)encoder.value;
                        manager.resetState();
                        CoroutineScopes.launch(manager.scope, null, null, new ToggleTask((byte)0, null, manager), 3);
                        break;
                     case 11:
                     case 12:
                        encoder.getClass();
                        log.setTag("RX/Conn");
                        log.logWarning("Bluetooth adapter ON");
                        break;
                     default:
                        break;
                  }
               }
            }
            break;
         }
         // The A2DP connection state drives the repository. State 0 resets it and launches
         // DeviceConnectionAction variant 0 if a connection is pending. State 1 marks it
         // connecting, and state 2 resets it and launches route switching variant 2. Other states
         // are only logged, and a missing state extra counts as 0.
         case 6: {
            ConnectionHolder holder = (ConnectionHolder)this.target;
            if (intent != null) {
               action = intent.getAction();
            }
            if (ObjectsUtil.isEqual(action, "android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED")) {
               Object[] args = new Object[2];
               int state = intent.getIntExtra("android.bluetooth.profile.extra.STATE", 0);
               BluetoothDevice device = (BluetoothDevice)IntentExtras.getParcelableExtraCompat(
                  intent, "android.bluetooth.device.extra.DEVICE", BluetoothDevice.class
               );
               ForwardingLogTree log = LogFactory.root;
               log.setTag("RX/State");
               args[0] = state;
               args[1] = BluetoothCodecUtils.describeDevice(device);
               log.logVerbose("A2DP state=%d dev=%s", args);
               if (state != 0) {
                  if (state != 1) {
                     if (state == 2) {
                        BluetoothCodecRepository manager = (BluetoothCodecRepository)holder.value;
                        manager.resetState();
                        CoroutineScopes.launch(
                           manager.scope, null, null, new BluetoothRouteSwitcher(device, manager, null, (byte)2), 3
                        );
                     }
                  } else {
                     holder.getClass();
                     log.setTag("RX/State");
                     String format = "Device connecting %s";
                     String description = BluetoothCodecUtils.describeDevice(device);
                     log.logWarning(format, description);
                     BluetoothCodecRepository manager = (BluetoothCodecRepository)holder.value;
                     manager.markConnecting();
                  }
               } else {
                  BluetoothCodecRepository manager = (BluetoothCodecRepository)holder.value;
                  manager.resetState();
                  // On state 0 the reset always happens, but a reconnect is launched only when the
                  // repository has a connection pending.
                  if (manager.hasPendingConnection()) {
                     CoroutineScopes.launch(
                        manager.scope, null, null, new DeviceConnectionAction(device, manager, null, (byte)0), 3
                     );
                  }
               }
            }
            break;
         }
         // Tracks audio-effect sessions that other packages open or close. Session ids of 0 or
         // less and sessions from this app's own package are ignored.
         case 7: {
            AudioSessionTracker tracker = (AudioSessionTracker)this.target;
            // Both getClass calls throw on a null context or intent, whereas the kinds that read
            // the action check for a null intent first.
            context.getClass();
            intent.getClass();
            int sessionId = intent.getIntExtra("android.media.extra.AUDIO_SESSION", 0);
            if (sessionId > 0
               && !ObjectsUtil.isEqual(intent.getStringExtra("android.media.extra.PACKAGE_NAME"), context.getPackageName())) {
               boolean opened = ObjectsUtil.isEqual(intent.getAction(), "android.media.action.OPEN_AUDIO_EFFECT_CONTROL_SESSION");
               Set sessions = tracker.sessions;
               Integer boxedSession = sessionId;
               // add and remove report whether the set changed, so a repeated open, or a close of
               // an unknown session, neither logs nor notifies.
               if (opened ? sessions.add(boxedSession) : sessions.remove(boxedSession)) {
                  ForwardingLogTree log = LogFactory.root;
                  log.setTag("");
                  String format = "Player %s session %d (%s)";
                  String sessionState;
                  if (opened) {
                     sessionState = "opened";
                  } else {
                     sessionState = "closed";
                  }

                  String packageName = intent.getStringExtra("android.media.extra.PACKAGE_NAME");
                  log.logWarning(format, sessionState, sessionId, packageName);
                  tracker.notifyChanged();
               }
            }
            break;
         }
         // Any screen broadcast cancels the pending task, and only SCREEN_ON reposts it with a
         // 1000 ms delay. The task therefore runs only after the screen has stayed on for one
         // second with no further screen broadcast. While the watcher is disabled, nothing is
         // cancelled or posted.
         case 8: {
            context.getClass();
            intent.getClass();
            ScreenOnWatcher watcher = (ScreenOnWatcher)this.target;
            DelayedTask task = (DelayedTask)watcher.task;
            Handler handler = (Handler)watcher.handler;
            if (watcher.enabled) {
               handler.removeCallbacks(task);
               if (ObjectsUtil.isEqual(intent.getAction(), "android.intent.action.SCREEN_ON")) {
                  handler.postDelayed(task, 1000L);
               }
            }
            break;
         }
         // Follows the same flow as kind 6 but for LE Audio connection state. State 2 uses route
         // switching variant 3, state 0 uses DeviceConnectionAction variant 1, and the log tag is
         // empty.
         case 9: {
            DynamicHolder holder = (DynamicHolder)this.target;
            if (intent != null) {
               action = intent.getAction();
            }
            if (ObjectsUtil.isEqual(action, "android.bluetooth.action.LE_AUDIO_CONNECTION_STATE_CHANGED")) {
               Object[] args = new Object[2];
               int state = intent.getIntExtra("android.bluetooth.profile.extra.STATE", 0);
               BluetoothDevice device = (BluetoothDevice)IntentExtras.getParcelableExtraCompat(
                  intent, "android.bluetooth.device.extra.DEVICE", BluetoothDevice.class
               );
               ForwardingLogTree log = LogFactory.root;
               log.setTag("");
               args[0] = state;
               args[1] = BluetoothCodecUtils.describeDevice(device);
               log.logVerbose("LE Audio state=%d dev=%s", args);
               if (state != 0) {
                  if (state != 1) {
                     if (state == 2) {
                        BluetoothCodecRepository manager = (BluetoothCodecRepository)holder.value;
                        manager.resetState();
                        CoroutineScopes.launch(
                           manager.scope, null, null, new BluetoothRouteSwitcher(device, manager, null, (byte)3), 3
                        );
                     }
                  } else {
                     holder.getClass();
                     log.setTag("");
                     String format = "LE Audio device connecting %s";
                     String description = BluetoothCodecUtils.describeDevice(device);
                     log.logWarning(format, description);
                     BluetoothCodecRepository manager = (BluetoothCodecRepository)holder.value;
                     manager.markConnecting();
                  }
               } else {
                  BluetoothCodecRepository manager = (BluetoothCodecRepository)holder.value;
                  manager.resetState();
                  if (manager.hasPendingConnection()) {
                     CoroutineScopes.launch(
                        manager.scope, null, null, new DeviceConnectionAction(device, manager, null, (byte)1), 3
                     );
                  }
               }
            }
            break;
         }
         // The volume controller is refreshed on every media volume-changed broadcast; other
         // actions and a null intent do nothing.
         case 10:
            if (intent != null) {
               action = intent.getAction();
            }
            if (ObjectsUtil.isEqual(action, "android.media.VOLUME_CHANGED_ACTION")) {
               ((VolumeController)this.target).refreshVolume();
            }
            break;
      }
   }

   /**
    * General constructor that pairs any kind with any target without checking that the two match.
    */
   public AppBroadcastReceiverUnbuilt(Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   public AppBroadcastReceiverUnbuilt() {
      this.kind = 6;
   }

   /**
    * The typed constructors fix the kind for their target (encoder 5, decoder 3, tagged holder 0,
    * dynamic holder 9), and each rejects a null target through getClass.
    */
   public AppBroadcastReceiverUnbuilt(ValueEncoder encoder) {
      this.kind = 5;
      encoder.getClass();
      this.target = encoder;
   }

   public AppBroadcastReceiverUnbuilt(ValueDecoder decoder) {
      this.kind = 3;
      decoder.getClass();
      this.target = decoder;
   }

   public AppBroadcastReceiverUnbuilt(TaggedHolder holder) {
      this.kind = 0;
      holder.getClass();
      this.target = holder;
   }

   public AppBroadcastReceiverUnbuilt(DynamicHolder holder) {
      this.kind = 9;
      holder.getClass();
      this.target = holder;
   }
}
