/*
 * Packs three unrelated background jobs into one Runnable: taskType chooses the job, and run()
 * casts the untyped target, arg1 and arg2 slots back to what that job needs. Type 0 either starts
 * a purchase flow or shows an error toast, depending on a result code. Type 1 parses a profile
 * from bytes and stores it in a map that other tasks may share, keyed by the profile's id. Any
 * other type posts a PostTask and checks connectivity, then either connects the device at once or
 * queues a retry, and it always runs the supplied callback at the end.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.jaltelin.bluetooth_codec_converter.R;

import java.util.HashMap;
import java.util.Objects;

public final class BluetoothTaskRunnable implements Runnable {
  public final int taskType;
  public final int arg;
  public final Object target;
  public final Object arg1;
  public final Object arg2;

  /**
   * Fixes taskType to 0, so these four arguments are exactly the ones case 0 casts back.
   */
  public BluetoothTaskRunnable(int arg, PurchaseBillingManager target, Activity arg1, String arg2) {
    taskType = 0;
    this.arg = arg;
    this.target = target;
    this.arg1 = arg1;
    this.arg2 = arg2;
  }

  /**
   * Callers must pass objects whose runtime types match the casts run() makes for the chosen
   * taskType, or run() fails with ClassCastException.
   */
  public BluetoothTaskRunnable(Object target, Object arg1, int arg, Object arg2, int taskType) {
    this.taskType = taskType;
    this.target = target;
    this.arg1 = arg1;
    this.arg = arg;
    this.arg2 = arg2;
  }

  @Override
  public final void run() {
    switch (taskType) {
      case 0:
        {
          int arg = this.arg;
          PurchaseBillingManager target = (PurchaseBillingManager) this.target;
          Activity arg1 = (Activity) this.arg1;
          String arg2 = (String) this.arg2;
          // Only a result code of 0 launches the billing flow with this activity and string; any
          // other code just shows the error toast.
          if (arg == 0) {
            target.launchBillingFlow(arg1, arg2);
          } else {
            Toast.makeText(arg1, R.string.restore_state_error_title, 0).show();
          }
          break;
        }
      case 1:
        {
          ProfileLoader loader = (ProfileLoader) this.target;
          byte[] arg1 = (byte[]) this.arg1;
          int arg = this.arg;
          HashMap map = (HashMap) this.arg2;
          ProfileEntry entry = loader.readProfile(arg1, arg);
          // Locks on the map itself so several of these tasks can fill the same map concurrently;
          // a second entry with the same id replaces the first.
          synchronized (map) {
            map.put(entry.info.id, entry);
          }
          break;
        }
      default:
        {
          ConnectionState target = (ConnectionState) this.target;
          DeviceRef device = (DeviceRef) this.arg1;
          int arg = this.arg;
          Runnable callback = (Runnable) this.arg2;
          TaskQueue connectQueue = (TaskQueue) target.connectQueue;
          // If any step throws RejectedException, the device cache reschedules the connection with
          // arg plus one (2 becomes 3) and false as the last flag.
          try {
            TaskQueue taskQueue = (TaskQueue) target.taskQueue;
            Objects.requireNonNull(taskQueue);
            // Posted before the network check, so it sits in the connect queue ahead of any
            // RetryTask posted below.
            connectQueue.post(new PostTask(taskQueue, 1));
            ConnectivityManager connMgr =
                (ConnectivityManager) ((Context) target.context).getSystemService("connectivity");
            NetworkInfo net = connMgr.getActiveNetworkInfo();

            // A missing active network and one that is not connected are treated the same: both
            // defer the work to a RetryTask instead of connecting now.
            boolean connected = net != null && net.isConnected();
            if (connected) {
              target.connect(device, arg);
            } else {
              connectQueue.post(new RetryTask(target, device, arg));
            }
          } catch (RejectedException e) {
            ((DeviceCache) target.deviceCache).scheduleRetry(device, arg + 1, false);
          } finally {
            // Runs from finally, so the callback fires after a direct connect, after a queued
            // retry, and after the RejectedException path alike.
            callback.run();
          }
          break;
        }
    }
  }
}
