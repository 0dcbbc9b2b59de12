/*
 * Converts Bluetooth codec values to and from what the UI shows. It decodes capability bitmasks
 * into lists of single flags, names sample rates, bit depths, channel modes and LDAC or LHDC
 * quality values, and maps a shown sample-rate label back to its flag. getSourceSampleRateType
 * chains these: it decodes the mask with getSupportedSampleRate, names each flag with
 * getSampleRateName and matches the label, optionally falling back to the next lower rate. LHDC
 * quality values carry a 0x8000 marker under LHDC_VENDOR_CMD_MASK and an option index in the low
 * byte.
 */
package com.jaltelin.bluetooth_codec_converter.data.codec;

import android.bluetooth.BluetoothCodecConfig;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import kotlin.Pair;
import kotlin.collections.LongIterator;
import kotlin.ranges.LongProgression;
import kotlin.ranges.LongRange;
import kotlin.text.StringsKt;

import kotlin.collections.ArraysKt;
import unnamed.CollectionUtils;
import unnamed.CollectionUtils2;
import unnamed.MapUtils;
import unnamed.StringUtils;

public final class CodecUtils {

    public final static CodecUtils INSTANCE = new CodecUtils();

    /**
     * The low byte holds the LHDC option index, and the top two bits of the low 16 must read 0b10
     * (0x8000) for a value to count as an LHDC quality option.
     */
    private static final long LHDC_QUALITY_MASK = 0xFFL;
    private static final long LHDC_QUALITY_MAGIC = 0x8000L;
    private static final long LHDC_VENDOR_CMD_MASK = 0xC000L;

    private CodecUtils() {
    }

    public static List<Integer> getA2DP_SAMPLE_RATES_HZ() {
        return A2DP_SAMPLE_RATES_HZ;
    }

    // Standard A2DP sample rates in Hz
    public static final List<Integer> A2DP_SAMPLE_RATES_HZ = ArraysKt.asList(new Integer[]{44100, 48000, 88200, 96000, 176400, 192000});

    public static Map<Integer, Long> getLdacQualityIndexMap() {
        return ldacQualityIndexMap;
    }

    /**
     * UI index 0 is adaptive, followed by audio-optimized, balanced and connection-optimized, so
     * the order differs from the numeric order 1000 to 1003.
     */
    private static final Map<Integer, Long> ldacQualityIndexMap = MapUtils.toMap(new Pair[]{
            new Pair(0, CodecConstants.LDAC_AUTO_QUALITY),
            new Pair(1, CodecConstants.LDAC_OPTIMIZED_AUDIO_QUALITY),
            new Pair(2, CodecConstants.LDAC_BALANCED_CONNECTION_QUALITY),
            new Pair(3, CodecConstants.LDAC_OPTIMIZED_CONNECTION_QUALITY)
    });

    public static Map<String, Long> getOptionsListLHDC() {
        return optionsListLHDC;
    }

    // "Option 1".."Option 10" mapped to the LHDC quality values.
    private static final Map<String, Long> optionsListLHDC;

    static {
        // LongRange is inclusive, so 0..9 produces ten entries, and the LinkedHashMap keeps them
        // in Option 1 to Option 10 order.
        LongProgression range = new LongRange(0L, CodecConstants.MAX_LHDC_QUALITY_OPTIONS);
        int capacity = MapUtils.mapCapacity(CollectionUtils2.collectionSizeOrDefault(range, 10));
        Map<String, Long> options = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        LongIterator iterator = range.iterator();
        while (iterator.hasNext()) {
            long optionId = iterator.nextLong();
            // Keys are one-based labels and values are zero-based ids tagged with the marker: id 0
            // becomes "Option 1" -> 0x8000, and id 9 becomes "Option 10" -> 0x8009.
            options.put(StringUtils.concatNumber("Option ", 1L + optionId), optionId | LHDC_QUALITY_MAGIC);
        }
        optionsListLHDC = options;
    }

