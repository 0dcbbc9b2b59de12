/*
 * Coroutine body for the battery service, with three modes. Modes 0 and 1 take a Boolean and call
 * maybeEnableEcoMode. Mode 2 takes a CoroutineScope, shows a toast and asks the repository to
 * switch to the first codec in route order that the device offers. invoke builds a fresh job of
 * the same mode through create and runs its body right away, and the mode picks both the argument
 * cast and the work.
 */
package unnamed;

import kotlin.Unit;
import android.bluetooth.BluetoothCodecConfig;
import android.widget.Toast;

import com.jaltelin.bluetooth_codec_converter.data.codec.BluetoothCodecConfigCompatKt;
import com.jaltelin.bluetooth_codec_converter.services.BatteryService;

import java.util.Iterator;

import kotlinx.coroutines.CoroutineScope;

public final class EcoModeJob extends SuspendLambdaBase implements SuspendFunction2<Object, Object, Object> {
  /**
   * Modes 0 and 1 take a Boolean argument and mode 2 takes a CoroutineScope. create passes the
   * same mode to each new job.
   */
  public final int mode;
  public final BatteryService service;

  public EcoModeJob(BatteryService batteryService, Continuation2 cont, int mode) {
    super(2, cont);
    this.mode = mode;
    this.service = batteryService;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (mode) {
      case 0 -> {
        ((EcoModeJob) create((Boolean) p1, (Continuation2) p2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
      }
      case 1 -> {
        ((EcoModeJob) create((Boolean) p1, (Continuation2) p2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
      }
      default -> {
        ((EcoModeJob) create((CoroutineScope) p1, (Continuation2) p2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
      }
    }
  }

  @Override
  public final Continuation2 create(Object value, Continuation2 completion) {
    switch (mode) {
      case 0 -> {
        return new EcoModeJob(this.service, completion, 0);
      }
      case 1 -> {
        return new EcoModeJob(this.service, completion, 1);
      }
      default -> {
        return new EcoModeJob(this.service, completion, 2);
      }
    }
  }

  @Override
  public final Object invokeSuspend(Object result) {
    switch (mode) {
      case 0 -> {
        // Rethrows if the resumed result holds a failure, before any work starts.
        CoroutineLauncher.throwOnFailure(result);

        service.maybeEnableEcoMode();

        return Unit.INSTANCE;
      }
      case 1 -> {
        CoroutineLauncher.throwOnFailure(result);

        service.maybeEnableEcoMode();

        return Unit.INSTANCE;
      }
      default -> {
        CoroutineLauncher.throwOnFailure(result);

        Toast.makeText(CommonUtils.getAppContext(), "Eco Mode: Switching codec to save battery", Toast.LENGTH_LONG).show();

        BluetoothCodecRepository repo = service.getRepository();

        // While LE Audio is active, the codec switch is skipped and only a debug line is logged.
        if (repo.isLeAudioActive()) {
          ForwardingLogger appLogger = AppLogs.appLogger;
          appLogger.setTag("BT/LeAudio");
          appLogger.debug("Eco mode ignored: LE Audio device active");
          return Unit.INSTANCE;
        } else if (!repo.ensureBonded()) {
          return Unit.INSTANCE;
        } else {
          // First codec in route order that the device offers.
          BluetoothCodecConfig ecoConfig = null;
          Iterator iterator = repo.routeOrder.iterator();
          // The outer loop stops at the first match. For routeOrder [A, B] where only B appears in
          // codecOptions, the result is the B option.
          while (ecoConfig == null && iterator.hasNext()) {
            int codecType = ((Number) iterator.next()).intValue();
            for (Object option : repo.codecOptions) {
              if (BluetoothCodecConfigCompatKt.getCodecTypeCompat((BluetoothCodecConfig) option) == codecType) {
                ecoConfig = (BluetoothCodecConfig) option;
                break;
              }
            }
          }

          if (ecoConfig != null) {
            BluetoothCodecConfig currentConfig = repo.currentConfig;

            // Switches only when no config is current or the current codec type differs. The same
            // type falls through to the warning below.
            if (currentConfig == null
                || BluetoothCodecConfigCompatKt.getCodecTypeCompat(currentConfig)
                    != BluetoothCodecConfigCompatKt.getCodecTypeCompat(ecoConfig)) {
                ForwardingLogger appLogger = AppLogs.appLogger;
                appLogger.setTag("BT/Codec");
                appLogger.info("Eco mode: switching to %s", repo.capabilities.get(BluetoothCodecConfigCompatKt.getCodecTypeCompat(ecoConfig)));

                // Only the codec type is chosen. Sample rate, bit depth, channel mode and quality
                // are all passed as zero.
                repo.setCodec(BluetoothCodecConfigCompatKt.getCodecTypeCompat(ecoConfig), 0, 0, 0, 0L, new EmptyNotice());
                return Unit.INSTANCE;
            }
          }

          // Reached when no offered codec matches routeOrder or the matching codec is already
          // current.
          ForwardingLogger appLogger = AppLogs.appLogger;
          appLogger.setTag("BT/Codec");
          appLogger.warn("Eco mode: AAC/SBC unavailable or already active");

          return Unit.INSTANCE;
        }
      }
    }
  }
}
