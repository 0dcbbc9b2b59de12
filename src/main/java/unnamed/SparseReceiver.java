/*
 * Broadcast receiver base sharing one static SparseArray and a counter starting at 1.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.util.SparseArray;

public abstract class SparseReceiver extends BroadcastReceiver {
    public static final SparseArray receivers = new SparseArray();
    public static int counter = 1;
}