    // Display name for an LHDC playback-quality value as the user-facing option number 1..10.
    public static String getLhdcQualityName(long value) {
        // Checked first because 0 lacks the marker and would otherwise come out as UNKNOWN.
        if (value == CodecConstants.DEFAULT_PLAYBACK) return "Default";

        final var id = lhdcOptionValue(value);
        // For example, 0x8103 normalizes to 0x8003, whose low byte 3 is shown as "Option 4".
        final var optionId = id != null ? id & LHDC_QUALITY_MASK : null;

        return optionId != null
                ? StringUtils.concatNumber("Option ", optionId + (long) 1)
                : "UNKNOWN";
    }

    // Normalized LHDC quality value, or null when the value is not an LHDC quality option.
    public static Long lhdcOptionValue(long value) {
        // Bits outside 0xC0FF are ignored, so 0x8103 passes as 0x8003. Both 0x4005 and 0xC005 fail
        // the marker check, and 0x800A fails the range check because 10 > 9.
        long vendorCmd = value & LHDC_VENDOR_CMD_MASK;
        if (vendorCmd != LHDC_QUALITY_MAGIC) return null;

        long option = value & LHDC_QUALITY_MASK;
        return option > CodecConstants.MAX_LHDC_QUALITY_OPTIONS ? null : (LHDC_QUALITY_MAGIC | option);
    }

    // Display name for an LDAC playback-quality value.
    public static String getLdacQualityName(long value) {
        // Compares against the decimal constants 1000 to 1003 and 0; any other value, including
        // LHDC-style values, gives UNKNOWN.
        if (value == CodecConstants.LDAC_AUTO_QUALITY ) return "Best effort (Adaptive bit rate)";
        if (value == CodecConstants.LDAC_OPTIMIZED_CONNECTION_QUALITY) return "Optimized for connection quality (330/303kbps)";
        if (value == CodecConstants.LDAC_BALANCED_CONNECTION_QUALITY) return "Balanced audio and connection quality (660/606kbps)";
        if (value == CodecConstants.LDAC_OPTIMIZED_AUDIO_QUALITY) return "Optimized for audio quality (990/909kbps)";
        if (value == CodecConstants.DEFAULT_PLAYBACK) return "Default";
        return "UNKNOWN";
    }

    /**
     * Short, bitrate-only form of getLdacQualityName, with the same cases.
     */
    public static String getLdacQualityNumber(long value) {
        if (value == CodecConstants.LDAC_AUTO_QUALITY ) return "Adaptive";
        if (value == CodecConstants.LDAC_OPTIMIZED_CONNECTION_QUALITY) return "330/303kbps";
        if (value == CodecConstants.LDAC_BALANCED_CONNECTION_QUALITY) return "660/606kbps";
        if (value == CodecConstants.LDAC_OPTIMIZED_AUDIO_QUALITY) return "990/909kbps";
        if (value == CodecConstants.DEFAULT_PLAYBACK) return "Default";
        return "UNKNOWN";
    }

    public static Integer getSourceSampleRateType(int value, String displayLabel, boolean approximate) {
        if (displayLabel.isEmpty()) return null;

        final List<Integer> values = getSupportedSampleRate(value);
        final List<String> labels = values.stream()
                .map(currentValue -> CodecUtils.INSTANCE.getSampleRateName(currentValue))
                .collect(Collectors.toList());

        // Tries an exact match on the decimal label first, such as "48000". Labels come from
        // getSampleRateName, not getSampleRateLabel, so "48 kHz" never matches.
        Integer index = labels.indexOf(displayLabel);
        // For example, mask 44100|48000 with label "96000" and approximate set has no exact match;
        // the nearest lower label is "48000" at index 1, which gives the 48000 flag.
        if (index == -1 && approximate) {
            final var closeEnough = getNearestSampleRate(labels, displayLabel);
            if (closeEnough != null) {
                index = labels.indexOf(closeEnough);
            }
        }
        return (Integer) CollectionUtils.getOrNull(index, values);
    }

