/*
 * Computes the next AudioStats from a new battery level. A rise of 15 points over a positive
 * lowest level closes the cycle: it logs the event, moves the shared baselines in
 * BluetoothUsageTracker, may prepend a summary of the ended cycle and starts fresh counters. Any
 * other reading updates the lowest level, the usage and drain totals and the drain samples.
 */
package unnamed;

import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class RechargeCycleUpdater implements ConfigFunction {
    public final int level;
    public final int threshold;
    public final int usageDelta;
    public final String macAddress;
    public final long timestamp;

    public RechargeCycleUpdater(int level, int threshold, int usageDelta, String macAddress, long timestamp) {
        this.level = level;
        this.threshold = threshold;
        this.usageDelta = usageDelta;
        this.macAddress = macAddress;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke(Object obj) {
        AudioStats usageState = (AudioStats) obj;
        usageState.getClass();
        List cycles = usageState.cycles;
        long activeTime = usageState.playbackMs;
        long connectedTime = usageState.timeTrackedMs;
        List samples = usageState.samples;
        int lowestLevel = usageState.lowestLevel;
        int level = this.level;
        int threshold = this.threshold;
        // A rise of at least 15 points over the lowest level counts as a recharge
        if (lowestLevel > 0 && level - lowestLevel >= 15) {
            ForwardingLogTree forwardingLogTree = LogFactory.tree;
            forwardingLogTree.setTag("BT/Usage");
            String address = this.macAddress;
            String shortAddress;
            if (address == null || StringUtilsKt.isBlank(address)) {
                shortAddress = "<no-mac>";
            } else {
                List parts = StringUtilsKt.split(address, new String[]{":"});
                // Only a six-part colon address is logged, as its upper-cased last part; any other
                // shape logs an empty string.
                shortAddress = parts.size() != 6 ? "" : StringUtils.upperCase((String) parts.get(5), Locale.ROOT, "");
            }
            forwardingLogTree.info("Recharge detected for %s (low %d%% -> %d%%), starting a new cycle", shortAddress, Integer.valueOf(lowestLevel), Integer.valueOf(level));
            long cycleConnected = connectedTime - BluetoothUsageTracker.connectedBaseline;
            DrainSample usageSample = (DrainSample) CollectionUtils2.lastOrNull(samples);
            // The last sample counts only if its connected time exceeds the cycle's, and its times
            // then set the cycle's length.
            if (usageSample == null || usageSample.atConnectedMillis <= cycleConnected) {
                usageSample = null;
            }
            if (usageSample != null) {
                cycleConnected = usageSample.atConnectedMillis;
            }
            long max = Math.max(0L, cycleConnected);
            long max2 = Math.max(0L, usageSample != null ? usageSample.atPlaybackMillis : activeTime - BluetoothUsageTracker.activeBaseline);
            // Example: connected 900000 over a baseline of 600000 with no usable sample gives
            // length 300000 and leaves the baseline at 600000. A sample at 700000 instead gives
            // length 700000 and baseline 200000.
            BluetoothUsageTracker.connectedBaseline = connectedTime - max;
            BluetoothUsageTracker.activeBaseline = activeTime - max2;
            long time = this.timestamp;
            if (time <= 0) {
                time = 0;
            }
            long currentTimeMillis = time != 0 ? time : System.currentTimeMillis();
            Pair<Integer, Long> discharge = InternalUtils.findIdlePeriod(usageState);
            int intValue = discharge != null ? ((Number) discharge.getFirst()).intValue() : 0;
            long dischargeTime = 0L;
            if (discharge != null) {
                dischargeTime = ((Number) discharge.getSecond()).longValue();
            }
            UsageCycle rechargeSample = new UsageCycle(usageState.cycleStartedAt, currentTimeMillis, max, max2, usageState.cycleStartLevel, lowestLevel, intValue, dischargeTime);
            long connectedBaseline = BluetoothUsageTracker.connectedBaseline;
            long activeBaseline = BluetoothUsageTracker.activeBaseline;
            List updatedCycles = cycles;
            // The ended cycle is kept only if it ran at least 60000 ms or findIdlePeriod gave a
            // positive first value. It goes to the front, and only the first 5 cycles are kept.
            if (max >= 60000 || intValue > 0) {
                updatedCycles = CollectionUtils2.take(5, CollectionUtils2.plus(CollectionsKt.listOf(rechargeSample), cycles));
            }
            // The mark argument is the new connected baseline when threshold is not positive, and
            // -1 otherwise.
            return AudioStats.copy(usageState, null, level, level, level, 0, 0, connectedBaseline, activeBaseline, currentTimeMillis, 0L, CollectionsKt.emptyList(), threshold <= 0 ? connectedBaseline : -1, updatedCycles, 1027);
        }
        // Drain counts only without a positive threshold and when a positive last level fell.
        // Example: last 80 and now 72 adds 8, while a rise adds 0.
        int drain = (threshold > 0 || usageState.lastLevel <= 0 || usageState.lastLevel - level < 0) ? 0 : usageState.lastLevel - level;
        Integer num = usageState.cycleStartLevel > 0 ? usageState.cycleStartLevel : null;
        // A stored 0 is treated as unset: a lowest level of 0 becomes the current level, and so
        // does a start level of 0.
        int min = lowestLevel > 0 ? Math.min(lowestLevel, level) : level;
        int totalUsage = usageState.batteryUsed + this.usageDelta;
        int totalDrain = usageState.externalUsed + drain;
        List updatedSamples = samples;
        // Only readings with usage growth add a sample, and the newest 12 stay.
        if (this.usageDelta > 0) {
            updatedSamples = CollectionUtils2.takeLast(12, CollectionUtils2.plusElement(samples, new DrainSample(level, totalDrain, usageState.timeTrackedMs, usageState.playbackMs)));
        }
        long markTime = connectedTime;
        // With a positive threshold and no usage growth, the mark is -1 above the threshold and
        // levelChangedAtMillis at or below it. In every other case it is the connected time.
        if (threshold > 0 && this.usageDelta <= 0) {
            markTime = level > threshold ? -1 : usageState.levelChangedAtMillis;
        }
        return AudioStats.copy(usageState, null, level, min, num != null ? num.intValue() : level, totalUsage, totalDrain, 0L, 0L, 0L, 0L, updatedSamples, markTime, null, 10115);
    }
}
