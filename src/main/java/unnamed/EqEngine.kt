package unnamed

import android.media.audiofx.AudioEffect
import android.media.audiofx.BassBoost
import android.media.audiofx.DynamicsProcessing
import android.media.audiofx.Equalizer
import android.media.audiofx.LoudnessEnhancer
import timber.log.Timber
import kotlin.math.sqrt

/**
 * The equalizer's effect chains, one [AudioEffects] per audio session. Levels are millibels
 * (100 = 1 dB). With DynamicsProcessing the ten bands of [EqualizerPresets.bandFrequencies] are its
 * pre-EQ, bass is a low shelf in its post-EQ, loudness the limiter's post gain and balance the
 * per-channel input gain; without it the legacy Equalizer, BassBoost and LoudnessEnhancer are used
 * and there is no balance. [EqualizerController] builds the chains and sets the state flags.
 */
class EqEngine {
    @Volatile var ready = false
    var enabled = false
    var dynamicsProcessing: DynamicsProcessing? = null
    var dynamicsCreated = false
    var dynamics = false
    var usesEffects = false
    var bands: List<AudioEffects> = emptyList()
    var sessionIds: Set<Int> = DEFAULT_SESSIONS
    var onRebuildRequired: (() -> Unit)? = null

    // The last values applied, so a chain attached later gets the same state.
    private var levels: List<Int> = emptyList()
    private var bass = 0
    private var loudness = 0
    private var balance = 1000

    /** Bands the chains offer: ten with DynamicsProcessing, else what the legacy Equalizer has. */
    val bandCount: Int
        get() {
            if (dynamics) return EqualizerPresets.bandFrequencies.size
            val eq = bands.firstNotNullOfOrNull { it.equalizer } ?: return 0
            return runCatching { eq.numberOfBands.toInt() }.getOrDefault(0)
        }

    /** The level range in millibels, lowest to highest. */
    val bandIndices: List<Int>
        get() {
            val eq = if (dynamics) null else bands.firstNotNullOfOrNull { it.equalizer }
            val range = eq?.let { runCatching { it.bandLevelRange }.getOrNull() }
            return if (range != null && range.size == 2) listOf(range[0].toInt(), range[1].toInt())
            else listOf(MIN_LEVEL, MAX_LEVEL)
        }

    /** Centre frequency of a band in milliHertz. */
    fun bandFrequency(band: Int): Int {
        if (dynamics) return (EqualizerPresets.bandFrequencies[band] * 1000f).toInt()
        val eq = bands.firstNotNullOfOrNull { it.equalizer } ?: return 0
        return runCatching { eq.getCenterFreq(band.toShort()) }.getOrDefault(0)
    }

    fun createDynamicsProcessing(sessionId: Int): DynamicsProcessing? {
        val count = EqualizerPresets.bandFrequencies.size
        return try {
            val config = DynamicsProcessing.Config.Builder(
                DynamicsProcessing.VARIANT_FAVOR_FREQUENCY_RESOLUTION, CHANNELS,
                true, count, false, 0, true, 2, true
            ).build()
            DynamicsProcessing(0, sessionId, config).also { dynamicsProcessing = it }
        } catch (e: Exception) {
            Timber.tag("EQ").w(e, "DynamicsProcessing not available on session %d", sessionId)
            null
        }
    }

    /** The chain of the first session: the DynamicsProcessing given, or the legacy effects. */
    fun createPrimaryChain(sessionId: Int, processing: DynamicsProcessing?): AudioEffects {
        val chain = if (processing != null) AudioEffects(sessionId, processing, null, null, null)
        else legacyChain(sessionId)
        watch(chain)
        return chain
    }

    /** A chain for a further session, of the same kind as the primary one. */
    fun createChain(sessionId: Int): AudioEffects {
        val chain = if (dynamics) {
            val processing = createDynamicsProcessing(sessionId)
            AudioEffects(sessionId, processing, null, null, null)
        } else legacyChain(sessionId)
        watch(chain)
        return chain
    }

    private fun legacyChain(sessionId: Int): AudioEffects {
        val equalizer = create("Equalizer", sessionId) { Equalizer(0, sessionId) }
        val bassBoost = create("BassBoost", sessionId) { BassBoost(0, sessionId) }
        val loudness = create("LoudnessEnhancer", sessionId) { LoudnessEnhancer(sessionId) }
        return AudioEffects(sessionId, null, equalizer, bassBoost, loudness)
    }

    private fun <T : AudioEffect> create(name: String, sessionId: Int, block: () -> T): T? = try {
        block()
    } catch (e: Exception) {
        Timber.tag("EQ").w(e, "%s not available on session %d", name, sessionId)
        null
    }

    // Control taken back from another app or an output change: the chain is rebuilt and reapplied.
    private fun watch(chain: AudioEffects) {
        chain.all().forEach { effect ->
            runCatching {
                effect.setControlStatusListener { _, granted -> if (granted) onRebuildRequired?.invoke() }
            }
        }
    }

    fun releaseChain(chain: AudioEffects) {
        chain.release()
        if (chain.dynamicsProcessing === dynamicsProcessing) dynamicsProcessing = null
    }

