/*
 * Tracks, for one Bluetooth device address at a time, how long it stays connected, how long audio
 * is playing and what battery level it reports, and keeps a per-address AudioStats record in the
 * settings list. startTracking resets the counters, registers a playback listener and starts a
 * 2-second loop that flushes elapsed time through updateUsage into updateDevice, which writes the
 * record and publishes the active one on usageFlow. postLevel hands a reading to recordLevel,
 * which can first hold back a sharp rise through applyHoldIfNeeded and then passes the reading to
 * RechargeCycleUpdater. The mutable fields have no lock of their own; the coroutines that change
 * them run on the Main dispatcher, and storeMutex serializes writes to the store.
 */
package unnamed

import android.content.Context
import android.media.AudioManager
import android.media.AudioPlaybackConfiguration
import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.Locale

object BluetoothUsageTracker {

    /**
     * A non-null value means tracking is on; the 2-second loop ends and recordLevel returns early
     * once stopTracking sets it back to null.
     */
    var activeAddress: String? = null
        private set
    /**
     * An elapsedRealtime mark where 0 means no interval is open; each flush moves a non-zero mark
     * to now.
     */
    private var trackStartMs: Long = 0L
    var playbackStartMs: Long = 0L
    /**
     * Running sums of the deltas flushed since the last startTracking or reset.
     */
    private var trackedMsTotal: Long = 0L
    private var playbackMsTotal: Long = 0L

    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    @JvmField
    val mutex = Mutex()
    // Guards the stored list's read-modify-write in updateDevice; the tracker's mutex above is
    // held by callers around startTracking and stopTracking, which reach updateDevice.
    private val storeMutex = Mutex()

    /**
     * Connected and playing time at the start of the current cycle, as RechargeCycleUpdater
     * counts a finished cycle's share from them.
     */
    @JvmField
    var connectedBaseline: Long = 0L
    @JvmField
    var activeBaseline: Long = 0L

    /**
     * Wall-clock start of a pending hold, or 0 when none; the hold timer compares it with the
     * value it captured to tell whether its hold was reset or replaced.
     */
    private var holdStartMs: Long = 0L
    private var holdJob: Job? = null
    private var playbackCallback: PlaybackConfigListener? = null
    private var playbackJob: Job? = null
    private var reportJob: Job? = null

