package unnamed;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

/* Parses A2DP codec and bitrate info from Bluetooth dump text. */
public abstract class A2dpDumpParser {
    /**
     * Captures the A2dpService profile body lazily, up to the next line starting with "Profile:"
     * or the end of input, so later profiles never leak into the section.
     */
    public static final Regex PROFILE_PATTERN = new Regex(
            "Profile:\\s*A2dpService\\b(.*?)(?=\\n\\s*Profile:\\s|\\Z)", RegexOption.DOT_MATCHES_ALL);
    /**
     * Group 1 is the device name without the optional "(Active)" suffix; group 2 is the body,
     * running until the next A2dpStateMachine header or the end.
     */
    public static final Regex STATE_MACHINE_PATTERN = new Regex(
            "===\\s*A2dpStateMachine for\\s+(\\S+?)(?:\\s*\\(Active\\))?\\s*===(.*?)(?=(?:===)\\s*A2dpStateMachine|\\Z)",
            RegexOption.DOT_MATCHES_ALL);
    public static final Regex MAC_ADDRESS_PATTERN =
            new Regex("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}");

    public static A2dpInfo parse(String output) {
        MatchResult profileMatch = PROFILE_PATTERN.find(output, 0);
        // A missing profile is treated the same as an empty one.
        String a2dpSection = profileMatch != null ? profileMatch.getGroupValues().get(1) : null;
        if (a2dpSection == null) a2dpSection = "";
        // With no A2DP section there is nothing to parse, so every field is null and playing is
        // false.
        if (a2dpSection.length() == 0) {
            return new A2dpInfo();
        }

        MatchResult activeMatch = new Regex("mActiveDevice:\\s*(\\S+)").find(a2dpSection, 0);
        String activeDevice = activeMatch != null ? activeMatch.getGroupValues().get(1) : null;
        // The address step below runs only when mActiveDevice looks like a colon-separated MAC
        // address.
        String activeAddress = activeDevice != null && MAC_ADDRESS_PATTERN.matches(activeDevice) ? activeDevice : null;

        List<MatchResult> machines = SequencesKt.toList(STATE_MACHINE_PATTERN.findAll(a2dpSection, 0));

        // Prefer the state machine named after the active device, then one mentioning its address,
        // then one marked active, then a connected and playing one, then a connected one, then the first.
        MatchResult selectedMachine = null;
        for (MatchResult smMatch : machines) {
            if (activeDevice != null
                    && Intrinsics.areEqual(smMatch.getGroupValues().get(1), activeDevice)) {
                selectedMachine = smMatch;
                break;
            }
        }
        if (selectedMachine == null) {
            for (MatchResult smMatch2 : machines) {
                if (activeAddress != null && StringsKt.contains(smMatch2.getGroupValues().get(2), activeAddress, false)) {
                    selectedMachine = smMatch2;
                    break;
                }
            }
            if (selectedMachine == null) {
                for (MatchResult smMatch : machines) {
                    // Uses the whole match, not group 2, because "(Active)" sits in the header,
                    // outside the body group.
                    String value = smMatch.getValue();
                    if (StringsKt.contains(value, "(Active)", false)) {
                        selectedMachine = smMatch;
                        break;
                    }
                }
                if (selectedMachine == null) {
                    for (MatchResult smMatch3 : machines) {
                        Pattern pattern3Obj = Pattern.compile("mConnectionState:\\s*CONNECTED");
                        boolean connectedMatch = pattern3Obj.matcher((CharSequence) smMatch3.getGroupValues().get(2)).find();
                        if (!connectedMatch) {
                            continue;
                        }
                        Pattern pattern5Obj = Pattern.compile("mIsPlaying:\\s*true");
                        CharSequence content = (CharSequence) smMatch3.getGroupValues().get(2);
                        boolean playingMatch = pattern5Obj.matcher(content).find();
                        if (playingMatch) {
                            selectedMachine = smMatch3;
                            break;
                        }
                    }
                    if (selectedMachine == null) {
                        for (MatchResult smMatch6 : machines) {
                            Pattern pattern13Obj = Pattern.compile("mConnectionState:\\s*CONNECTED");
                            boolean connectedMatch2 = pattern13Obj.matcher((CharSequence) smMatch6.getGroupValues().get(2)).find();
                            if (connectedMatch2) {
                                selectedMachine = smMatch6;
                                break;
                            }
                        }
                        if (selectedMachine == null) {
                            // With no machines at all this stays null, and the whole A2DP section
                            // is searched instead.
                            selectedMachine = CollectionsKt.firstOrNull(machines);
                        }
                    }
                }
            }
        }

        String value2 = selectedMachine != null ? (String) selectedMachine.getGroupValues().get(2) : null;
        String smSection2 = value2 != null ? value2 : a2dpSection;
        // Anything other than exactly "true", including a missing field, means not playing.
        MatchResult playingMatch = new Regex("mIsPlaying:\\s*(\\w+)").find(smSection2, 0);
        String isPlaying = playingMatch != null ? (String) playingMatch.getGroupValues().get(1) : null;
        boolean playing = Intrinsics.areEqual(isPlaying, "true");
        // The config ends at the first '}', so a nested brace would cut it short.
        MatchResult configMatch = new Regex("mCodecConfig:\\s*\\{([^}]*)\\}").find(smSection2, 0);
        String configStr = configMatch != null ? (String) configMatch.getGroupValues().get(1) : null;
        if (configStr == null) configStr = "";
        // The name runs up to the first comma and is trimmed below.
        MatchResult codecNameMatch = new Regex("codecName:([^,]+)").find(configStr, 0);
        String codecName = codecNameMatch != null ? (String) codecNameMatch.getGroupValues().get(1) : null;
        if (codecName != null) {
            codecName = StringsKt.trim((CharSequence) codecName).toString();
        }
        String codecNameStr = codecName;
        // Locale.ROOT keeps the upper-casing independent of the device language, so the
        // comparisons below stay stable.
        String formattedCodecName = codecNameStr != null ? codecNameStr.replace(" ", "_").toUpperCase(Locale.ROOT) : null;
        // Only decimal digits in the first parentheses after the label count; anything else there
        // gives null.
        MatchResult sampleRateMatch = new Regex("mSampleRate:[^(]*\\((\\d+)\\)").find(configStr, 0);
        String sampleRate = sampleRateMatch != null ? (String) sampleRateMatch.getGroupValues().get(1) : null;
        Integer sampleRateValue = sampleRate != null ? StringsKt.toIntOrNull(sampleRate, 10) : null;
        MatchResult bitsMatch = new Regex("mBitsPerSample:[^(]*\\((\\d+)\\)").find(configStr, 0);
        String bitsRate = bitsMatch != null ? (String) bitsMatch.getGroupValues().get(1) : null;
        Integer bitsPerSampleValue = bitsRate != null ? StringsKt.toIntOrNull(bitsRate, 10) : null;
        MatchResult channelMatch = new Regex("mChannelMode:[^(]*\\(([^)]+)\\)").find(configStr, 0);
        String channelMode = channelMatch != null ? (String) channelMatch.getGroupValues().get(1) : null;
        // The formatted name drives the bitrate logic, but the state header below is searched with
        // this mixed-case spelling.
        if (Intrinsics.areEqual(formattedCodecName, "APTX_HD")) {
            codecNameStr = "aptX HD";
        } else if (Intrinsics.areEqual(formattedCodecName, "APTX")) {
            codecNameStr = "aptX";
        }
        String displayCodecName = codecNameStr;
        String a2dpStateSection = null;
        if (displayCodecName != null) {
            // The name is quoted so its characters match literally. The section ends at the next
            // capitalised "... State:" line, a "Profile:" line or the end of input. Flag 32 is
            // Pattern.DOTALL.
            Matcher stateMatcher = Pattern.compile("A2DP\\s+" + Pattern.quote(displayCodecName) + "\\s+State:(.*?)(?=\\n[A-Z][\\w ]+ State:|\\nProfile:|\\Z)", 32).matcher(output);
            a2dpStateSection = stateMatcher.find() ? stateMatcher.group(1) : null;
        }
        if (a2dpStateSection == null) {
            a2dpStateSection = "";
        }
        String a2dpState = a2dpStateSection;
        MatchResult mtuMatch = new Regex("Effective MTU:\\s*(\\d+)").find(a2dpState, 0);
        String mtuRate = mtuMatch != null ? (String) mtuMatch.getGroupValues().get(1) : null;
        Integer mtuRateValue = mtuRate != null ? StringsKt.toIntOrNull(mtuRate, 10) : null;
        Long computedBitRate = null;
        Long peakBitrate = null;
        String bitrateMode = null;
        if (Intrinsics.areEqual(formattedCodecName, "LDAC")) {
            MatchResult qualityMatch = new Regex("LDAC quality mode\\s*:\\s*(\\S+)").find(a2dpState, 0);
            bitrateMode = qualityMatch != null ? (String) qualityMatch.getGroupValues().get(1) : null;
            // Zero or negative rates are ignored, leaving the bitrate null; 990 Kbps becomes
            // 990000.
            MatchResult trxMatch = new Regex("transmission bitrate \\(Kbps\\)\\s*:\\s*(-?\\d+)").find(a2dpState, 0);
            String trxRate = trxMatch != null ? (String) trxMatch.getGroupValues().get(1) : null;
            Long trxRateValue = trxRate != null ? StringsKt.toLongOrNull(trxRate) : null;
            if (trxRateValue != null && trxRateValue > 0) {
                computedBitRate = trxRateValue * 1000L;
            }
        } else if (Intrinsics.areEqual(formattedCodecName, "AAC")) {
            MatchResult bitMatch = new Regex("AAC bitrate mode\\s*:\\s*([^\\n(]+)").find(a2dpState, 0);
            String bitrateModeStr = bitMatch != null ? (String) bitMatch.getGroupValues().get(1) : null;
            if (bitrateModeStr != null) {
                bitrateModeStr = StringsKt.trim((CharSequence) bitrateModeStr).toString();
            }
            bitrateMode = bitrateModeStr;
            MatchResult encoderMatch = new Regex("Current encoder bitrate\\s*:\\s*(\\d+)").find(a2dpState, 0);
            String encoderRate = encoderMatch != null ? (String) encoderMatch.getGroupValues().get(1) : null;
            Long encoderRateValue = encoderRate != null ? StringsKt.toLongOrNull(encoderRate) : null;
            // A zero encoder bitrate counts as absent, so the AAC max bitrate is used instead.
            if (encoderRateValue == null || encoderRateValue <= 0) {
                encoderRateValue = null;
            }
            MatchResult peakMatch = new Regex("Peak bitrate\\s*:\\s*(\\d+)").find(a2dpState, 0);
            String peakRate = peakMatch != null ? (String) peakMatch.getGroupValues().get(1) : null;
            Long peakRateValue = peakRate != null ? StringsKt.toLongOrNull(peakRate) : null;
            if (peakRateValue == null || peakRateValue <= 0) {
                peakRateValue = null;
            }
            MatchResult maxMatch = new Regex("AAC max bitrate\\s*:\\s*(\\d+)").find(a2dpState, 0);
            String maxRate = maxMatch != null ? (String) maxMatch.getGroupValues().get(1) : null;
            Long maxRateValue = maxRate != null ? StringsKt.toLongOrNull(maxRate) : null;
            if (maxRateValue == null || maxRateValue <= 0) {
                maxRateValue = null;
            }
            Long computedBitrate = encoderRateValue;
            peakBitrate = peakRateValue;
            if (computedBitrate == null) {
                computedBitrate = maxRateValue;
            }
            computedBitRate = computedBitrate;
        } else if (Intrinsics.areEqual(formattedCodecName, "SBC")) {
            MatchResult blockMatch = new Regex("SBC Block length\\s*:\\s*(\\d+)").find(a2dpState, 0);
            String blockLen = blockMatch != null ? (String) blockMatch.getGroupValues().get(1) : null;
            Integer blockLenValue = blockLen != null ? StringsKt.toIntOrNull(blockLen, 10) : null;
            MatchResult subbandMatch = new Regex("SBC Number of subbands\\s*:\\s*(\\d+)").find(a2dpState, 0);
            String subbands = subbandMatch != null ? (String) subbandMatch.getGroupValues().get(1) : null;
            Integer subbandsValue = subbands != null ? StringsKt.toIntOrNull(subbands, 10) : null;
            MatchResult poolMatch = new Regex("SBC Bitpool \\(min/max\\)\\s*:\\s*\\d+\\s*/\\s*(\\d+)").find(a2dpState, 0);
            String bitpoolMax = poolMatch != null ? (String) poolMatch.getGroupValues().get(1) : null;
            Integer bitpoolMaxValue = bitpoolMax != null ? StringsKt.toIntOrNull(bitpoolMax, 10) : null;
            MatchResult allocMatch = new Regex("SBC Allocation method\\s*:\\s*(\\d+)").find(a2dpState, 0);
            String allocMethod = allocMatch != null ? (String) allocMatch.getGroupValues().get(1) : null;
            Integer allocMethodValue = allocMethod != null ? StringsKt.toIntOrNull(allocMethod, 10) : null;
            // Allocation method 1 gives "SNR"; any other value, or none, gives "Loudness".
            bitrateMode = (allocMethodValue == null || allocMethodValue.intValue() != 1) ? "Loudness" : "SNR";
            if (sampleRateValue != null && blockLenValue != null && subbandsValue != null && bitpoolMaxValue != null) {
                long bitratePerFrame = 0L;
                int sampleRateHz = sampleRateValue;
                int subbandCount = subbandsValue;
                int blockCount = blockLenValue;
                int bitpool = bitpoolMaxValue;
                // Guards the division below; if either count is zero the bitrate is reported as 0,
                // not null.
                if (subbandCount != 0 && blockCount != 0) {
                    // A null or unrecognised channel mode counts as two channels.
                    int channels = Intrinsics.areEqual(channelMode, "MONO") ? 1 : 2;
                    // SBC frame length in bytes: header plus scale factors, then the audio payload
                    int headerBytes = (subbandCount << 2) * channels / 8 + 4;
                    int frameBytes;
                    if (channelMode != null && (channelMode.equals("MONO") || channelMode.equals("DUAL"))) {
                        // Example, joint stereo at 44100 Hz with 8 subbands, 16 blocks and bitpool
                        // 53: header (32*2/8)+4 = 12, payload (848+8+7)/8 = 107, so frameBytes is
                        // 119.
                        frameBytes = (channels * blockCount * bitpool + 7) / 8 + headerBytes;
                    } else if (channelMode != null && channelMode.equals("JOINT_STEREO")) {
                        frameBytes = (bitpool * blockCount + subbandCount + 7) / 8 + headerBytes;
                    } else {
                        frameBytes = (bitpool * blockCount + 7) / 8 + headerBytes;
                    }
                    // Each frame holds subbands*blocks samples per channel. For the example,
                    // 119*8*44100/128 = 327993 bits per second, with integer division.
                    bitratePerFrame = ((long) frameBytes << 3) * sampleRateHz / ((long) subbandCount * blockCount);
                }
                computedBitRate = bitratePerFrame;
            }
        } else if (Intrinsics.areEqual(formattedCodecName, "APTX") || Intrinsics.areEqual(formattedCodecName, "APTX_HD")) {
            if (sampleRateValue != null && bitsPerSampleValue != null && channelMode != null) {
                int channels = !channelMode.equals("MONO") ? 2 : 1;
                // Example, 44100 Hz, 16 bits, stereo: 44100*16*2/4 = 352800.
                computedBitRate = (long) sampleRateValue.intValue() * bitsPerSampleValue.intValue() * channels / 4L;
            }
        } else if (Intrinsics.areEqual(formattedCodecName, "OPUS")) {
            long opusRate;
            // The Opus bitrate is fixed by channel mode and nothing is parsed from the dump.
            if (Intrinsics.areEqual(channelMode, "MONO")) {
                opusRate = 128000;
            } else {
                opusRate = 256000;
            }
            computedBitRate = opusRate;
        } else {
            if (formattedCodecName != null && StringsKt.startsWith(formattedCodecName, "LHDC", false)) {
                MatchResult lhdcQualityMatch = new Regex("LHDC quality mode\\s*:\\s*(\\S+)").find(a2dpState, 0);
                bitrateMode = lhdcQualityMatch != null ? (String) lhdcQualityMatch.getGroupValues().get(1) : null;
                // As with LDAC, only positive Kbps values are used and are scaled to bits per
                // second.
                MatchResult lhdcTrxMatch = new Regex("LHDC transmission bitrate \\(Kbps\\)\\s*:\\s*(-?\\d+)").find(a2dpState, 0);
                String lhdcTrxRate = lhdcTrxMatch != null ? (String) lhdcTrxMatch.getGroupValues().get(1) : null;
                Long lhdcTrxRateValue = lhdcTrxRate != null ? StringsKt.toLongOrNull(lhdcTrxRate) : null;
                if (lhdcTrxRateValue != null && lhdcTrxRateValue > 0) {
                    computedBitRate = lhdcTrxRateValue * 1000L;
                }
            }
        }
        return new A2dpInfo(activeDevice, playing, formattedCodecName, sampleRateValue, bitsPerSampleValue, channelMode, computedBitRate, peakBitrate, bitrateMode, mtuRateValue);
    }
}
