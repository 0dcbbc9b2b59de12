/*
 * Static tables for a ten-band equalizer: the centre frequency of each band and a set of named
 * preset gain curves. The static block builds one ten-value list per preset, then maps each name
 * to its list. A gain at index i belongs to bandFrequencies[i], so a list of any other length
 * would leave bands unmatched.
 */
package unnamed;

import java.util.List;
import java.util.Map;

import kotlin.Pair;

abstract public class EqualizerPresets {
    // Centre frequency of each band, in Hz
    public static final float[] bandFrequencies = new float[]{
        31.0F,
        62.0F,
        125.0F,
        250.0F,
        500.0F,
        1000.0F,
        2000.0F,
        4000.0F,
        8000.0F,
        16000.0F };
    // Preset name to the gain of each band, in the order of bandFrequencies
    public static final Map<String, List<Float>> presets;

    static {
        // Zero in every band. Each list here holds exactly ten values, ordered from the 31 Hz band
        // up to the 16000 Hz band.
        List flat = ListUtils.listOf(new Float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F});
        List acoustic = ListUtils.listOf(new Float[]{1.0F, 1.0F, 0.0F, 1.0F, 1.0F, 1.0F, 2.0F, 2.0F, 1.0F, 0.0F});
        // Bass Booster gives 7 at 31 Hz, 6 at 62 Hz and 5 at 125 Hz, then falls to 0 from 1000 Hz
        // upward, so only the low end changes.
        List bassBooster = ListUtils.listOf(new Float[]{7.0F, 6.0F, 5.0F, 3.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F});
        // Not the mirror of Bass Booster: it cuts -6 across the three lowest bands and eases to 0
        // at 1000 Hz.
        List bassReducer = ListUtils.listOf(new Float[]{-6.0F, -6.0F, -6.0F, -4.0F, -2.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F});
        List classical = ListUtils.listOf(new Float[]{5.0F, 4.0F, 3.0F, 2.0F, -1.0F, -1.0F, 0.0F, 2.0F, 3.0F, 4.0F});
        List dance = ListUtils.listOf(new Float[]{6.0F, 7.0F, 2.0F, 0.0F, 0.0F, -2.0F, -2.0F, 0.0F, 3.0F, 5.0F});
        List deep = ListUtils.listOf(new Float[]{4.0F, 3.0F, 2.0F, 1.0F, -1.0F, -1.0F, 0.0F, -1.0F, -2.0F, -3.0F});
        List electronic = ListUtils.listOf(new Float[]{4.0F, 3.0F, 1.0F, 0.0F, -2.0F, 2.0F, 1.0F, 2.0F, 4.0F, 5.0F});
        List heavyMetal = ListUtils.listOf(new Float[]{6.0F, 5.0F, 5.0F, 1.0F, 0.0F, 0.0F, -2.0F, -3.0F, 3.0F, 5.0F});
        List hipHop = ListUtils.listOf(new Float[]{5.0F, 4.0F, 1.0F, 2.0F, -2.0F, -2.0F, 1.0F, -1.0F, 2.0F, 3.0F});
        List jazz = ListUtils.listOf(new Float[]{4.0F, 3.0F, 2.0F, 2.0F, -2.0F, -2.0F, 0.0F, 1.0F, 3.0F, 4.0F});
        List latin = ListUtils.listOf(new Float[]{2.0F, 1.0F, 0.0F, 0.0F, -1.0F, -1.0F, 1.0F, 1.0F, 3.0F, 3.0F});
        // Across all presets, gains run from -6 to 8; Loudness alone reaches 8, at 16000 Hz.
        List loudness = ListUtils.listOf(new Float[]{6.0F, 4.0F, 0.0F, -2.0F, -5.0F, 1.0F, 0.0F, -2.0F, 5.0F, 8.0F});
        List lounge = ListUtils.listOf(new Float[]{-2.0F, -1.0F, 1.0F, 3.0F, 4.0F, 3.0F, 1.0F, 0.0F, -1.0F, -2.0F});
        List piano = ListUtils.listOf(new Float[]{-1.0F, -2.0F, 0.0F, 2.0F, 3.0F, 2.0F, 3.0F, 4.0F, 1.0F, 0.0F});
        List pop = ListUtils.listOf(new Float[]{-1.0F, -1.0F, 0.0F, 2.0F, 4.0F, 4.0F, 2.0F, 0.0F, -1.0F, -1.0F});
        List rnb = ListUtils.listOf(new Float[]{3.0F, 7.0F, 3.0F, -2.0F, -4.0F, -2.0F, 1.0F, 3.0F, 4.0F, 4.0F});
        List rock = ListUtils.listOf(new Float[]{5.0F, 4.0F, 3.0F, 1.0F, -1.0F, -1.0F, 1.0F, 3.0F, 4.0F, 5.0F});
        List spokenWord = ListUtils.listOf(new Float[]{-4.0F, -2.0F, 0.0F, 1.0F, 3.0F, 5.0F, 5.0F, 4.0F, 2.0F, -2.0F});
        // Treble Booster and Treble Reducer are exact negatives: both keep the bands up to 500 Hz
        // at 0, then step by 1 per band to 5 or -5 at 16000 Hz.
        List trebleBooster = ListUtils.listOf(new Float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 2.0F, 3.0F, 4.0F, 5.0F});
        List trebleReducer = ListUtils.listOf(new Float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -1.0F, -2.0F, -3.0F, -4.0F, -5.0F});
        List vocalBooster = ListUtils.listOf(new Float[]{-2.0F, -2.0F, -1.0F, 1.0F, 4.0F, 5.0F, 4.0F, 2.0F, 0.0F, -1.0F});
        // Keys must match exactly, including spaces and punctuation such as "Hip-Hop" and "R&B";
        // any other spelling finds no entry.
        presets = MapUtils.mapOf(new Pair[]{
            new Pair("Flat", flat),
            new Pair("Acoustic", acoustic),
            new Pair("Bass Booster", bassBooster),
            new Pair("Bass Reducer", bassReducer),
            new Pair("Classical", classical),
            new Pair("Dance", dance),
            new Pair("Deep", deep),
            new Pair("Electronic", electronic),
            new Pair("Heavy Metal", heavyMetal),
            new Pair("Hip-Hop", hipHop),
            new Pair("Jazz", jazz),
            new Pair("Latin", latin),
            new Pair("Loudness", loudness),
            new Pair("Lounge", lounge),
            new Pair("Piano", piano),
            new Pair("Pop", pop),
            new Pair("R&B", rnb),
            new Pair("Rock", rock),
            new Pair("Spoken Word", spokenWord),
            new Pair("Treble Booster", trebleBooster),
            new Pair("Treble Reducer", trebleReducer),
            new Pair("Vocal Booster", vocalBooster) });
    }
}
