/*
 * Pairs a ConnectionResult with an index; the result goes through Checks.checkNotNull before it is
 * stored.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public final class ResourceKey {
    public final ConnectionResult result;
    public final int index;

    public ResourceKey(ConnectionResult result, int index) {
        Checks.checkNotNull(result);
        this.result = result;
        this.index = index;
    }
}
