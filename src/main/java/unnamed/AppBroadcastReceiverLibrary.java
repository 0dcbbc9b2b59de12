/*
 * A broadcast receiver whose behaviour depends on a kind byte fixed at construction and on an
 * untyped target. Kind 11 treats the target as an install-listener registry: it logs the update
 * intent's extras, builds an install state from them and passes it to every registered listener.
 * Every other kind treats the target as a measurement service, including the 12 set by the
 * MeasurementService constructor. On the batches-available action it schedules an upload task; a
 * null intent, a null action or another action is only logged as an error.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.google.android.play.core.install.zza;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * The library kinds of AppBroadcastReceiver (Play app update's listener registry, gms measurement's
 * app receiver), moved here unchanged.
 */
public final class AppBroadcastReceiverLibrary extends BroadcastReceiver {
   public static final int KIND_ZERO = 0;
   public static final int KIND_ONE = 0;
   public static final int KIND_TWO = 0;
   public static final int KIND_THREE = 0;
   public static final int KIND_FOUR;
   public static final int KIND_FIVE = 0;
   // Selects which component this receiver dispatches to in onReceive.
   public final byte kind;
   /**
    * Its type must match the kind: onReceive casts it to ListenerRegistry for kind 11 and to
    * MeasurementService for any other kind.
    */
   public Object target;

   static {
      KIND_FOUR = 0;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      byte kind = this.kind;
      String action = null;
      switch (kind) {
         case 11: {
            ListenerRegistry registry = (ListenerRegistry)this.target;
            // Broadcasts whose package.name extra differs from this app's package are only logged.
            boolean ownPackage = context.getPackageName().equals(intent.getStringExtra("package.name"));
            InstallLogger logger = registry.logger;
            if (!ownPackage) {
               logger.log(
                  "ListenerRegistryBroadcastReceiver received broadcast for third party app: %s",
                  new Object[]{intent.getStringExtra("package.name")}
               );
            } else {
               logger.log("List of extras in received intent:");
               // Every extra is dumped for diagnosis before the fields that the install state
               // needs are read.
               Iterator keys = intent.getExtras().keySet().iterator();

               while (keys.hasNext()) {
                  String key = (String)keys.next();
                  Object[] args = new Object[]{key, intent.getExtras().get(key)};
                  logger.log("Key: %s; value: %s", args);
               }

               logger.log("List of extras in received intent needed by fromUpdateIntent:");
               logger.log("Key: %s; value: %s", new Object[]{"install.status", intent.getIntExtra("install.status", 0)});
               logger.log("Key: %s; value: %s", new Object[]{"error.code", intent.getIntExtra("error.code", 0)});
               Object[] stateArgs = new Object[1];
               // Missing extras default to 0. An intent without install.status therefore yields a
               // state with status 0, zero byte counts and error code 0.
               int installStatus = intent.getIntExtra("install.status", 0);
               long bytesDownloaded = intent.getLongExtra("bytes.downloaded", 0L);
               long totalBytesToDownload = intent.getLongExtra("total.bytes.to.download", 0L);
               int errorCode = intent.getIntExtra("error.code", 0);
               String packageName = intent.getStringExtra("package.name");
               zza installState = new zza(installStatus, bytesDownloaded, totalBytesToDownload, errorCode, packageName);
               stateArgs[0] = installState;
               registry.logger.log("ListenerRegistryBroadcastReceiver.onReceive: %s", stateArgs);
               synchronized (registry) {
                  // A HashSet copy is iterated while the registry's lock is held, so a listener
                  // that registers or unregisters during its callback changes the registry's set
                  // and not the loop.
                  Iterator listeners = new HashSet<>(registry.listeners).iterator();
                  while (listeners.hasNext()) {
                     ((InstallListener)listeners.next()).onStateUpdate(installState);
                  }
               }
            }
            break;
         }
         default: {
            MeasurementService service = (MeasurementService)this.target;
            if (intent == null) {
               ServiceLogger logger = service.logger;
               // Each logger and the uploader passes the initialization check before it is used.
               MeasurementService.requireInitialized(logger);
               logger.errorLog.log("App receiver called with null intent");
            } else {
               String receivedAction = intent.getAction();
               if (receivedAction == null) {
                  ServiceLogger logger = service.logger;
                  MeasurementService.requireInitialized(logger);
                  logger.errorLog.log("App receiver called with null action");
               } else {
                  // Only the exact batches-available action schedules work. The upload runs later
                  // on the scheduler as a BatchAvailableTask that wraps this receiver with task
                  // kind 22.
                  if (receivedAction.hashCode() == 1279883384
                     && receivedAction.equals("com.google.android.gms.measurement.BATCHES_AVAILABLE")) {
                     ServiceLogger logger = service.logger;
                     MeasurementService.requireInitialized(logger);
                     logger.debugLog.log("[sgtm] App Receiver notified batches are available");
                     UploadScheduler uploader = service.uploader;
                     MeasurementService.requireInitialized(uploader);
                     uploader.schedule(new BatchAvailableTask(this, (byte)22));
                  } else {
                     ServiceLogger logger = service.logger;
                     MeasurementService.requireInitialized(logger);
                     logger.errorLog.log("App receiver called with unknown action");
                  }
               }
            }
         }
      }
   }

   public AppBroadcastReceiverLibrary(Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Constructor for the measurement branch: kind 12 has no case of its own and is handled by the
    * default branch.
    */
   public AppBroadcastReceiverLibrary(MeasurementService service) {
      this.kind = 12;
      this.target = service;
   }
}