    // Largest available rate below the current one.
    private static String getNearestSampleRate(List<String> available, String current) {
        // A non-numeric label such as "DEFAULT" or "48 kHz" gives null, so there is no fallback.
        final Integer targetHz = StringsKt.toIntOrNull(current);
        if (targetHz == null) return null;

        // Rates are compared numerically after a descending sort, so the first one strictly below
        // the target wins; a target at or below every available rate yields null.
        return available.stream()
                .map(StringsKt::toIntOrNull)
                .filter(Objects::nonNull)
                .sorted(Comparator.reverseOrder())
                .filter(hz -> hz < targetHz)
                .findFirst()
                .map(String::valueOf)
                .orElse(null);
    }

    public static List<Integer> getSupportedSampleRate(int sampleRate) {
        final List<Integer> supportedRates = new ArrayList<>();
        // Flags are tested in ascending rate order, so the list comes out sorted by rate: a mask
        // of 44100|96000 gives [SAMPLE_RATE_44100, SAMPLE_RATE_96000], and 0 gives an empty list.
        if ((sampleRate & BluetoothCodecConfig.SAMPLE_RATE_44100) != 0) {
            supportedRates.add(BluetoothCodecConfig.SAMPLE_RATE_44100);
        }
        if ((sampleRate & BluetoothCodecConfig.SAMPLE_RATE_48000) != 0) {
            supportedRates.add(BluetoothCodecConfig.SAMPLE_RATE_48000);
        }
        if ((sampleRate & BluetoothCodecConfig.SAMPLE_RATE_88200) != 0) {
            supportedRates.add(BluetoothCodecConfig.SAMPLE_RATE_88200);
        }
        if ((sampleRate & BluetoothCodecConfig.SAMPLE_RATE_96000) != 0) {
            supportedRates.add(BluetoothCodecConfig.SAMPLE_RATE_96000);
        }
        if ((sampleRate & BluetoothCodecConfig.SAMPLE_RATE_176400) != 0) {
            supportedRates.add(BluetoothCodecConfig.SAMPLE_RATE_176400);
        }
        if ((sampleRate & BluetoothCodecConfig.SAMPLE_RATE_192000) != 0) {
            supportedRates.add(BluetoothCodecConfig.SAMPLE_RATE_192000);
        }
        return supportedRates;
    }

    public static List<Integer> getSupportedBitsPerSample(int bitsPerSample) {
        final List<Integer> supportedBits = new ArrayList<>();
        if ((bitsPerSample & BluetoothCodecConfig.BITS_PER_SAMPLE_16) != 0) {
            supportedBits.add(BluetoothCodecConfig.BITS_PER_SAMPLE_16);
        }
        if ((bitsPerSample & BluetoothCodecConfig.BITS_PER_SAMPLE_24) != 0) {
            supportedBits.add(BluetoothCodecConfig.BITS_PER_SAMPLE_24);
        }
        if ((bitsPerSample & BluetoothCodecConfig.BITS_PER_SAMPLE_32) != 0) {
            supportedBits.add(BluetoothCodecConfig.BITS_PER_SAMPLE_32);
        }
        // BITS_PER_SAMPLE_24_32 (8) is an app-defined flag and is tested after the platform flags.
        if ((bitsPerSample & CodecConstants.BITS_PER_SAMPLE_24_32) != 0) {
            supportedBits.add(CodecConstants.BITS_PER_SAMPLE_24_32);
        }
        return supportedBits;
    }