    private val audioManager by lazy {
        AppContextHolder.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    private val _usageFlow = MutableStateFlow<AudioStats?>(null)
    val usageFlow: StateFlow<AudioStats?> = _usageFlow.asStateFlow()

    /**
     * -1 means no reading has been accepted since tracking started or the last reset.
     */
    private var lastLevel: Int = -1
    private var heldLevel: Int = -1

    fun resetHold() {
        holdJob?.cancel()
        holdJob = null
        holdStartMs = 0L
        heldLevel = -1
    }

    /**
     * Moving the open marks to now drops the time since the last flush without counting it, and a
     * mark that is 0 stays 0, so no closed interval is reopened.
     */
    fun reset() {
        trackedMsTotal = 0L
        playbackMsTotal = 0L
        lastLevel = -1
        resetHold()
        val now = SystemClock.elapsedRealtime()
        if (trackStartMs != 0L) trackStartMs = now
        if (playbackStartMs != 0L) playbackStartMs = now
        _usageFlow.value = null
    }

    suspend fun startTracking(address: String, name: String?) {
        // Repeated events for the device already tracked keep its counters; a different address
        // first flushes and stops the old one.
        if (address == activeAddress) return
        stopTracking()
        val now = SystemClock.elapsedRealtime()
        activeAddress = address
        trackStartMs = now
        // The listener reports only changes, so playback that is already running opens its
        // interval here.
        playbackStartMs = if (ClockSource.hasActivePlayback(audioManager.activePlaybackConfigurations)) now else 0L
        trackedMsTotal = 0L
        playbackMsTotal = 0L
        lastLevel = -1

        // A null name keeps the stored one: a stored "Buds" with name null stays "Buds".
        updateDevice(address) { existing ->
            existing.copy(name = name ?: existing.name)
        }

        // The listener is registered once and removed in stopTracking.
        if (playbackCallback == null) {
            val callback = PlaybackConfigListener()
            audioManager.registerAudioPlaybackCallback(callback, null)
            playbackCallback = callback
        }

        playbackJob = scope.launch {
            while (activeAddress != null) {
                delay(2000)
                updateUsage(false)
            }
        }

        val logTag = "BT/Usage"
        AppLog.tag(logTag)
        // Only the last of six colon-separated parts is kept, lowercased: "AA:BB:CC:DD:EE:FF" logs
        // as "XX:XX:XX:XX:XX:ff".
        val shortMac = address.let {
            if (it.isBlank()) "<no-mac>" else it.split(":").let { parts ->
                if (parts.size == 6) "XX:XX:XX:XX:XX:${parts[5].lowercase(Locale.ROOT)}" else "XX:XX:XX:XX:XX:XX"
            }
        }
        AppLog.d("Tracking usage for %s", shortMac)
    }

    suspend fun stopTracking() {
        if (activeAddress == null) return
        // The final interval is flushed while activeAddress still names the old device, so it goes
        // to that record.
        updateUsage(false)
        playbackJob?.cancel()
        playbackJob = null
        playbackCallback?.let { audioManager.unregisterAudioPlaybackCallback(it) }
        playbackCallback = null
        activeAddress = null
        trackStartMs = 0L
        playbackStartMs = 0L
        lastLevel = -1
        resetHold()
        _usageFlow.value = null
    }

    suspend fun updateUsage(includePlayback: Boolean) {
        val address = activeAddress ?: return
        val now = SystemClock.elapsedRealtime()
        // Each delta runs from its start mark, and the running marks move to now, so the next
        // flush (the 2-second loop included) adds only the time after this one.
        val timeTrackedDelta = if (trackStartMs != 0L) now - trackStartMs else 0L
        val playbackTrackedDelta = if (playbackStartMs != 0L) now - playbackStartMs else 0L
        if (trackStartMs != 0L) trackStartMs = now
        if (playbackStartMs != 0L) playbackStartMs = now
        // When both deltas are zero, for example two flushes in the same millisecond, the store is
        // not written.
        if (timeTrackedDelta > 0 || playbackTrackedDelta > 0) {
            trackedMsTotal += timeTrackedDelta
            playbackMsTotal += playbackTrackedDelta
            updateDevice(address) { existing ->
                existing.copy(
                    timeTrackedMs = existing.timeTrackedMs + timeTrackedDelta,
                    playbackMs = existing.playbackMs + playbackTrackedDelta
                )
            }
        }
    }

    // A rise of 15% or more over the stored level is held back until it is confirmed.
    suspend fun applyHoldIfNeeded(address: String?, currentLevel: Int, lastLevel: Int): Boolean {
        val logTag = "BT/Usage"
        // The rise is measured against the persisted record's lastLevel, not the in-memory one;
        // both must be positive. Stored 40 and current 58 give 18, so the reading is held; current
        // 50 gives 10 and drops any hold.
        val existing = AppSettings2.instance.audioStatsList
            .first()
            .firstOrNull { it.address == address }
        val lastReportedLevel = existing?.lastLevel ?: -1
        if (lastLevel > 0 && lastReportedLevel > 0 && currentLevel - lastReportedLevel >= 15) {
            // Each further high reading replaces heldLevel, but the timer starts only on the
            // first, so after 300000 ms the latest held level is recorded.
            heldLevel = currentLevel
            if (holdStartMs == 0L) {
                val startedAt = System.currentTimeMillis()
                holdStartMs = startedAt
                AppLog.tag(logTag)
                val shortMac = address?.let {
                    if (it.isBlank()) "<no-mac>" else it.split(":").let { parts ->
                        if (parts.size == 6) "XX:XX:XX:XX:XX:${parts[5].lowercase(Locale.ROOT)}" else "XX:XX:XX:XX:XX:XX"
                    }
                } ?: "<no-mac>"
                AppLog.i(
                    "Holding rise for %s (low %d%% -> %d%%)",
                    shortMac,
                    lastReportedLevel,
                    currentLevel
                )
                holdJob = scope.launch {
                    delay(300_000L)
                    // A hold that was reset or restarted since this timer began leaves holdStartMs
                    // different, and the timer exits without recording.
                    if (holdStartMs != startedAt) return@launch
                    val level = heldLevel
                    holdJob = null
                    holdStartMs = 0L
                    heldLevel = -1
                    // The non-zero startedAt makes recordLevel skip the hold check, so the
                    // confirmed level is not held again.
                    recordLevel(level, startedAt)
                }
            }
            return true
        }
        if (holdStartMs != 0L) {
            AppLog.tag(logTag)
            val shortMac = address?.let {
                if (it.isBlank()) "<no-mac>" else it.split(":").let { parts ->
                    if (parts.size == 6) "XX:XX:XX:XX:XX:${parts[5].lowercase(Locale.ROOT)}" else "XX:XX:XX:XX:XX:XX"
                }
            } ?: "<no-mac>"
            AppLog.i("Held rise dropped for %s (back to %d%%)", shortMac, currentLevel)
        }
        resetHold()
        return false
    }

    /**
     * The lock keeps two callers from swapping reportJob at once; cancelling the previous job
     * drops a report that has not yet reached recordLevel, and a report inside NonCancellable runs
     * to the end. Levels for an address that is not the active one are dropped.
     */
    fun postLevel(level: Int, address: String) {
        synchronized(this) {
            reportJob?.cancel()
            reportJob = scope.launch {
                if (address == activeAddress) {
                    withContext(NonCancellable) {
                        recordLevel(level, 0L)
                    }
                }
            }
        }
    }

    /**
     * Read-modify-write of the whole list: a missing record is built from default values, every
     * update stamps lastSeenEpochMs, and the updated record moves to the end of the list.
     */
    private suspend fun updateDevice(address: String, transform: (AudioStats) -> AudioStats) = storeMutex.withLock {
        val list = AppSettings2.instance.audioStatsList.first()
        val existing = list.firstOrNull { it.address == address }
        val updated = transform(
            existing ?: AudioStats(
                address, "", -1, -1, -1, 0, 0, 0L, 0L,
                System.currentTimeMillis(), 0L, emptyList(), -1L, emptyList()
            )
        ).copy(lastSeenEpochMs = System.currentTimeMillis())
        if (address == activeAddress) {
            _usageFlow.value = updated
        }
        val merged = list.filterNot { it.address == address } + updated
        AppSettings2.instance.audioStatsList.update(merged)
    }

    // A non-zero timestamp skips the rise hold.
    suspend fun recordLevel(currentLevel: Int, timestampMs: Long) {
        val address = activeAddress
        // Zero or negative levels are ignored.
        if (address == null || currentLevel <= 0) {
            return
        }
        // Keeps the previous level before the field is overwritten below.
        val lastLevel = lastLevel
        if (timestampMs == 0L) {
            if (applyHoldIfNeeded(address, currentLevel, lastLevel)) {
                return
            }
        }

        this.lastLevel = currentLevel

        // Only a drop counts: 60 to 55 gives 5, 55 to 60 gives 0, and a first reading (lastLevel
        // -1) gives 0.
        val delta = if (lastLevel > 0) (lastLevel - currentLevel).coerceAtLeast(0) else 0
        if (delta > 0) {
            // On a drop, elapsed time is flushed into the record before the level update that
            // follows.
            updateUsage(includePlayback = true)
        }

        updateDevice(address) { existing ->
            // A rise of 15 points over the cycle's lowest level closes the cycle and starts a new
            // one; otherwise the reading updates the levels, the used points and the samples.
            RechargeCycleUpdater(currentLevel, lastLevel, delta, address, timestampMs).invoke(existing) as AudioStats
        }
    }

    private class PlaybackConfigListener : AudioManager.AudioPlaybackCallback() {
        override fun onPlaybackConfigChanged(configs: MutableList<AudioPlaybackConfiguration>?) {
            // Moves the handling onto the Main scope, where the other coroutines change the same
            // fields.
            scope.launch {
                val isActive = ClockSource.hasActivePlayback(configs.orEmpty())
                val now = SystemClock.elapsedRealtime()
                if (isActive) {
                    // Opens an interval only if none is open; the flush adds connected time up to
                    // now, and the new mark makes the playback delta 0.
                    if (playbackStartMs == 0L) {
                        playbackStartMs = now
                        updateUsage(false)
                    }
                } else if (playbackStartMs != 0L) {
                    // The open playback interval is flushed before the mark is cleared; clearing
                    // it first would lose that interval.
                    updateUsage(true)
                    playbackStartMs = 0L
                }
            }
        }
    }
}
