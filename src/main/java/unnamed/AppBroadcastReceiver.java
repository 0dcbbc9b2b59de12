package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.jaltelin.bluetooth_codec_converter.services.BatteryService;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class AppBroadcastReceiver extends BroadcastReceiver {
   public static final int KIND_ZERO = 0;
   public static final int KIND_ONE = 0;
   public static final int KIND_TWO = 0;
   public static final int KIND_THREE = 0;
   public static final int KIND_FOUR;
   public static final int KIND_FIVE = 0;
   // Selects which component this receiver dispatches to in onReceive.
   public final byte kind;
   public Object target;

   static {
      KIND_FOUR = 0;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      byte kind = this.kind;
      String action = null;
      switch (kind) {
         // Kind 4 (BatteryService's phone battery receiver) is the one kind the app creates; the
         // app's other kinds are in AppBroadcastReceiverUnbuilt, the library ones (Play app update,
         // gms measurement) in AppBroadcastReceiverLibrary.
         case 4: {
            if (intent != null) {
               BatteryService service = (BatteryService)this.target;
               int level = intent.getIntExtra("level", -1);
               int scale = intent.getIntExtra("scale", -1);
               if (level != -1 && scale != -1) {
                  service.phoneBattery = (int)((float)(100 * level) / scale);
                  service.maybeEnableEcoMode();
               }
            }
            break;
         }
      }
   }

   public AppBroadcastReceiver(Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }
}