    public static List<Integer> getSupportedChannelMode(int channelMode) {
        final List<Integer> supportedModes = new ArrayList<>();
        if ((channelMode & BluetoothCodecConfig.CHANNEL_MODE_MONO) != 0) {
            supportedModes.add(BluetoothCodecConfig.CHANNEL_MODE_MONO);
        }
        if ((channelMode & BluetoothCodecConfig.CHANNEL_MODE_STEREO) != 0) {
            supportedModes.add(BluetoothCodecConfig.CHANNEL_MODE_STEREO);
        }
        // CHANNEL_MODE_DUAL_CHANNEL (4) is app-defined and is tested after mono and stereo.
        if ((channelMode & CodecConstants.CHANNEL_MODE_DUAL_CHANNEL) != 0) {
            supportedModes.add(CodecConstants.CHANNEL_MODE_DUAL_CHANNEL);
        }
        return supportedModes;
    }

    public static String getSampleRateLabel(int sampleRate) {
        String sampleLabel = getSampleRateName(sampleRate);
        // Only numeric names are reformatted: SAMPLE_RATE_44100 becomes "44.1 kHz", while
        // "DEFAULT" and "UNKNOWN" pass through unchanged.
        Integer sampleRateHz = StringsKt.toIntOrNull(sampleLabel);
        String stringSampleRate = sampleRateHz != null
                ? CodecUtils.INSTANCE.formatSampleRateKhz(sampleRateHz)
                : null;

        return stringSampleRate != null
                ? stringSampleRate
                : sampleLabel;
    }

    public static String getSampleRateName(int sampleRate) {
        // Expects a single flag: a combined mask such as 44100|48000 matches no case and gives
        // UNKNOWN, so decode masks with getSupportedSampleRate first.
        return switch (sampleRate) {
            case BluetoothCodecConfig.SAMPLE_RATE_NONE -> "DEFAULT";
            case BluetoothCodecConfig.SAMPLE_RATE_44100 -> "44100";
            case BluetoothCodecConfig.SAMPLE_RATE_48000 -> "48000";
            case BluetoothCodecConfig.SAMPLE_RATE_88200 -> "88200";
            case BluetoothCodecConfig.SAMPLE_RATE_96000 -> "96000";
            case BluetoothCodecConfig.SAMPLE_RATE_176400 -> "176400";
            case BluetoothCodecConfig.SAMPLE_RATE_192000 -> "192000";
            default -> "UNKNOWN";
        };
    }

    public static String getBitsPerSampleName(int bitsPerSample) {
        // Follows the same single-flag rule as getSampleRateName, with BITS_PER_SAMPLE_24_32 named
        // "24/32".
        return switch (bitsPerSample) {
            case BluetoothCodecConfig.BITS_PER_SAMPLE_NONE -> "DEFAULT";
            case BluetoothCodecConfig.BITS_PER_SAMPLE_16 -> "16";
            case BluetoothCodecConfig.BITS_PER_SAMPLE_24 -> "24";
            case BluetoothCodecConfig.BITS_PER_SAMPLE_32 -> "32";
            case CodecConstants.BITS_PER_SAMPLE_24_32 -> "24/32";
            default -> "UNKNOWN";
        };
    }

    public static String getChannelModeName(int channelMode) {
        return switch (channelMode) {
            case BluetoothCodecConfig.CHANNEL_MODE_NONE -> "DEFAULT";
            case BluetoothCodecConfig.CHANNEL_MODE_MONO -> "MONO";
            case BluetoothCodecConfig.CHANNEL_MODE_STEREO -> "STEREO";
            case CodecConstants.CHANNEL_MODE_DUAL_CHANNEL -> "DUAL CHANNEL";
            default -> "UNKNOWN";
        };
    }

    public static String formatSampleRateKhz(int hz) {
        final double khz = hz / 1000.0;
        // Chooses between integer and decimal output: 48000 gives 48.0, which is whole, so "48
        // kHz"; 88200 gives 88.2, so "88.2 kHz".
        final boolean isWhole = khz % 1.0 == 0.0;
        return StringUtils.concat(isWhole ? String.valueOf((int) khz) : String.valueOf(khz), " kHz");
    }
}
