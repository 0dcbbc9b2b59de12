/*
 * Keeps an audio equalizer engine's effect chains and the settings of whichever Bluetooth device
 * is playing in step. The init block starts collectors for the output route, the enabled flag, the
 * stored custom presets and the device model. Each runs in its own IO coroutine, and nothing in
 * this class cancels them. presetState holds the device's settings: macAddress "unknown" means no
 * device is resolved yet, resolveDeviceInfo and syncDeviceInfo fill it from the store, and
 * notifyChanged writes it back. The user-facing setters push values to the engine first and then
 * record them in levelsState and presetState. A polling coroutine and the engine's rebuild
 * callback both go through rebuildEffects, which rebuilds the chains and reapplies the stored
 * settings.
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
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber as log

class EqualizerController(
    private val engine: EqEngine,
    private val bluetoothListener: BluetoothCodecRepository
) {
    @Volatile
    private var lastRebuildTime: Long = 0L
    /**
     * The polling coroutine from startMonitoring; each call cancels the previous job and replaces
     * it.
     */
    private var monitorJob: Job? = null
    /**
     * True only while the polling loop runs; set back to false when the loop stops because the
     * engine is no longer ready.
     */
    private var isMonitoring = false
    /**
     * Last value seen from currentRoute, used to drop repeats; a repeated null is dropped too.
     */
    private var lastProductId: String? = null
    /**
     * resolveDeviceInfo and syncDeviceInfo act only while macAddress is "unknown", so whatever
     * device is set here stays until resetState marks it unknown again.
     */
    private val presetState = MutableStateFlow(DeviceEqualizerSettings("unknown", null, 0, null, null, 30))
    val equalizerState = presetState.asStateFlow()
    /**
     * Levels last pushed through this class; empty until the first apply, when setBandLevel
     * substitutes zeros.
     */
    private val levelsState = MutableStateFlow<List<Int>>(emptyList())
    val level = levelsState.asStateFlow()
    /**
     * Mirror of the stored custom presets, refreshed by the collector and directly by add, rename
     * and delete.
     */
    private val presetListState = MutableStateFlow<List<DevicePreset>>(emptyList())
    val customPresets = presetListState.asStateFlow()
    /** The home screen's equalizer card reads the device settings and the user's presets as these. */
    @JvmField val presetStateFlow: StateFlow<DeviceEqualizerSettings> = equalizerState
    @JvmField val presetListFlow: StateFlow<List<DevicePreset>> = customPresets
    /** The first session's effects, which the older view model and the service act on directly. */
    val effects: AudioEffects? get() = engine.bands.firstOrNull()

    /**
     * Double-checked start: ready is read once without the lock and again inside
     * synchronized(engine), the same lock setSessions takes, so the session list cannot change
     * mid-build. startMonitoring runs on every call, even when the engine was already ready, which
     * restarts the poll.
     */
    fun initEngine(){
        if (engine.ready) return
        val enabled = EqualizerStore.equalizerEnabled.value
        synchronized(engine) {
            if (!engine.ready) {
                engine.enabled = enabled
                engine.dynamicsProcessing = null
                // The first session carries the DynamicsProcessing attempt, the others get plain chains
                val primarySession = engine.sessionIds.first()
                val processing = engine.createDynamicsProcessing(primarySession)
                if (processing != null) {
                    engine.dynamicsCreated = true
                }
                // dynamics follows the dynamicsCreated flag, not only this attempt's result; this
                // class only ever sets that flag to true.
                engine.dynamics = engine.dynamicsCreated
                if (!engine.dynamics) {
                    log.tag("EQ")
                    log.e("DynamicsProcessing failed, falling back to Legacy.")
                }
                val primary = engine.createPrimaryChain(primarySession, processing)
                // The enable collector checks this flag to decide whether to push band levels
                // after enabling.
                engine.usesEffects = engine.dynamics || primary.equalizer != null
                // The primary chain stays first, so the effects getter returns the chain that
                // carries DynamicsProcessing.
                engine.bands = listOf(primary) + engine.sessionIds.drop(1).map { engine.createChain(it) }
                log.tag("EQ")
                log.w("Engine ready: enabled=%s dynamics=%s sessions=%s", enabled, engine.dynamics, engine.sessionIds)
                // Set last, after bands is assigned, so the ready checks elsewhere only pass once
                // chains exist.
                engine.ready = true
            }
        }
        startMonitoring()
    }
    private val pendingSessionIds = LinkedHashSet<Int>()
    private val mutex = Mutex()
    /**
     * Serialises rebuildEffects calls from the route collector, healChain and the polling loop.
     */
    private val rebuildMutex = Mutex()

    init {
        CoroutineScope(Dispatchers.IO).launch {
            bluetoothListener.currentRoute.collect { productId ->
                if (productId == lastProductId) return@collect
                lastProductId = productId
                // Another headset took the output: the last one's settings are stored and the new
                // one's looked up (resetState marks the device unknown).
                val shownMac = presetState.value.macAddress
                // notifyChanged saves presetState.value, which still holds the previous device
                // here, so it must run before resetState replaces it with the "unknown" zeroed
                // state.
                if (productId != null && shownMac != "unknown" && shownMac != productId) {
                    notifyChanged()
                    resetState()
                }
                // rebuildEffects ends in refreshDevice, which resolves the new device and applies
                // its stored settings; before the engine is ready, initEngine builds the chains
                // and starts polling instead.
                if (engine.ready) {
                    syncDeviceInfo()
                    rebuildEffects()
                } else {
                    initEngine()
                }
            }
        }
        CoroutineScope(Dispatchers.IO).launch {
            // Its first value initialises the engine if nothing else has yet.
            EqualizerStore.equalizerEnabled.collect { isEnable ->
                if (!engine.ready) initEngine()
                if (isEnable) {
                    engine.enable()
                    // level.value holds the levels last applied through this class, so re-enabling
                    // restores them.
                    if (engine.usesEffects) engine.applyLevels(level.value)
                } else {
                    engine.disable()
                }
            }
        }
        CoroutineScope(Dispatchers.IO).launch {
            EqualizerStore.getCustomPresets2().collect { presets ->
                presetListState.value = presets
            }
        }
        CoroutineScope(Dispatchers.IO).launch {
            // Every new device model attempts an identity lookup; syncDeviceInfo returns at once
            // once a mac is set.
            bluetoothListener.deviceModel.collect {
                syncDeviceInfo()
            }
        }

        // The engine calls back on whatever thread it is on, and healChain moves the rebuild onto
        // an IO coroutine.
        engine.onRebuildRequired = ::healChain

        CoroutineScope(Dispatchers.IO).launch { resolveDeviceInfo() }
    }

    /**
     * Fire-and-forget: concurrent calls queue on rebuildMutex and each one runs a full rebuild.
     */
    fun healChain() {
        CoroutineScope(Dispatchers.IO).launch { rebuildEffects() }
    }

    /**
     * An empty set stands for DEFAULT_SESSIONS. Before the engine is ready, only the list is
     * stored and initEngine builds the chains later. Example: with bands for sessions {0, 5} and
     * ids {5, 7}, chain 0 is released, chain 5 is kept and a chain for 7 is created and given the
     * engine's current state. bands becomes kept followed by added, so if the first session goes
     * away, another chain becomes the one effects returns.
     */
    fun setSessions(ids: Set<Int>) {
        synchronized(engine) {
            val clean = ids.ifEmpty { EqEngine.DEFAULT_SESSIONS }
            if (clean != engine.sessionIds) {
                log.tag("EQ")
                log.w("Sessions %s -> %s", engine.sessionIds, clean)
                engine.sessionIds = clean
                if (engine.ready) {
                    // Release chains of sessions that went away and attach chains to the new ones
                    val (kept, removed) = engine.bands.partition { clean.contains(it.sessionId) }
                    removed.forEach { engine.releaseChain(it) }
                    val keptIds = kept.map { it.sessionId }
                    val added = (clean - keptIds.toSet()).map { engine.createChain(it) }
                    added.forEach { engine.applyState(it) }
                    engine.bands = kept + added
                }
            }
        }
        startMonitoring()
    }

    /**
     * Only pushes values to the engine and levelsState; the caller records and saves presetState.
     * A built-in index uses presetLevels, and -1 uses customBandLevels.
     */
    suspend fun applyPreset(state: DeviceEqualizerSettings) {
        val ready = engine

        // A size mismatch is truncated or zero-padded: with bandCount 5, a stored list of 10
        // levels keeps its first five. Out-of-range preset indices fall back to the stored
        // bandLevels.
        val targetLevels = when (state.currentPresetIndex) {
            -1 -> state.customBandLevels
            else -> presetLevels(state.currentPresetIndex).ifEmpty { state.bandLevels }
        }.let { levels ->
            if (levels.size == ready.bandCount) levels
            else levels.normalizeLevels(ready.bandCount)
        }

        log.tag("EQ")
        log.w(
            "Applying preset=%d levels=%s bass=%d loudness=%d balance=%d",
            state.currentPresetIndex,
            targetLevels,
            state.bassStrength,
            state.loudnessEnhancerStrength,
            state.bassBalance
        )

        // Set before the engine calls, so the screen shows the target levels while the later steps
        // wait on their delays.
        levelsState.value = targetLevels

        ready.applyLevels(targetLevels)
        // Each effect is applied 100 ms after the previous one, so the whole call suspends for at
        // least 300 ms.
        delay(100)
        ready.applyBass(state.bassStrength)
        delay(100)
        ready.applyLoudness(state.loudnessEnhancerStrength)
        delay(100)
        ready.applyBalance(state.bassBalance)
    }

    /**
     * An unknown id still initialises the engine and resolves the device but changes no levels. A
     * bandCount below 1 is treated as 1. The result is not saved here; it reaches the store only
     * on a later notifyChanged.
     */
    suspend fun applyCustomPreset(presetId: String) {
        if (!engine.ready) initEngine()
        resolveDeviceInfo()
        val preset = presetListState.value.find { it.id == presetId }
        if (preset != null) {
            val bandCount = engine.bandCount
            val levels = preset.levels.normalizeLevels(if (bandCount >= 1) bandCount else 1)
            levelsState.value = levels
            engine.applyLevels(levels)
            presetState.update {
                it.copy(
                    currentPresetIndex = -1,
                    bandLevels = levels,
                    customBandLevels = levels,
                    activeCustomPresetId = preset.id
                )
            }
        }
    }

    /**
     * Runs only while no device is resolved. The mac comes from the device model, else from the
     * connected device's address; with neither, it returns and the device stays unknown. Settings
     * saved under that mac win, with the name refreshed. Otherwise the current state is kept under
     * the new mac, so after resetState the new device starts from zeros.
     */
    suspend fun resolveDeviceInfo(){
        val state = presetState.value
        if (state.macAddress != "unknown") return

        val device = bluetoothListener.deviceModel.value
        val deviceInfo = device?.deviceInfo

        val productId = deviceInfo?.mac ?: bluetoothListener.connectedDevice()?.address ?: return

        val productName = deviceInfo?.name ?: bluetoothListener.connectedDevice()?.name ?: "Unknown"

        val saves = EqualizerStore.getDeviceEqualizerSettings2().first()
        val preset = saves.find { it.macAddress == productId }?.copy(deviceName = productName)
        ?: presetState.value.copy(macAddress = productId, deviceName = productName)
        presetState.value = preset
    }

    /**
     * Unlike applyPreset, stored levels of the wrong size are replaced with zeros, not truncated:
     * with bandCount 5, a stored list of 10 levels becomes five zeros. A bandCount of 0 falls back
     * to 10.
     */
    suspend fun updateDeviceState(macAddress: String, deviceName: String?, applyPreferredPreset: Boolean) {
        val saves = EqualizerStore.getDeviceEqualizerSettings2().first()
        val saved = saves.find { it.macAddress == macAddress }

        val presets = EqualizerStore.getCustomPresets2().first()
        if (customPresets.value != presets) presetListState.value = presets
        val bandCount = engine.bandCount.takeIf { it > 0 } ?: 10
        val emptyLevels = List(bandCount) { 0 }

        var selected = saved ?: DeviceEqualizerSettings(macAddress, deviceName ?: "", 0, emptyLevels, emptyLevels, 0, 0, 1000, null, null)

        selected = selected.copy(
            bandLevels = if (selected.bandLevels.size == bandCount) selected.bandLevels else emptyLevels,
            customBandLevels = if (selected.customBandLevels.size == bandCount) selected.customBandLevels else emptyLevels
        )

        val preferredId = selected.preferredPresetId
        val preferred = preferredId?.let { id -> presets.find { it.id == id } }
        // The preferred preset applies only when applyPreferredPreset is set and the preset still
        // exists with levels; otherwise a set preferredPresetId is cleared, including one whose
        // preset has no levels.
        if (applyPreferredPreset && preferred != null && preferred.levels.isNotEmpty()) {
            val normalized = preferred.levels.normalizeLevels(bandCount)
            selected = selected.copy(
                currentPresetIndex = -1,
                bandLevels = normalized,
                customBandLevels = normalized,
                activeCustomPresetId = preferred.id
            )
        } else if (applyPreferredPreset && preferredId != null) {
            selected = selected.copy(preferredPresetId = null)
        }

        presetState.value = selected

        applyPreset(selected)

        // Saves a device seen for the first time, or one whose settings normalisation or the
        // preferred preset changed.
        if (saved == null || selected != saved) {
            notifyChanged()
        }
    }

    suspend fun notifyChanged() {
        // NonCancellable lets the save finish even when the caller is cancelled; it writes
        // whatever presetState holds at that moment.
        withContext(Dispatchers.IO + NonCancellable) {
            EqualizerStore.saveDeviceEqualizerSettings2(presetState.value)
        }
    }

    /**
     * A custom preset id wins while that preset exists; a deleted one falls through to the index.
     * -1 gives "Custom", and an index past the built-in list gives "Unknown".
     */
    fun presetName(equalizer: DeviceEqualizerSettings): String {
        val index = equalizer.currentPresetIndex
        val id = equalizer.activeCustomPresetId
        if (id != null) {
            val preset = customPresets.value.find { it.id == id }
            if (preset != null) return preset.name
        }
        if (index == -1) return "Custom"
        return EqualizerPresets.presets.keys.toList().getOrNull(index) ?: "Unknown"
    }

    companion object {
        /**
         * Indexes into the key order of EqualizerPresets.presets and scales each gain by 100,
         * truncating toward zero: 3.5f gives 350 and -1.25f gives -125. -1 and any other
         * out-of-range index give an empty list.
         */
        fun presetLevels(index: Int): List<Int> {
           val keys = EqualizerPresets.presets.keys.toList()
           if (index in keys.indices) {
               val key = keys[index]
               val list = EqualizerPresets.presets[key] ?: return emptyList()
               return list.map { gain -> (gain * 100f).toInt() }
           }
           return emptyList()
        }
        /**
         * Trims or zero-pads to bandCount, e.g. [3, 4] with 4 gives [3, 4, 0, 0]; 0 gives an empty
         * list, and a negative bandCount makes take throw.
         */
        fun List<Int>.normalizeLevels(bandCount: Int): List<Int> {
            if (size == bandCount) return this
            return if (size > bandCount) take(bandCount)
            else this + List(bandCount - size) { 0 }
        }
    }

    /**
     * The non-suspending lookup reads only the device model and the store's current value. It then
     * launches resolveDeviceInfo, which can also fall back to the connected device.
     */
    fun syncDeviceInfo(){
        if (presetState.value.macAddress != "unknown") return
        val device = bluetoothListener.deviceModel.value ?: return
        val mac = device.deviceInfo?.mac ?: return
        val name = device.deviceInfo?.name ?: "Unknown"

        // update may run its lambda more than once under contention, re-reading the store each
        // time.
        presetState.update { EqualizerStore.getDeviceEqualizerSettings2().value.find { s -> s.macAddress == mac }?.copy(deviceName = name) ?: it.copy(macAddress = mac, deviceName = name) }
        CoroutineScope(Dispatchers.IO).launch { resolveDeviceInfo() }
    }

    @Synchronized
    fun startMonitoring(){
        monitorJob?.cancel()

        monitorJob = CoroutineScope(Dispatchers.IO).launch {
            isMonitoring = true
            while (isActive) {
                delay(2000)
                if (!engine.ready) break

                if (engine.needsRebuild()) {
                    log.tag("EQ")
                    log.w("Output change detected outside listener")
                    rebuildEffects()
                }
            }
            isMonitoring = false
        }
    }

    /**
     * initEngine rebuilds chains only if engine.ready is false after the engine's own rebuild;
     * refreshDevice then reapplies the device's stored settings to them.
     */
    suspend fun rebuildEffects() {
        rebuildMutex.withLock {
            log.tag("EQ")
            log.w("Rebuilding effect chain for the current output")
            engine.rebuildEffects()
            initEngine()
            refreshDevice()
        }
    }

    /**
     * Neutral values: zero levels, bass and loudness, and balance 1000 (centred). Only the device
     * name survives; index -1 with "unknown" makes the next lookup fetch the new device's
     * settings.
     */
    fun resetState() {
        val ready = engine
        val bandCount = ready.bandCount.takeIf { it > 0 } ?: 10
        val zeros = List(bandCount) { 0 }
        levelsState.value = zeros
        if (ready.ready) {
            ready.applyLevels(zeros)
            ready.applyBass(0)
            ready.applyLoudness(0)
            ready.applyBalance(1000)
        }
        val deviceName = presetState.value.deviceName
        presetState.value = DeviceEqualizerSettings("unknown", deviceName, -1, zeros, zeros, 0, 0, 1000, null, null)
    }

    /**
     * Choosing -1 restores the custom levels, and only if there are any; a built-in index outside
     * the list does nothing. A built-in preset clears activeCustomPresetId, while -1 keeps it.
     * Levels are not resized to bandCount here, and nothing is saved.
     */
    fun setPreset(index: Int) {
        log.tag("EQ")
        log.w("Preset selected: %d", index)
        syncDeviceInfo()
        val current = presetState.value

        when (index) {
            -1 -> {
                val custom = current.customBandLevels
                if (custom.isNotEmpty()) {
                    levelsState.value = custom
                    engine.applyLevels(custom)
                    presetState.update { it.copy(currentPresetIndex = -1, bandLevels = custom) }
                }
            }
            else -> {
                val values = presetLevels(index)
                if (values.isNotEmpty()) {
                    levelsState.value = values
                    engine.applyLevels(values)
                    presetState.update {
                        it.copy(
                            currentPresetIndex = index,
                            bandLevels = values,
                            activeCustomPresetId = null
                        )
                    }
                }
            }
        }

    }


    /**
     * The current state is saved first, so the reload in updateDeviceState usually finds it
     * unchanged and saves nothing more. The preferred preset is not reapplied on a rebuild.
     */
    suspend fun refreshDevice() {
        resolveDeviceInfo()
        val state = presetState.value
        if (state.macAddress == "unknown") return
        notifyChanged()
        updateDeviceState(state.macAddress, state.deviceName, applyPreferredPreset = false)
    }

    /** One band moved on the screen: the levels become the device's custom levels. */
    fun setBandLevel(band: Int, level: Int) {
        // Example: with empty levels and bandCount 5, setBandLevel(2, 300) gives [0, 0, 300, 0,
        // 0]; an index outside the list is ignored. Nothing is saved here.
        val current = levelsState.value.ifEmpty { List(engine.bandCount) { 0 } }
        if (band !in current.indices) return
        val levels = current.toMutableList().also { it[band] = level }
        levelsState.value = levels
        engine.applyLevels(levels)
        presetState.update {
            it.copy(currentPresetIndex = -1, bandLevels = levels, customBandLevels = levels, activeCustomPresetId = null)
        }
    }

    /**
     * Saves [levels] as a new custom preset named [rawName] (trimmed) and makes it the device's
     * active preset, and its default when [makeDefault]. A blank name, no levels or a name already
     * taken (ignoring case) give null and change nothing.
     */
    suspend fun addCustomPreset(rawName: String, levels: List<Int>, makeDefault: Boolean): DevicePreset? {
        val name = rawName.trim()
        // Checks names against the store's current value; the store is written before the mirror.
        val presets = EqualizerStore.getCustomPresets2().value
        if (name.isEmpty() || levels.isEmpty() || presets.any { it.name.equals(name, true) }) return null
        if (!engine.ready) initEngine()
        val payload = levels.normalizeLevels(engine.bandCount.coerceAtLeast(1))
        val preset = DevicePreset(name, payload)
        EqualizerStore.saveCustomPresets2(presets + preset)
        presetListState.value = presets + preset
        // Resolving first means notifyChanged saves the new active preset under the current
        // device's mac.
        resolveDeviceInfo()
        levelsState.value = payload
        engine.applyLevels(payload)
        presetState.update {
            it.copy(currentPresetIndex = -1, bandLevels = payload, customBandLevels = payload, activeCustomPresetId = preset.id,
                preferredPresetId = if (makeDefault) preset.id else it.preferredPresetId)
        }
        notifyChanged()
        return preset
    }

    /**
     * Renames the custom preset [id] to [rawName] (trimmed). A blank name or one another preset
     * has (ignoring case) gives false and changes nothing.
     */
    fun renameCustomPreset(id: String, rawName: String): Boolean {
        val name = rawName.trim()
        val presets = EqualizerStore.getCustomPresets2().value
        if (name.isEmpty() || presets.any { it.id != id && it.name.equals(name, true) }) return false
        val renamed = presets.map { if (it.id == id) it.copy(name = name) else it }
        EqualizerStore.saveCustomPresets2(renamed)
        presetListState.value = renamed
        return true
    }

    /**
     * Deletes the custom preset [id]. The device's levels stay as they are; its settings no
     * longer name the preset as active or default.
     */
    suspend fun deleteCustomPreset(id: String) {
        val left = EqualizerStore.getCustomPresets2().value.filterNot { it.id == id }
        EqualizerStore.saveCustomPresets2(left)
        presetListState.value = left
        presetState.update {
            it.copy(activeCustomPresetId = it.activeCustomPresetId.takeUnless { active -> active == id },
                preferredPresetId = it.preferredPresetId.takeUnless { preferred -> preferred == id })
        }
        notifyChanged()
    }

    /** Makes [id] the device's default preset (applied when it connects); null clears it. */
    suspend fun setPreferredPreset(id: String?) {
        presetState.update { it.copy(preferredPresetId = id) }
        notifyChanged()
    }

    /** Bass boost strength, 0 to 1000. */
    fun setBass(strength: Int) {
        engine.applyBass(strength)
        presetState.update { it.copy(bassStrength = strength) }
    }

    /** Loudness gain in hundredths of a dB, 0 to 1000. */
    fun setLoudness(gain: Int) {
        engine.applyLoudness(gain)
        presetState.update { it.copy(loudnessEnhancerStrength = gain) }
    }

    /** Balance, 0 (left) to 2000 (right), 1000 centred. */
    fun setBalance(value: Int) {
        engine.applyBalance(value)
        presetState.update { it.copy(bassBalance = value) }
    }

    /** Centre frequency of a band in milliHertz. */
    fun bandFrequency(band: Int): Int = engine.bandFrequency(band)

    /** What the engine offers now (the home card's effect summary). */
    fun currentEngineInfo(): EngineInfo = getEngineInfo()

    /**
     * With DynamicsProcessing, every capability reports true; balance exists only then.
     * bandIndices must not be empty, because first() and last() throw on an empty range.
     */
    fun getEngineInfo(): EngineInfo {
        val ready = engine
        return EngineInfo(
            usesEffects = ready.usesEffects,
            dynamics = ready.dynamics,
            hasEq = ready.dynamics || ready.bands.any { it.equalizer != null },
            hasBassBoost = ready.dynamics || ready.bands.any { it.bassBoost != null },
            hasLoudness = ready.dynamics || ready.bands.any { it.loudnessEnhancer != null },
            hasBalance = ready.dynamics,
            bandCount = ready.bandCount,
            minLevel = ready.bandIndices.first(),
            maxLevel = ready.bandIndices.last()
        )
    }

}
