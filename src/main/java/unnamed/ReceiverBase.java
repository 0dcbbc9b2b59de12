/*
 * Handles several unrelated system broadcasts in one receiver class, with kind choosing both the
 * branch in onReceive and the type that target is cast to. Bluetooth branches log the event and
 * mostly hand work to the repository found through the target's controller, either by launching a
 * coroutine on its scope or by starting or cancelling the bond wait. Other branches update phone
 * battery, audio effect sessions, screen-driven polling and volume. Constructors taking a typed
 * target fix the kind; the generic constructor must be given a kind that matches the target's
 * type, or the cast in onReceive fails.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import kotlinx.coroutines.flow.MutableStateFlow;

import com.jaltelin.bluetooth_codec_converter.services.BatteryService;

import java.util.Set;

public final class ReceiverBase extends BroadcastReceiver {
  public static final int RESERVED_C = 0;
  public static final int RESERVED_D = 0;
  public static final int RESERVED_E = 0;
  public static final int RESERVED_F = 0;
  public static final int RESERVED_G;
  public static final int RESERVED_H = 0;
  public Object target;
  // Selects which broadcast this receiver handles and how target is interpreted.
  public final int kind;

  static {
    RESERVED_G = 0;
  }

  /**
   * Sets kind 5 without a target.
   */
  public ReceiverBase() {
    super();
    this.kind = 5;
  }

  public ReceiverBase(VolumeTarget dispatcher) {
    super();
    this.kind = 9;
    dispatcher.getClass();
    this.target = dispatcher;
  }

  /**
   * Used for kinds without a typed constructor (1, 3, 6 and 7); the caller must pair the kind with
   * the matching target type.
   */
  public ReceiverBase(Object target, int kind) {
    super();
    this.kind = kind;
    this.target = target;
  }

  public ReceiverBase(ActivityDependencies bleObserver) {
    super();
    this.kind = 8;
    bleObserver.getClass();
    this.target = bleObserver;
  }

  public ReceiverBase(ReaderCallback callback) {
    super();
    this.kind = 0;
    callback.getClass();
    this.target = callback;
  }

  public ReceiverBase(AdapterStateReceiver adapterObserver) {
    super();
    this.kind = 4;
    adapterObserver.getClass();
    this.target = adapterObserver;
  }

  public ReceiverBase(EditTextWatcher batteryController) {
    super();
    this.kind = 2;
    batteryController.getClass();
    this.target = batteryController;
  }

  /**
   * Each case returns on its own; a kind outside 0 to 9 matches no case and does nothing.
   */
  @Override
  public final void onReceive(Context context, Intent intent) {
    String action;
    int kind = this.kind;
    Object obj = null;
    switch (kind) {
      // Active-device changes: a null intent, action or device ends handling, and the device extra
      // is read through a version-compatible helper.
      case 0:
        ReaderCallback callback = (ReaderCallback) this.target;
        if (intent == null) {
          return;
        }
        action = intent.getAction();
        if (action == null) {
          return;
        }
        BluetoothDevice device = (BluetoothDevice)
          BaseQuery.getParcelableExtraCompat(intent, "android.bluetooth.device.extra.DEVICE", BluetoothDevice.class
        );
        if (action.equals("android.bluetooth.a2dp.profile.action.ACTIVE_DEVICE_CHANGED")) {
          ForwardingLogger logger = AppLogs.logger;
          logger.setTag("RX/Active");
          logger.debug("A2DP active=%s", BaseQuery.describeDevice(device));
          if (device == null) { return; }
          BluetoothCodecRepository repo = (BluetoothCodecRepository) callback.controller;
          // Mode 0 marks an A2DP active-device change; the LE Audio branch below passes 1 instead.
          CoroutineLauncher.launch(repo.scope, null, null, new AudioRouteTask(repo, device, null, 0), 3
          );
        } else if (action.equals("android.bluetooth.action.LE_AUDIO_ACTIVE_DEVICE_CHANGED")) {
          ForwardingLogger logger2 = AppLogs.logger;
          logger2.setTag("RX/Active");
          logger2.debug("LE Audio active=%s", BaseQuery.describeDevice(device));
          if (device == null) { return; }
          BluetoothCodecRepository repo = (BluetoothCodecRepository) callback.controller;
          CoroutineLauncher.launch(repo.scope, null, null, new AudioRouteTask(repo, device, null, 1), 3
          );
        }
        return;
      case 1:
        ((ShutdownTarget) this.target).shutdown();
        return;
      // Battery level for a remote device; a missing level extra arrives as -1 and is still
      // published.
      case 2:
        if (intent != null) obj = intent.getAction();
        if (Equality.areEqual(obj, "android.bluetooth.device.action.BATTERY_LEVEL_CHANGED")) {
          BluetoothDevice device2 = (BluetoothDevice)
            BaseQuery.getParcelableExtraCompat(intent, "android.bluetooth.device.extra.DEVICE", BluetoothDevice.class);
          int level = intent.getIntExtra("android.bluetooth.device.extra.BATTERY_LEVEL", -1);
          if (device2 != null) {
            ForwardingLogger logger3 = AppLogs.logger;
            logger3.setTag("RX/Battery");
            logger3.debug("Battery=%d%% dev=%s", level, BaseQuery.describeDevice(device2));
            EditTextWatcher wrapper = (EditTextWatcher) this.target;
            wrapper.getClass();
            BluetoothCodecRepository repo2 = (BluetoothCodecRepository) wrapper.controller;
            // Only the repository's active device updates the battery flow; reports for other
            // devices are logged and dropped.
            if (device2.equals(repo2.getActiveDevice())) {
              MutableStateFlow<Integer> flow = repo2.getMutableBatteryLevel();
              Integer nonNull = level;
              flow.getClass();
              flow.setValue(nonNull);
            }
          }
        }
        return;
      // Phone battery as a percentage, truncated to int; for example level 45 and scale 50 give
      // 100*45/50 = 90. A missing extra leaves the stored value unchanged.
      case 3:
        if (intent == null) return;
        BatteryService svc = (BatteryService) this.target;
        int level2 = intent.getIntExtra("level", -1);
        int scale = intent.getIntExtra("scale", -1);
        if (level2 != -1 && scale != -1) {
          svc.phoneBattery = (int) ((float) (100 * level2) / scale);
          svc.maybeEnableEcoMode();
        }
        return;
      case 4:
        AdapterStateReceiver observer = (AdapterStateReceiver) this.target;
        action = intent != null ? intent.getAction() : null;
        if (Equality.areEqual(action, "android.bluetooth.adapter.action.STATE_CHANGED")) {
          // Missing extras default to Integer.MIN_VALUE, which fails every state check below, so
          // only the log line runs.
          int previous = intent.getIntExtra(
            "android.bluetooth.adapter.extra.PREVIOUS_STATE", Integer.MIN_VALUE
          );
          int current = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
          ForwardingLogger logger4 = AppLogs.logger;
          logger4.setTag("RX/Conn");
          logger4.debug("Adapter state %d -> %d", previous, current);
          // Acts only when the previous state was off (10) or turning off (13); a move to off or
          // turning off cancels the bond wait and launches the Bluetooth state coroutine, while
          // turning on (11) or on (12) is only logged.
          if (previous == 10 || previous == 13) {
            switch (current) {
              case 10:
              case 13:
                observer.getClass();
                logger4.setTag("RX/Conn");
                logger4.info("Bluetooth adapter OFF");
                BluetoothCodecRepository repo3 = (BluetoothCodecRepository) observer.controller;
                repo3.cancelBondWait();
                CoroutineLauncher.launch(
                  repo3.scope, null, null, new BluetoothStateCoroutine(repo3, null), 3
                );
                break;
              case 11:
              case 12:
                observer.getClass();
                logger4.setTag("RX/Conn");
                logger4.info("Bluetooth adapter ON");
                break;
            }
          }
        }
        return;
      // A2DP connection states follow the profile values: 0 disconnected, 1 connecting, 2
      // connected. A missing state extra defaults to 0 and is handled as a disconnect.
      case 5:
        VolumeChangeCallback listener = (VolumeChangeCallback) this.target;
        action = intent != null ? intent.getAction() : null;
        if (Equality.areEqual(action, "android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED")) {
          int state = intent.getIntExtra("android.bluetooth.profile.extra.STATE", 0);
          BluetoothDevice dev = (BluetoothDevice)
            BaseQuery.getParcelableExtraCompat(intent, "android.bluetooth.device.extra.DEVICE", BluetoothDevice.class
          );
          ForwardingLogger logger5 = AppLogs.logger;
          logger5.setTag("RX/State");
          logger5.debug("A2DP state=%d dev=%s", state, BaseQuery.describeDevice(dev));
          // Disconnect always cancels the bond wait, but the disconnect coroutine runs only while
          // Bluetooth is enabled.
          if (state == 0) {
            BluetoothCodecRepository repo4 = (BluetoothCodecRepository) listener.controller;
            repo4.cancelBondWait();
            if (repo4.isBluetoothEnabled()) {
              CoroutineLauncher.launch(
                repo4.scope, null, null, new DeviceDisconnectCoroutine(dev, repo4, null, 0), 3
              );
            }
          } else if (state == 1) {
            // Connecting starts the bond wait, which a later disconnect or connect cancels.
            listener.getClass();
            logger5.setTag("RX/State");
            logger5.info("Device connecting %s", BaseQuery.describeDevice(dev));
            ((BluetoothCodecRepository) listener.controller).startBondWait();
          } else if (state == 2) {
            // Connected cancels the bond wait and routes audio with mode 2.
            BluetoothCodecRepository repo5 = (BluetoothCodecRepository) listener.controller;
            repo5.cancelBondWait();
            CoroutineLauncher.launch(
              repo5.scope, null, null, new AudioRouteTask(repo5, dev, null, 2), 3
            );
          }
        }
        return;
      // Audio effect sessions opened or closed by other apps; a non-positive session id or this
      // app's own package is ignored.
      case 6:
        AudioFocusController controller = (AudioFocusController) this.target;
        context.getClass();
        intent.getClass();
        int sessionId = intent.getIntExtra("android.media.extra.AUDIO_SESSION", 0);
        if (sessionId > 0 && !Equality.areEqual(
            intent.getStringExtra("android.media.extra.PACKAGE_NAME"), context.getPackageName())) {
          boolean isOpen = Equality.areEqual(
            intent.getAction(), "android.media.action.OPEN_AUDIO_EFFECT_CONTROL_SESSION"
          );
          Set set = controller.listeners;
          Integer id = sessionId;
          // Add or remove reports whether the set changed, so a duplicate open or an unknown close
          // neither logs nor reschedules.
          boolean changed = isOpen ? set.add(id) : set.remove(id);
          if (changed) {
            ForwardingLogger logger6 = AppLogs.logger;
            logger6.setTag("EQ");
            logger6.info(
              "Player %s session %d (%s)", isOpen ? "opened" : "closed", sessionId,
              intent.getStringExtra("android.media.extra.PACKAGE_NAME")
            );
            controller.reschedule();
          }
        }
        return;
      // Screen events restart the poll only while the monitor is running: any pending run is
      // removed first, so polls never stack.
      case 7:
        context.getClass();
        intent.getClass();
        ForegroundChecker monitor = (ForegroundChecker) this.target;
        Runnable task = monitor.pollRunnable;
        Handler handler = monitor.handler;
        if (monitor.running) {
          handler.removeCallbacks(task);
          String act = intent.getAction();
          if (Equality.areEqual(act, "android.intent.action.SCREEN_ON")) {
            // Screen on resumes polling after one second; screen off leaves it stopped.
            handler.postDelayed(task, 1000L);
          }
        }
        return;
      // LE Audio connection states mirror the A2DP branch, with disconnect mode 1 and route mode
      // 3.
      case 8:
        ActivityDependencies bleObserver = (ActivityDependencies) this.target;
        action = intent != null ? intent.getAction() : null;
        if (Equality.areEqual(action, "android.bluetooth.action.LE_AUDIO_CONNECTION_STATE_CHANGED")) {
          int state2 = intent.getIntExtra("android.bluetooth.profile.extra.STATE", 0);
          BluetoothDevice dev2 = (BluetoothDevice)
            BaseQuery.getParcelableExtraCompat(intent, "android.bluetooth.device.extra.DEVICE", BluetoothDevice.class
          );
          ForwardingLogger logger7 = AppLogs.logger;
          logger7.setTag("RX/LeState");
          logger7.debug("LE Audio state=%d dev=%s", state2, BaseQuery.describeDevice(dev2));
          if (state2 == 0) {
            BluetoothCodecRepository repo6 = (BluetoothCodecRepository) bleObserver.controller;
            repo6.cancelBondWait();
            if (repo6.isBluetoothEnabled()) {
              CoroutineLauncher.launch(
                repo6.scope, null, null, new DeviceDisconnectCoroutine(dev2, repo6, null, 1), 3
              );
            }
          } else if (state2 == 1) {
            bleObserver.getClass();
            logger7.setTag("RX/LeState");
            logger7.info("LE Audio device connecting %s", BaseQuery.describeDevice(dev2));
            ((BluetoothCodecRepository) bleObserver.controller).startBondWait();
          } else if (state2 == 2) {
            BluetoothCodecRepository repo7 = (BluetoothCodecRepository) bleObserver.controller;
            repo7.cancelBondWait();
            CoroutineLauncher.launch(
              repo7.scope, null, null, new AudioRouteTask(repo7, dev2, null, 3), 3
            );
          }
        }
        return;
      // Volume changes are forwarded with no payload; the target reads whatever state it needs.
      case 9:
        action = intent != null ? intent.getAction() : null;
        if (Equality.areEqual(action, "android.media.VOLUME_CHANGED_ACTION")) {
          ((VolumeTarget) this.target).onVolumeChanged();
        }
        return;
    }
  }
}
