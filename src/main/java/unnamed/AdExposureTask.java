/*
 * Records when an ad unit's exposure begins or ends on the ad manager's exposure tracker; mode 0
 * begins it and every other mode ends it, both stamped with the timestamp the base task holds.
 */
package unnamed;

import java.util.Objects;

public final class AdExposureTask extends AdTaskBase {
    public final String adUnitId;
    public final AdManager adManager;
    public final int mode;

    public AdExposureTask(AdManager adManager, String adUnitId, int mode) {
        super(adManager, true);
        this.mode = mode;
        // Both branches store the same values, so mode only matters later in execute; a null
        // adManager fails here with NullPointerException rather than when the task runs.
        switch (mode) {
            case 1:
                this.adUnitId = adUnitId;
                Objects.requireNonNull(adManager);
                this.adManager = adManager;
                break;
            default:
                this.adUnitId = adUnitId;
                Objects.requireNonNull(adManager);
                this.adManager = adManager;
                break;
        }
    }

    @Override
    public final void execute() {
        switch (this.mode) {
            case 0:
                var sdk = this.adManager.exposureTracker;
                // The tracker is read from the manager at run time, not at construction, so it
                // must be in place before execute runs.
                Preconditions.checkNotNull(sdk);
                var adUnitId = this.adUnitId;
                var time = this.timestamp;
                sdk.beginAdUnitExposure(adUnitId, time);
                break;
            default:
                var sdk2 = this.adManager.exposureTracker;
                Preconditions.checkNotNull(sdk2);
                var adUnitId2 = this.adUnitId;
                var time2 = this.timestamp;
                sdk2.endAdUnitExposure(adUnitId2, time2);
                break;
        }
    }
}
