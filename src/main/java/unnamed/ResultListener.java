/*
 * Callback that receives a Google Play services connection result.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public interface ResultListener {
    void onResult(ConnectionResult clientResult);
}
