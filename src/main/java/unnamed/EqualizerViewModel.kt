/*
 * Keeps the equalizer state for the current audio device and pushes band levels, bass, loudness
 * and balance into a ConfigStore engine, exposing state, band levels and custom presets as
 * StateFlows. Construction starts IO coroutines that restore state, follow the Bluetooth device
 * model, load custom presets and initialize the engine; it also points engine.onHeal at healChain.
 * State starts with the key "unknown". resolveDevice or updateDeviceInfo replace that key with the
 * device mac, then restoreState calls loadPresets, which builds the profile and hands it to
 * applyPreset. Profiles are stored by that key in EqualizerPrefs.deviceProfiles through
 * persistState. Engine setup and session changes are serialized on the engine monitor, and
 * rebuilds on rebuildLock.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class EqualizerViewModel(
    private val engine: ConfigStore,
    private val bluetoothManager: BluetoothCodecRepository,
) {

    /**
     * The key "unknown" means no device has been resolved yet; resolveDevice, updateDeviceInfo and
     * restoreState test for it, and resetState puts it back.
     */
    private val state = MutableStateFlow(CoroutineState(key = "unknown"))
    val coroutineState: StateFlow<CoroutineState> = state.asStateFlow()

    private val bandLevels = MutableStateFlow<List<Int>>(emptyList())
    val bandLevelsFlow: StateFlow<List<Int>> = bandLevels.asStateFlow()

    private val presets = MutableStateFlow<List<ChipItem>>(emptyList())
    val presetsFlow: StateFlow<List<ChipItem>> = presets.asStateFlow()

    private val pendingSessions = mutableSetOf<Int>()

    /**
     * Holds the collector started by restartEngine, which cancels the previous one under
     * synchronized(this), so only the latest job is tracked.
     */
    private var applyJob: Job? = null
    private val effectLock   = Mutex()
    private val rebuildLock  = Mutex()

    private var hasPendingPreset  = false
    @Volatile private var lastAppliedAt = 0L
    private var lastDeviceKey: String? = null

    /**
     * These coroutines run concurrently with no ordering between them, so restoreState may run
     * before initEngine has finished.
     */
    init {
        CoroutineScope(Dispatchers.IO).launch { restoreState() }
        CoroutineScope(Dispatchers.IO).launch { bluetoothManager.deviceModel.collect { updateDeviceInfo() } }
        CoroutineScope(Dispatchers.IO).launch { presets.value = EqualizerPrefs.customPresets.load() }
        CoroutineScope(Dispatchers.IO).launch { initEngine() }

        engine.onHeal = ::healChain
        CoroutineScope(Dispatchers.IO).launch { restartEngine() }
    }

    /**
     * Returns silently when no custom preset key matches deviceId. Otherwise the preset's levels
     * are fitted to the band count, for example engine 5 bands and levels [300, 0, -200] give
     * [300, 0, -200, 0, 0], and the state is marked custom (index -1). Nothing is persisted here.
     */
    suspend fun applyDeviceProfile(deviceId: String) {
        if (!engine.isReady) initEngine()
        resolveDevice()

        val preset = presetsFlow.value.find { it.key == deviceId } ?: return
        // maxOf keeps at least one band when the engine reports zero bands.
        val bands = fitLevels(
            maxOf(engine.bandCount(), 1),
            preset.levels
        )

        bandLevels.value = bands
        engine.apply(bands)
        state.update {
            it.copy(
                presetIndex    = -1,
                levels         = bands,
                defaultLevels  = bands,
                customPresetId = preset.key
            )
        }
    }

    /**
     * If no mac can be found the key stays "unknown" and nothing is loaded. Otherwise the current
     * state is saved first, and loadPresets then reads it back without forcing the linked preset.
     */
    suspend fun restoreState() {
        resolveDevice()
        val s = coroutineState.value
        if (s.key == "unknown") return

        persistState()
        loadPresets(s.key, s.name, force = false)
    }

    /**
     * Double-checked: the unlocked check is a fast path, and the recheck inside
     * synchronized(engine) makes concurrent callers build effects only once. The early return also
     * skips restartEngine.
     */
    fun initEngine() {
        if (engine.isReady) return

        val useDynamics = EqualizerPrefs.dynamicsEnabled.value
        synchronized(engine) {
            if (!engine.isReady) {
                engine.useDynamics = useDynamics
                engine.processing  = null

                // first() throws on an empty session set; updateSessions replaces an empty set
                // with EngineDefaults.DEFAULT_SESSIONS.
                val firstSession = engine.sessions.first()
                val processing = engine.createProcessing(firstSession)

                // This method only ever sets dynamicsActive to true. A null processing leaves any
                // earlier value in place.
                if (processing != null) engine.dynamicsActive = true

                engine.dynamicsSupported = engine.dynamicsActive

                if (!engine.dynamicsSupported) {
                    AppLogs.setTag("EQ")
                    AppLogs.warn("DynamicsProcessing failed, falling back to Legacy.")
                }

                val primary = engine.createEffects(firstSession, processing)
                engine.legacyEnabled = engine.dynamicsSupported || primary.equalizer != null
                // The first session reuses the processing created above, the others get their own effects
                engine.effects = listOf(primary) +
                    engine.sessions.drop(1).map { ConfigStore.createSessionEffects(it, engine) }

                AppLogs.setTag("EQ")
                AppLogs.info("Engine ready: enabled=%s dynamics=%s sessions=%s",
                    useDynamics, engine.dynamicsSupported, engine.sessions)
                // isReady is set last, inside the lock, so the unlocked fast path sees true only
                // after effects have been assigned.
                engine.isReady       = true
            }
        }

        restartEngine()
    }


    /**
     * Index -1 takes defaultLevels. Otherwise the built-in preset's levels are used, falling back
     * to s.levels when the index is out of range.
     */
    suspend fun applyPreset(s: CoroutineState) {
        val levels = (
                if (s.presetIndex == -1) s.defaultLevels
                else presetLevels(s.presetIndex)
                    .ifEmpty { s.levels }
                )
            .let { raw ->
                // Guard against size mismatch with the current engine band count
                if (raw.size != engine.bandCount()) fitLevels(engine.bandCount(), raw)
                else raw
            }

        AppLogs.setTag("EQ")
        AppLogs.info("Applying preset=%d levels=%s bass=%d loudness=%d balance=%d",
            s.presetIndex, levels, s.bass, s.loudness, s.balance)

        // bandLevels is updated before the engine call, so observers see the new levels even while
        // the later delays are still running.
        bandLevels.value = levels

        engine.apply(levels)

        // The remaining effects are set one after another with short pauses
        delay(100)
        engine.setBass(s.bass)

        delay(100)
        engine.setLoudness(s.loudness)

        delay(100)
        engine.setBalance(s.balance)
    }

    /**
     * A saved profile whose level lists don't match the band count (10 when the engine reports
     * none) gets zeros. For example, 5 saved levels on a 10-band engine become ten zeros.
     */
    suspend fun loadPresets(id: String, name: String?, force: Boolean) {
        val saved = EqualizerPrefs.deviceProfiles.load().firstOrNull { it.key == id }
        val customs = EqualizerPrefs.customPresets.load()
        if (presets.value != customs) presets.value = customs

        val bands = if (engine.bandCount() > 0) engine.bandCount() else 10
        val zeros = List(bands) { 0 }

        var profile = if (saved != null) {
            saved.copy(
                levels        = if (saved.levels.size == bands) saved.levels else zeros,
                defaultLevels = if (saved.defaultLevels.size == bands) saved.defaultLevels else zeros
            )
        } else {
            CoroutineState(key = id, name = name, presetIndex = 0, levels = zeros, defaultLevels = zeros)
        }

        val linkedId = profile.linkedPresetId
        val linked = if (linkedId != null) customs.firstOrNull { it.key == linkedId } else null

        // Only a forced load applies the linked custom preset. If it is forced but the link points
        // to a missing or empty preset, the link is cleared instead.
        if (force && linked != null && linked.levels.isNotEmpty()) {
            val fitted = fitLevels(bands, linked.levels)
            profile = profile.copy(
                presetIndex    = -1,
                levels         = fitted,
                defaultLevels  = fitted,
                customPresetId = linked.key
            )
        } else if (force && linkedId != null) {
            profile = profile.copy(linkedPresetId = null)
        }

        state.value = profile
        applyPreset(profile)

        // Skips the write when the stored profile came back unchanged.
        if (saved != null && profile == saved) return
        persistState()
    }

    suspend fun persistState() {
        // NonCancellable lets the save finish even if the caller is cancelled partway.
        withContext(Dispatchers.IO + NonCancellable) {
            EqualizerPrefs.deviceProfiles.save(state.value)
        }
    }

    /**
     * A matching custom preset name wins, then "Custom" for index -1, then the built-in key at
     * that position. The lookup relies on PRESETS key order matching the indices that presetLevels
     * uses.
     */
    fun presetName(s: CoroutineState): String {
        val customId = s.customPresetId
        if (customId != null) {
            val preset = presetsFlow.value.firstOrNull { it.key == customId }
            if (preset != null) return preset.name
        }
        if (s.presetIndex == -1) return "Custom"
        return EqualizerPresets.PRESETS.keys.toList().getOrNull(s.presetIndex) ?: "Unknown"
    }

    /**
     * Runs synchronously and does not persist. An empty level list leaves everything unchanged,
     * and bass, loudness and balance are not touched.
     */
    fun selectPreset(index: Int) {
        AppLogs.setTag("EQ")
        AppLogs.info("Preset selected: %d", index)
        updateDeviceInfo()
        coroutineState.value.let { s ->
            if (index == -1) {
                if (s.defaultLevels.isNotEmpty()) {
                    bandLevels.value = s.defaultLevels
                    engine.apply(s.defaultLevels)
                    state.update { it.copy(presetIndex = -1, levels = s.defaultLevels) }
                }
            } else {
                val levels = presetLevels(index)
                if (levels.isNotEmpty()) {
                    bandLevels.value = levels
                    engine.apply(levels)
                    state.update { it.copy(presetIndex = index, levels = levels, customPresetId = null) }
                }
            }
        }
    }

    /**
     * Diffs the session sets. With current {0, 5} and next {5, 7}, the effects for 0 are released,
     * those for 5 are kept and new effects are created for 7. When the engine is not ready, only
     * the set is recorded.
     */
    fun updateSessions(sessions: Set<Int>) {
        synchronized(engine) {
            val next = sessions.ifEmpty { EngineDefaults.DEFAULT_SESSIONS }
            if (next != engine.sessions) {
                AppLogs.setTag("EQ")
                AppLogs.info("Sessions %s -> %s", engine.sessions, next)
                engine.sessions = next
                if (engine.isReady) {
                    val (kept, removed) = engine.effects.partition { next.contains(it.sessionId) }
                    removed.forEach { engine.releaseEffects(it) }

                    val keptIds = kept.map { it.sessionId }.toSet()
                    val created = (next - keptIds).map { ConfigStore.createSessionEffects(it, engine) }
                    created.forEach { engine.attachEffects(it) }

                    engine.effects = kept + created
                }
            }
        }
        restartEngine()
    }

    fun healChain() {
        CoroutineScope(Dispatchers.IO).launch { rebuildChain() }
    }

    /**
     * rebuildLock runs heal requests one at a time: release the engine, rebuild it, then restore
     * the device state.
     */
    suspend fun rebuildChain() = rebuildLock.withLock {
        AppLogs.setTag("EQ")
        AppLogs.info("Rebuilding effect chain for the current output")
        engine.release()
        initEngine()
        restoreState()
    }

    /**
     * Forwards each dynamicsEnabled value to engine.setEnabled. The job lasts until the next call
     * cancels it or the flow completes.
     */
    fun restartEngine() {
        synchronized(this) {
            applyJob?.cancel()
            applyJob = CoroutineScope(Dispatchers.IO).launch {
                EqualizerPrefs.dynamicsEnabled.collect { engine.setEnabled(it) }
            }
        }
    }

    /**
     * Engine calls happen only when it is ready. The name is kept, but the key returns to
     * "unknown" and nothing is persisted.
     */
    fun resetState() {
        val bands = List(if (engine.bandCount() > 0) engine.bandCount() else 10) { 0 }
        bandLevels.value = bands
        if (engine.isReady) {
            engine.apply(bands)
            engine.setBass(0)
            engine.setLoudness(0)
            engine.setBalance(1000)
        }
        state.value = CoroutineState(
            key           = "unknown",
            name          = state.value.name,
            presetIndex   = -1,
            levels        = bands,
            defaultLevels = bands
        )
    }

    /**
     * The mac comes from the device model, else from the active device. If neither is available it
     * returns unchanged. A stored profile wins but gets the current name. The state is only
     * assigned here, not applied to the engine.
     */
    suspend fun resolveDevice() {
        if (state.value.key != "unknown") return

        val deviceInfo = bluetoothManager.deviceModel.value?.deviceInfo
        val mac   = deviceInfo?.mac ?: bluetoothManager.activeDevice()?.address ?: return
        val name  = deviceInfo?.name ?: bluetoothManager.activeDevice()?.name ?: "Unknown"
        val known = EqualizerPrefs.deviceProfiles.load().firstOrNull { it.key == mac }

        val newState = known?.copy(name = name)
            ?: state.value.copy(key = mac, name = name)

        state.value = newState
    }

    /**
     * Uses only the device model. Because the key is set before restoreState is launched,
     * resolveDevice inside it returns at once.
     */
    fun updateDeviceInfo() {
        if (state.value.key != "unknown") return

        val model    = bluetoothManager.deviceModel.value ?: return
        val mac      = model.deviceInfo?.mac ?: return
        val newName  = model.deviceInfo?.name ?: "Unknown"

        state.update { it.copy(
            key  = mac,
            name = newName,
        ) }
        CoroutineScope(Dispatchers.IO).launch { restoreState() }
    }

    /**
     * Picks the preset by its position among the keys and scales each value by 100, truncating
     * toward zero: 1.5 gives 150 and -2.25 gives -225. An out-of-range index gives an empty list.
     */
    fun presetLevels(index: Int): List<Int> {
        val preset = EqualizerPresets.PRESETS
        val keys   = preset.keys.toList()
        return if (index in keys.indices) preset[keys[index]]?.map { (it * 100).toInt() } ?: emptyList() else emptyList()
    }

    /**
     * Truncates or pads with zeros. With bands 3, [1, 2, 3, 4] gives [1, 2, 3] and [5] gives [5,
     * 0, 0].
     */
    fun fitLevels(bands: Int, raw: List<Int>): List<Int> = when {
        raw.size == bands -> raw
        raw.size  > bands -> raw.take(bands)
        else              -> raw + List(bands - raw.size) { 0 }
    }

    /**
     * Bass and loudness count as available with dynamics or with any session's matching effect.
     * first() and last() throw if bandIndices is empty.
     */
    fun buildSummary(): Flow2Summary {
        val legacy   = engine.legacyEnabled
        val dynamics = engine.dynamicsSupported
        val bass     = dynamics || engine.effects.any { it.bassBoost != null }
        val loudness = engine.dynamicsSupported || engine.effects.any { it.loudnessEnhancer != null }
        val b  = engine.bandCount()
        val f  = engine.bandIndices().first()
        val la = engine.bandIndices().last()
        return Flow2Summary(legacy, dynamics, bass, loudness, b, f, la)
    }

}
