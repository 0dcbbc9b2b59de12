/*
 * Extracts the active A2DP device, playback flag, codec configuration and a bitrate figure from
 * Bluetooth dump text. parse first cuts out the A2dpService profile section and picks one state
 * machine block from it by a fixed preference order. It then reads mIsPlaying and the mCodecConfig
 * fields from that block. Next it locates the codec's own "A2DP <codec> State:" block in the whole
 * output to read the MTU and bitrate details. The bitrate is taken from the dump or computed,
 * depending on the codec. All working state is local to the call; only the three compiled patterns
 * are shared.
 */
package unnamed;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.text.RegexOption;

/* Parses A2DP codec and bitrate info from Bluetooth dump text. */
public abstract class A2dpDumpParser {
    /**
     * Group 1 lazily captures everything after the "Profile: A2dpService" header, up to the next
     * line that starts a "Profile:" header or to the end of input. DOT_MATCHES_ALL lets the
     * capture span lines.
     */
    public static final RegexPattern PROFILE_PATTERN = new RegexPattern(
            "Profile:\\s*A2dpService\\b(.*?)(?=\\n\\s*Profile:\\s|\\Z)", RegexOption.DOT_MATCHES_ALL);
    /**
     * Group 1 is the device token from the header, without any " (Active)" suffix. Group 2 is the
     * block body, up to the next "=== A2dpStateMachine" header or the end of the section.
     */
    public static final RegexPattern STATE_MACHINE_PATTERN = new RegexPattern(
            "===\\s*A2dpStateMachine for\\s+(\\S+?)(?:\\s*\\(Active\\))?\\s*===(.*?)(?=(?:===)\\s*A2dpStateMachine|\\Z)",
            RegexOption.DOT_MATCHES_ALL);
    /**
     * Six colon-separated hex pairs; used only to decide whether the mActiveDevice token is a
     * usable address.
     */
    public static final RegexPattern MAC_ADDRESS_PATTERN =
            new RegexPattern("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}");