    /** Brings a new chain to the state the others have. */
    fun applyState(chain: AudioEffects) {
        setEnabled(chain, enabled)
        applyLevels(chain, levels)
        applyBass(chain, bass)
        applyLoudness(chain, loudness)
        applyBalance(chain, balance)
    }

    fun enable() {
        enabled = true
        bands.forEach { setEnabled(it, true) }
    }

    fun disable() {
        enabled = false
        bands.forEach { setEnabled(it, false) }
    }

    private fun setEnabled(chain: AudioEffects, on: Boolean) {
        chain.all().forEach { effect -> guard("enable") { effect.enabled = on } }
    }

    fun applyLevels(values: List<Int>) {
        levels = values
        bands.forEach { applyLevels(it, values) }
    }

    private fun applyLevels(chain: AudioEffects, values: List<Int>) {
        val processing = chain.dynamicsProcessing
        if (processing != null) {
            val freqs = EqualizerPresets.bandFrequencies
            values.take(freqs.size).forEachIndexed { band, level ->
                guard("pre-EQ band $band") {
                    processing.setPreEqBandAllChannelsTo(band, DynamicsProcessing.EqBand(true, cutoff(band), level / 100f))
                }
            }
            return
        }
        val eq = chain.equalizer ?: return
        val count = runCatching { eq.numberOfBands.toInt() }.getOrDefault(0)
        val range = runCatching { eq.bandLevelRange }.getOrNull()
        values.take(count).forEachIndexed { band, level ->
            val clamped = if (range != null) level.coerceIn(range[0].toInt(), range[1].toInt()) else level
            guard("band $band") { eq.setBandLevel(band.toShort(), clamped.toShort()) }
        }
    }

    // Upper edge of a pre-EQ band: halfway (on a log scale) to the next centre, the last up to 20 kHz.
    private fun cutoff(band: Int): Float {
        val freqs = EqualizerPresets.bandFrequencies
        return if (band + 1 < freqs.size) sqrt(freqs[band] * freqs[band + 1]) else 20000f
    }

    /** Strength 0..1000. */
    fun applyBass(strength: Int) {
        bass = strength
        bands.forEach { applyBass(it, strength) }
    }

    private fun applyBass(chain: AudioEffects, strength: Int) {
        val processing = chain.dynamicsProcessing
        if (processing != null) {
            // Full strength is a 10 dB shelf below 150 Hz.
            guard("bass shelf") {
                processing.setPostEqBandAllChannelsTo(0, DynamicsProcessing.EqBand(true, BASS_CUTOFF, strength / 100f))
                processing.setPostEqBandAllChannelsTo(1, DynamicsProcessing.EqBand(true, 20000f, 0f))
            }
            return
        }
        val boost = chain.bassBoost ?: return
        guard("bass boost") { boost.setStrength(strength.coerceIn(0, 1000).toShort()) }
    }

    /** Target gain in millibels. */
    fun applyLoudness(gain: Int) {
        loudness = gain
        bands.forEach { applyLoudness(it, gain) }
    }

    private fun applyLoudness(chain: AudioEffects, gain: Int) {
        val processing = chain.dynamicsProcessing
        if (processing != null) {
            guard("limiter") {
                processing.setLimiterAllChannelsTo(DynamicsProcessing.Limiter(true, true, 0, 1f, 60f, 10f, 0f, gain / 100f))
            }
            return
        }
        val enhancer = chain.loudnessEnhancer ?: return
        guard("loudness") { enhancer.setTargetGain(gain) }
    }

    /**
     * 0..2000 with 1000 centred: values above 1000 attenuate channel 0, values below 1000 channel 1,
     * by (distance from 1000) / 20 dB. Only DynamicsProcessing has per-channel gain.
     */
    fun applyBalance(value: Int) {
        balance = value
        bands.forEach { applyBalance(it, value) }
    }

    private fun applyBalance(chain: AudioEffects, value: Int) {
        val processing = chain.dynamicsProcessing ?: return
        val offset = value - 1000
        guard("balance") {
            processing.setInputGainbyChannel(0, -maxOf(offset, 0) / 20f)
            processing.setInputGainbyChannel(1, minOf(offset, 0) / 20f)
        }
    }

    /** True when a chain's effects died (released by the system, e.g. after an output change). */
    fun needsRebuild(): Boolean = bands.any { chain ->
        val main = chain.dynamicsProcessing ?: chain.equalizer ?: return@any false
        try {
            main.enabled
            false
        } catch (e: IllegalStateException) {
            true
        }
    }

    /** Releases every chain; the controller builds them again through its initEngine. */
    fun rebuildEffects() {
        synchronized(this) {
            bands.forEach { it.release() }
            bands = emptyList()
            dynamicsProcessing = null
            dynamicsCreated = false
            ready = false
        }
    }

    private inline fun guard(what: String, block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            Timber.tag("EQ").w(e, "Could not set %s", what)
        }
    }

    companion object {
        /** Session 0 is the output mix. */
        @JvmField val DEFAULT_SESSIONS: Set<Int> = setOf(0)
        const val MIN_LEVEL = -1500
        const val MAX_LEVEL = 1500
        private const val CHANNELS = 2
        private const val BASS_CUTOFF = 150f
    }
}
