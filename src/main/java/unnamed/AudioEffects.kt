package unnamed

import android.media.audiofx.AudioEffect
import android.media.audiofx.BassBoost
import android.media.audiofx.DynamicsProcessing
import android.media.audiofx.Equalizer
import android.media.audiofx.LoudnessEnhancer
import android.media.audiofx.PresetReverb
import android.media.audiofx.Virtualizer

/**
 * The audio effects attached to one audio session: either one DynamicsProcessing (band gains,
 * bass shelf, loudness and balance in one effect) or the legacy set of Equalizer, BassBoost and
 * LoudnessEnhancer. Any of them is null when the device refused to create it.
 */
class AudioEffects(
    @JvmField val sessionId: Int,
    @JvmField val dynamicsProcessing: DynamicsProcessing?,
    @JvmField val equalizer: Equalizer?,
    @JvmField val bassBoost: BassBoost?,
    @JvmField val loudnessEnhancer: LoudnessEnhancer?,
    @JvmField val virtualizer: Virtualizer? = null,
    @JvmField val presetReverb: PresetReverb? = null,
) {
    fun all(): List<AudioEffect> =
        listOfNotNull(dynamicsProcessing, equalizer, bassBoost, loudnessEnhancer, virtualizer, presetReverb)

    /** Releases every effect of the session; an effect already gone is skipped. */
    fun release() {
        all().forEach { effect -> runCatching { effect.release() } }
    }
}