    /**
     * Returns an A2dpInfo whose codec, rate and bitrate fields are null whenever the matching text
     * is absent, so partial dumps give partial results rather than errors.
     */
    public static A2dpInfo parse(String output) {
        MatchResult profileMatch = RegexPattern.match(PROFILE_PATTERN, output);
        String a2dpSection = profileMatch != null ? profileMatch.getGroups().get(1) : null;
        if (a2dpSection == null) a2dpSection = "";
        // A missing section has already been turned into "", so both a failed profile match and an
        // empty capture reach this early return with everything null and playing false.
        if (a2dpSection.length() == 0) {
            return new A2dpInfo(
                null,    // activeDevice
                false,   // isPlaying
                null,    // codecName
                null,    // sampleRate
                null,    // bitsPerSample
                null,    // channelMode
                null,    // bitRate
                null,    // peakBitrate
                null,    // bitrateMode
                null,    // effectiveMtu
                2047
            );
        }

        // Takes the first mActiveDevice value in the section, ending at the first whitespace.
        MatchResult activeMatch = RegexHelper.find(0, "mActiveDevice:\\s*(\\S+)", a2dpSection, a2dpSection);
        String activeDevice = activeMatch != null ? activeMatch.getGroups().get(1) : null;
        // A token that is not an address is still kept in activeDevice for the name comparison and
        // for the result, but the address-based tier below is skipped.
        String activeAddress = activeDevice != null && MAC_ADDRESS_PATTERN.matches(activeDevice) ? activeDevice : null;

        // Blocks are kept in dump order, which decides the winner within each tier.
        List<MatchResult> machines = SequenceHelper.toList(RegexPattern.findAll(STATE_MACHINE_PATTERN, a2dpSection));

        // Prefer the state machine named after the active device, then one mentioning its address,
        // then one marked active, then a connected and playing one, then a connected one, then the first.
        MatchResult selectedMachine = null;
        for (MatchResult smMatch : machines) {
            if (activeDevice != null
                    && EqualityHelper.areEqual(smMatch.getGroups().get(1), activeDevice)) {
                selectedMachine = smMatch;
                break;
            }
        }
        if (selectedMachine == null) {
            for (MatchResult smMatch2 : machines) {
                if (activeAddress != null && CharSequenceHelper.contains(smMatch2.getGroups().get(2), activeAddress, false)) {
                    selectedMachine = smMatch2;
                    break;
                }
            }
            if (selectedMachine == null) {
                for (MatchResult smMatch : machines) {
                    // Uses the whole match because group 1 drops the "(Active)" marker; only the
                    // full header text still contains it.
                    String value = smMatch.matcher.group();
                    if (CharSequenceHelper.contains(value, "(Active)", false)) {
                        selectedMachine = smMatch;
                        break;
                    }
                }
                if (selectedMachine == null) {
                    for (MatchResult smMatch3 : machines) {
                        // This tier needs both CONNECTED and mIsPlaying true in the same block
                        // body; the next tier drops the playing requirement.
                        Pattern pattern3Obj = Pattern.compile("mConnectionState:\\s*CONNECTED");
                        boolean connectedMatch = pattern3Obj.matcher((CharSequence) smMatch3.getGroups().get(2)).find();
                        if (!connectedMatch) {
                            continue;
                        }
                        Pattern pattern5Obj = Pattern.compile("mIsPlaying:\\s*true");
                        CharSequence content = (CharSequence) smMatch3.getGroups().get(2);
                        boolean playingMatch = pattern5Obj.matcher(content).find();
                        if (playingMatch) {
                            selectedMachine = smMatch3;
                            break;
                        }
                    }
                    if (selectedMachine == null) {
                        for (MatchResult smMatch6 : machines) {
                            Pattern pattern13Obj = Pattern.compile("mConnectionState:\\s*CONNECTED");
                            boolean connectedMatch2 = pattern13Obj.matcher((CharSequence) smMatch6.getGroups().get(2)).find();
                            if (connectedMatch2) {
                                selectedMachine = smMatch6;
                                break;
                            }
                        }
                        if (selectedMachine == null) {
                            // Last fallback: the first block in dump order.
                            selectedMachine = (MatchResult) CollectionHelper.first(machines);
                        }
                    }
                }
            }
        }

        String value2 = selectedMachine != null ? (String) selectedMachine.getGroups().get(2) : null;
        // With no block selected, playback and codec fields are read from the whole A2DP section
        // instead.
        String smSection2 = value2 != null ? value2 : a2dpSection;
        MatchResult playingMatch = RegexHelper.find(0, "mIsPlaying:\\s*(\\w+)", smSection2, smSection2);
        String isPlaying = playingMatch != null ? (String) playingMatch.getGroups().get(1) : null;
        // Only the exact token "true" counts as playing; a missing field or any other value gives
        // false.
        boolean playing = EqualityHelper.areEqual(isPlaying, "true");
        // Captures the text between the braces, stopping at the first "}"; when the field is
        // absent, the "" below makes every config lookup return null.
        MatchResult configMatch = RegexHelper.find(0, "mCodecConfig:\\s*\\{([^}]*)\\}", smSection2, smSection2);
        String configStr = configMatch != null ? (String) configMatch.getGroups().get(1) : null;
        if (configStr == null) configStr = "";
        // The name runs up to the first comma and is then trimmed.
        MatchResult codecNameMatch = RegexHelper.find(0, "codecName:([^,]+)", configStr, configStr);
        String codecName = codecNameMatch != null ? (String) codecNameMatch.getGroups().get(1) : null;
        if (codecName != null) {
            codecName = CharSequenceHelper.trim(codecName).toString();
        }
        String codecNameStr = codecName;
        // Spaces become underscores and letters are upper-cased, e.g. "aptX HD" becomes "APTX_HD".
        // This form is both returned and used to choose the bitrate branch below.
        String formattedCodecName = codecNameStr != null ? StringHelper.replace(codecNameStr, " ", "_").toUpperCase(Locale.ROOT) : null;
        // Keeps only the digits inside the first parentheses after the label, e.g. "mSampleRate: X
        // (48000)" gives 48000.
        MatchResult sampleRateMatch = RegexHelper.find(0, "mSampleRate:[^(]*\\((\\d+)\\)", configStr, configStr);
        String sampleRate = sampleRateMatch != null ? (String) sampleRateMatch.getGroups().get(1) : null;
        Integer sampleRateValue = sampleRate != null ? NumberParsing.parseInt(10, sampleRate) : null;
        MatchResult bitsMatch = RegexHelper.find(0, "mBitsPerSample:[^(]*\\((\\d+)\\)", configStr, configStr);
        String bitsRate = bitsMatch != null ? (String) bitsMatch.getGroups().get(1) : null;
        Integer bitsPerSampleValue = bitsRate != null ? NumberParsing.parseInt(10, bitsRate) : null;
        // Keeps the text inside the parentheses, e.g. "(JOINT_STEREO)" gives "JOINT_STEREO"; the
        // SBC, aptX and Opus branches compare against these spellings.
        MatchResult channelMatch = RegexHelper.find(0, "mChannelMode:[^(]*\\(([^)]+)\\)", configStr, configStr);
        String channelMode = channelMatch != null ? (String) channelMatch.getGroups().get(1) : null;
        // Only the two aptX names are respelled here, so the state block header is searched under
        // that spelling. Other codecs use the trimmed name as it appeared in the config.
        if (EqualityHelper.areEqual(formattedCodecName, "APTX_HD")) {
            codecNameStr = "aptX HD";
        } else if (EqualityHelper.areEqual(formattedCodecName, "APTX")) {
            codecNameStr = "aptX";
        }
        String displayCodecName = codecNameStr;
        String a2dpStateSection = null;
        if (displayCodecName != null) {
            // Flag 32 is Pattern.DOTALL. This search runs over the whole output, not just the A2DP
            // section. Pattern.quote makes the codec name match literally, and the block ends at
            // the next line shaped like "Word State:", at the next "Profile:", or at the end.
            Matcher stateMatcher = Pattern.compile("A2DP\\s+" + Pattern.quote(displayCodecName) + "\\s+State:(.*?)(?=\\n[A-Z][\\w ]+ State:|\\nProfile:|\\Z)", 32).matcher(output);
            MatchResult stateMatch = MatcherHelper.firstMatch(stateMatcher, 0, output);
            a2dpStateSection = stateMatch != null ? (String) stateMatch.getGroups().get(1) : null;
        }
        // An absent state block becomes "", so the MTU and every bitrate lookup below yield null.
        if (a2dpStateSection == null) {
            a2dpStateSection = "";
        }
        String a2dpState = a2dpStateSection;
        MatchResult mtuMatch = RegexHelper.find(0, "Effective MTU:\\s*(\\d+)", a2dpState, a2dpState);
        String mtuRate = mtuMatch != null ? (String) mtuMatch.getGroups().get(1) : null;
        Integer mtuRateValue = mtuRate != null ? NumberParsing.parseInt(10, mtuRate) : null;
        Long computedBitRate = null;
        Long peakBitrate = null;
        String bitrateMode = null;
        // LDAC reports its rate in Kbps and may print a negative value. Only positive values are
        // kept, converted to bits per second, e.g. 990 gives 990000.
        if (EqualityHelper.areEqual(formattedCodecName, "LDAC")) {
            MatchResult qualityMatch = RegexHelper.find(0, "LDAC quality mode\\s*:\\s*(\\S+)", a2dpState, a2dpState);
            bitrateMode = qualityMatch != null ? (String) qualityMatch.getGroups().get(1) : null;
            MatchResult trxMatch = RegexHelper.find(0, "transmission bitrate \\(Kbps\\)\\s*:\\s*(-?\\d+)", a2dpState, a2dpState);
            String trxRate = trxMatch != null ? (String) trxMatch.getGroups().get(1) : null;
            Long trxRateValue = trxRate != null ? NumberParsing.parseLong(trxRate) : null;
            if (trxRateValue != null && trxRateValue > 0) {
                computedBitRate = trxRateValue * 1000L;
            }
        } else if (EqualityHelper.areEqual(formattedCodecName, "AAC")) {
            MatchResult bitMatch = RegexHelper.find(0, "AAC bitrate mode\\s*:\\s*([^\\n(]+)", a2dpState, a2dpState);
            String bitrateModeStr = bitMatch != null ? (String) bitMatch.getGroups().get(1) : null;
            if (bitrateModeStr != null) {
                bitrateModeStr = CharSequenceHelper.trim(bitrateModeStr).toString();
            }
            bitrateMode = bitrateModeStr;
            MatchResult encoderMatch = RegexHelper.find(0, "Current encoder bitrate\\s*:\\s*(\\d+)", a2dpState, a2dpState);
            String encoderRate = encoderMatch != null ? (String) encoderMatch.getGroups().get(1) : null;
            Long encoderRateValue = encoderRate != null ? NumberParsing.parseLong(encoderRate) : null;
            // Zero or missing AAC figures are treated as unknown.
            if (encoderRateValue == null || encoderRateValue <= 0) {
                encoderRateValue = null;
            }
            MatchResult peakMatch = RegexHelper.find(0, "Peak bitrate\\s*:\\s*(\\d+)", a2dpState, a2dpState);
            String peakRate = peakMatch != null ? (String) peakMatch.getGroups().get(1) : null;
            Long peakRateValue = peakRate != null ? NumberParsing.parseLong(peakRate) : null;
            if (peakRateValue == null || peakRateValue <= 0) {
                peakRateValue = null;
            }
            MatchResult maxMatch = RegexHelper.find(0, "AAC max bitrate\\s*:\\s*(\\d+)", a2dpState, a2dpState);
            String maxRate = maxMatch != null ? (String) maxMatch.getGroups().get(1) : null;
            Long maxRateValue = maxRate != null ? NumberParsing.parseLong(maxRate) : null;
            if (maxRateValue == null || maxRateValue <= 0) {
                maxRateValue = null;
            }
            // Prefers the current encoder rate and falls back to the max rate, e.g. encoder 0 and
            // max 320000 gives 320000. Peak is reported on its own, never used as the bitrate.
            Long computedBitrate = encoderRateValue;
            peakBitrate = peakRateValue;
            if (computedBitrate == null) {
                computedBitrate = maxRateValue;
            }
            computedBitRate = computedBitrate;
        } else if (EqualityHelper.areEqual(formattedCodecName, "SBC")) {
            MatchResult blockMatch = RegexHelper.find(0, "SBC Block length\\s*:\\s*(\\d+)", a2dpState, a2dpState);
            String blockLen = blockMatch != null ? (String) blockMatch.getGroups().get(1) : null;
            Integer blockLenValue = blockLen != null ? NumberParsing.parseInt(10, blockLen) : null;
            MatchResult subbandMatch = RegexHelper.find(0, "SBC Number of subbands\\s*:\\s*(\\d+)", a2dpState, a2dpState);
            String subbands = subbandMatch != null ? (String) subbandMatch.getGroups().get(1) : null;
            Integer subbandsValue = subbands != null ? NumberParsing.parseInt(10, subbands) : null;
            MatchResult poolMatch = RegexHelper.find(0, "SBC Bitpool \\(min/max\\)\\s*:\\s*\\d+\\s*/\\s*(\\d+)", a2dpState, a2dpState);
            String bitpoolMax = poolMatch != null ? (String) poolMatch.getGroups().get(1) : null;
            Integer bitpoolMaxValue = bitpoolMax != null ? NumberParsing.parseInt(10, bitpoolMax) : null;
            MatchResult allocMatch = RegexHelper.find(0, "SBC Allocation method\\s*:\\s*(\\d+)", a2dpState, a2dpState);
            String allocMethod = allocMatch != null ? (String) allocMatch.getGroups().get(1) : null;
            Integer allocMethodValue = allocMethod != null ? NumberParsing.parseInt(10, allocMethod) : null;
            // Allocation method 1 maps to SNR; any other value, including a missing one, maps to
            // Loudness.
            bitrateMode = (allocMethodValue == null || allocMethodValue.intValue() != 1) ? "Loudness" : "SNR";
            // All four inputs are needed; otherwise the SBC bitrate stays null. Zero subbands or
            // blocks yield 0 instead of dividing by zero.
            if (sampleRateValue != null && blockLenValue != null && subbandsValue != null && bitpoolMaxValue != null) {
                long bitratePerFrame = 0L;
                int sampleRateHz = sampleRateValue;
                int subbandCount = subbandsValue;
                int blockCount = blockLenValue;
                int bitpool = bitpoolMaxValue;
                if (subbandCount != 0 && blockCount != 0) {
                    // Any mode other than MONO, including an unknown or null mode, counts as two
                    // channels.
                    int channels = EqualityHelper.areEqual(channelMode, "MONO") ? 1 : 2;
                    // SBC frame length in bytes: header plus scale factors, then the audio payload
                    int headerBytes = (subbandCount << 2) * channels / 8 + 4;
                    int frameBytes;
                    // MONO and DUAL code each channel's bits separately; JOINT_STEREO adds one bit
                    // per subband; any other mode uses the shared stereo pool.
                    if (channelMode != null && (channelMode.equals("MONO") || channelMode.equals("DUAL"))) {
                        frameBytes = (channels * blockCount * bitpool + 7) / 8 + headerBytes;
                    } else if (channelMode != null && channelMode.equals("JOINT_STEREO")) {
                        frameBytes = (bitpool * blockCount + subbandCount + 7) / 8 + headerBytes;
                    } else {
                        frameBytes = (bitpool * blockCount + 7) / 8 + headerBytes;
                    }
                    // Bits per frame times frames per second, where one frame covers subbands ×
                    // blocks samples. For example, 48000 Hz, 8 subbands, 16 blocks, bitpool 53 in
                    // JOINT_STEREO gives a header of 12 bytes and a frame of 107 + 12 = 119 bytes,
                    // so 119 × 8 × 48000 / 128 = 357000.
                    bitratePerFrame = ((long) frameBytes << 3) * sampleRateHz / ((long) subbandCount * blockCount);
                }
                computedBitRate = bitratePerFrame;
            }
        } else if (EqualityHelper.areEqual(formattedCodecName, "APTX") || EqualityHelper.areEqual(formattedCodecName, "APTX_HD")) {
            if (sampleRateValue != null && bitsPerSampleValue != null && channelMode != null) {
                int channels = !channelMode.equals("MONO") ? 2 : 1;
                // The long cast on the first operand keeps the product in long arithmetic. For
                // example, 48000 × 24 × 2 / 4 = 576000.
                computedBitRate = (long) sampleRateValue.intValue() * bitsPerSampleValue.intValue() * channels / 4L;
            }
        } else if (EqualityHelper.areEqual(formattedCodecName, "OPUS")) {
            // Opus gets a fixed figure from the channel mode only; nothing is read from the dump.
            long opusRate;
            if (EqualityHelper.areEqual(channelMode, "MONO")) {
                opusRate = 128000;
            } else {
                opusRate = 256000;
            }
            computedBitRate = opusRate;
        } else {
            if (formattedCodecName != null && StringHelper.startsWith(formattedCodecName, "LHDC", false)) {
                MatchResult lhdcQualityMatch = RegexHelper.find(0, "LHDC quality mode\\s*:\\s*(\\S+)", a2dpState, a2dpState);
                bitrateMode = lhdcQualityMatch != null ? (String) lhdcQualityMatch.getGroups().get(1) : null;
                MatchResult lhdcTrxMatch = RegexHelper.find(0, "LHDC transmission bitrate \\(Kbps\\)\\s*:\\s*(-?\\d+)", a2dpState, a2dpState);
                String lhdcTrxRate = lhdcTrxMatch != null ? (String) lhdcTrxMatch.getGroups().get(1) : null;
                Long lhdcTrxRateValue = lhdcTrxRate != null ? NumberParsing.parseLong(lhdcTrxRate) : null;
                if (lhdcTrxRateValue != null && lhdcTrxRateValue > 0) {
                    computedBitRate = lhdcTrxRateValue * 1000L;
                }
            }
        }
        // activeDevice is returned as found even when it is not an address, and the codec name in
        // upper-case underscore form.
        return new A2dpInfo(activeDevice, playing, formattedCodecName, sampleRateValue, bitsPerSampleValue, channelMode, computedBitRate, peakBitrate, bitrateMode, mtuRateValue, 1024);
    }
}
