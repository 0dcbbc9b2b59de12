/*
 * Broadcast receiver shared by two kinds of target, chosen by kind. Kind 10 treats target as a
 * ListenerRegistry: it checks the broadcast is for this app's package, logs all extras, builds an
 * install status from them and passes it to every registered UpdateListener. Any other kind,
 * including the 11 set by the service constructor, treats target as a MeasurementService and maps
 * the intent's action to logging and task scheduling, with the service's database and scheduler
 * checked for initialization before each use.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.play.core.install.zza;

import java.util.HashSet;
import java.util.Iterator;

public final class ReceiverBaseLibrary extends BroadcastReceiver {
  /**
   * Not final, unlike kind; its runtime type must match what kind selects in onReceive, or the
   * cast there throws ClassCastException.
   */
  public Object target;
  public final int kind;

  public ReceiverBaseLibrary(Object target, int kind) {
    super();
    this.kind = kind;
    this.target = target;
  }

  /**
   * Fixes kind at 11, which onReceive handles in the default branch.
   */
  public ReceiverBaseLibrary(MeasurementService service) {
    super();
    this.kind = 11;
    this.target = service;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    String action;
    switch (this.kind) {
      case 10:
        // Kind 10 needs a ListenerRegistry target with a logger and a listeners set; listeners are
        // cast to UpdateListener one by one.
        ListenerRegistry registry = (ListenerRegistry) this.target;
        // Broadcasts for other packages are logged and dropped.
        if (!context.getPackageName()
            .equals(intent.getStringExtra("package.name"))) {
          registry.logger.log(
            "ListenerRegistryBroadcastReceiver received broadcast for third party app: %s",
            intent.getStringExtra("package.name")
          );
          // Returning here skips all extra logging and listener calls; a missing package name
          // extra also fails the equals check and ends here.
          return;
        }
        registry.logger.log("List of extras in received intent:");
        // Every extra is logged by key and value before the ones the status needs are read.
        Iterator iterator = intent.getExtras().keySet().iterator();
        while (iterator.hasNext()) {
          String key = (String) iterator.next();
          registry.logger.log(
            "Key: %s; value: %s", key, intent.getExtras().get(key)
          );
        }
        registry.logger.log("List of extras in received intent needed by fromUpdateIntent:");
        registry.logger.log(
          "Key: %s; value: %s", "install.status", intent.getIntExtra("install.status", 0)
        );
        registry.logger.log(
          "Key: %s; value: %s", "error.code", intent.getIntExtra("error.code", 0)
        );
        // Absent extras default to 0.
        zza status = new zza(
          intent.getIntExtra("install.status", 0),
          intent.getLongExtra("bytes.downloaded", 0L),
          intent.getLongExtra("total.bytes.to.download", 0L),
          intent.getIntExtra("error.code", 0),
          intent.getStringExtra("package.name")
        );
        // The status is built and logged once, and the same instance goes to each listener.
        registry.logger.log("ListenerRegistryBroadcastReceiver.onReceive: %s", status);
        synchronized (registry) {
          // Listeners are iterated over a copy taken under the registry lock. A listener that
          // changes the set from onUpdate therefore does not break the loop.
          for (Object element : new HashSet(registry.listeners)) {
            UpdateListener updateListener = (UpdateListener) element;
            updateListener.onUpdate(status);
          }
        }
        return;
      default:
        MeasurementService service = (MeasurementService) this.target;
        // A null intent or action is logged as an error rather than thrown.
        if (intent == null) {
          MeasurementDatabase db = service.database;
          // requireInitialized runs before each database or scheduler use, on every path through
          // this branch.
          MeasurementService.requireInitialized(db);
          db.errorLog.log("App receiver called with null intent");
          return;
        }
        // From here on only the action string decides the work; extras are not read in this
        // branch.
        action = intent.getAction();
        if (action == null) {
          MeasurementDatabase db2 = service.database;
          MeasurementService.requireInitialized(db2);
          db2.errorLog.log("App receiver called with null action");
          return;
        }
        // Case labels are the String.hashCode values of the action strings. The equals check
        // guards against collisions, and any mismatch falls through to the unknown-action log.
        switch (action.hashCode()) {
          case -1928239649:
            if (action.equals("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")) {
              TriggerConfig.refresh();
              // Trigger work is scheduled only when the flag is enabled; a disabled flag returns
              // without logging.
              if (!service.settings.isEnabled(null, MeasurementFlags.TRIGGERS_ENABLED)) {
                return;
              }
              MeasurementDatabase db3 = service.database;
              MeasurementService.requireInitialized(db3);
              db3.infoLog.log("App receiver notified triggers are available");
              TaskScheduler sched = service.scheduler;
              MeasurementService.requireInitialized(sched);
              // The task is scheduled, not run here, so onReceive returns without waiting for the
              // trigger work.
              sched.schedule(new DeferredTask(service, 21));
              return;
            }
            break;
          case 1279883384:
            if (action.equals("com.google.android.gms.measurement.BATCHES_AVAILABLE")) {
              MeasurementDatabase db4 = service.database;
              MeasurementService.requireInitialized(db4);
              db4.infoLog.log("[sgtm] App Receiver notified batches are available");
              TaskScheduler sched2 = service.scheduler;
              MeasurementService.requireInitialized(sched2);
              // Unlike the triggers case, batch work is scheduled with no flag check.
              sched2.schedule(new DeferredTask(this, 20));
              return;
            }
            break;
        }
        MeasurementDatabase db5 = service.database;
        MeasurementService.requireInitialized(db5);
        db5.errorLog.log("App receiver called with unknown action");
        return;
    }
  }
}
