/*
 * Turns raw Bluetooth codec names into one display form, drops repeats and orders the list by a
 * numeric id. canonicalCodecList runs each name through canonicalCodecName, uses normalizeName as
 * the duplicate key and sorts by getCodecId. Display strings returned by canonicalCodecName must
 * stay in step with the keys in getCodecId's table, or names fall back to the computed or default
 * ids.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;

public abstract class CodecNormalizer {
    /**
     * The versioned patterns are case-insensitive, allow one optional space, hyphen or underscore
     * and an optional "v", and capture the digits: "lhdc-v4" and "LHDC 4" both capture "4".
     */
    public static final LinePattern lhdcVersionPattern = new LinePattern("(?i)lhdc[\\s\\-_]?v?(\\d+)");
    public static final LinePattern lhdcLlPattern = new LinePattern("(?i)lhdc[\\s\\-_]?ll");
    /**
     * Matches "lc3plus", "lc3 plus", "lc3_plus" or "lc3+".
     */
    public static final LinePattern lc3PlusPattern = new LinePattern("(?i)lc3[\\s\\-_]?plus|lc3\\+");
    public static final LinePattern lc3LlPattern = new LinePattern("(?i)lc3[\\s\\-_]?ll");
    public static final LinePattern l2hcVersionPattern = new LinePattern("(?i)l2hc[\\s\\-_]?v?(\\d+)");
    /**
     * The version group is optional, so "aptx adaptive" still matches with group 1 absent.
     */
    public static final LinePattern aptxAdaptivePattern = new LinePattern("(?i)aptx[\\s\\-_]?adaptive[\\s\\-_]?v?(\\d+)?");

    /** Maps a raw codec name to its display form, or null for blank and placeholder values. */
    public static String canonicalCodecName(String codec) {
        // A null codec throws here through getClass().
        codec.getClass();
        String canonicalCodecName = StringSearch.trim(codec).toString();
        if (!StringSearch.isBlank(canonicalCodecName)) {
            String lowerCase = canonicalCodecName.toLowerCase(Locale.ROOT);
            lowerCase.getClass();
            // Placeholder values such as "N/A" or "Unknown" are compared in lower case and give
            // null, like blank input.
            if (!lowerCase.equals("unknown") && !lowerCase.equals("none") && !lowerCase.equals("null") && !lowerCase.equals("n/a") && !lowerCase.equals("default") && !StringSearch.isBlank(lowerCase)) {
                String lowerCase2 = canonicalCodecName.toLowerCase(Locale.ROOT);
                lowerCase2.getClass();
                // Exact names are tested before any pattern, so "lc3" returns "LC3" without
                // reaching the LC3 LL or LC3+ patterns.
                if (lowerCase2.equals("sbc")) {
                    return "SBC";
                }
                if (lowerCase2.equals("aac")) {
                    return "AAC";
                }
                if (lowerCase2.equals("ldac")) {
                    return "LDAC";
                }
                if (lowerCase2.equals("opus")) {
                    return "Opus";
                }
                if (lowerCase2.equals("flac")) {
                    return "FLAC";
                }
                if (lowerCase2.equals("llac")) {
                    return "LLAC";
                }
                if (lowerCase2.equals("lc3")) {
                    return "LC3";
                }
                if (lc3LlPattern.pattern.matcher(canonicalCodecName).find()) {
                    return "LC3 LL";
                }
                if (lc3PlusPattern.pattern.matcher(canonicalCodecName).find()) {
                    return "LC3+";
                }
                // The LL check comes before the versioned check, so "lhdc ll" never reaches the
                // version mapping.
                if (lhdcLlPattern.pattern.matcher(canonicalCodecName).find()) {
                    return "LHDC LL";
                }
                LinePattern linePattern = lhdcVersionPattern;
                // Versions 1 to 5 map to fixed strings; another number builds the name, for
                // example "lhdc_v7" gives "LHDC V7".
                if (linePattern.pattern.matcher(canonicalCodecName).find()) {
                    MatchResult match = LinePattern.find(linePattern, canonicalCodecName);
                    String str = match != null ? (String) ((MatchGroups) match.groupValues()).get(1) : null;
                    if (str != null) {
                        switch (str) {
                            case "1":
                                return "LHDC V1";
                            case "2":
                                return "LHDC V2";
                            case "3":
                                return "LHDC V3";
                            case "4":
                                return "LHDC V4";
                            case "5":
                                return "LHDC V5";
                        }
                    }
                    return StringUtils.concat("LHDC V", str);
                }
                // Plain "lhdc" has no digits, fails the versioned pattern and ends here.
                if (lowerCase2.equals("lhdc")) {
                    return "LHDC";
                }
                LinePattern linePattern2 = l2hcVersionPattern;
                if (linePattern2.pattern.matcher(canonicalCodecName).find()) {
                    MatchResult match2 = LinePattern.find(linePattern2, canonicalCodecName);
                    String str2 = match2 != null ? (String) ((MatchGroups) match2.groupValues()).get(1) : null;
                    if (str2 != null) {
                        switch (str2) {
                            case "1":
                                return "L2HC V1";
                            case "2":
                                return "L2HC V2";
                            case "3":
                                return "L2HC V3";
                        }
                    }
                    return StringUtils.concat("L2HC V", str2);
                }
                if (lowerCase2.equals("l2hc")) {
                    return "L2HC";
                }
                // Lossless is tested before adaptive, so "aptx adaptive lossless" gives "aptX
                // Lossless".
                if (StringSearch.contains(lowerCase2, "aptx", false) && StringSearch.contains(lowerCase2, "lossless", false)) {
                    return "aptX Lossless";
                }
                if (StringSearch.contains(lowerCase2, "aptx", false) && StringSearch.contains(lowerCase2, "adaptive", false)) {
                    MatchResult match3 = LinePattern.find(aptxAdaptivePattern, canonicalCodecName);
                    String str3 = match3 != null ? (String) ((MatchGroups) match3.groupValues()).get(1) : null;
                    // "aptx adaptive v2" gives "aptX Adaptive V2"; "aptx-adaptive" has no version
                    // group and gives "aptX Adaptive".
                    return (str3 == null || StringSearch.isBlank(str3)) ? "aptX Adaptive" : "aptX Adaptive V".concat(str3);
                }
                if (StringSearch.contains(lowerCase2, "aptx", false) && StringSearch.contains(lowerCase2, "hd", false) && !StringSearch.contains(lowerCase2, "adaptive", false)) {
                    return "aptX HD";
                }
                // A name with "aptx" and "tws" becomes "aptX TWS+" when it also has "+" or "plus",
                // otherwise "aptX TWS".
                if (StringSearch.contains(lowerCase2, "aptx", false) && StringSearch.contains(lowerCase2, "tws", false) && (StringSearch.contains(lowerCase2, "+", false) || StringSearch.contains(lowerCase2, "plus", false))) {
                    return "aptX TWS+";
                }
                if (StringSearch.contains(lowerCase2, "aptx", false) && StringSearch.contains(lowerCase2, "tws", false) && !StringSearch.contains(lowerCase2, "+", false) && !StringSearch.contains(lowerCase2, "plus", false)) {
                    return "aptX TWS";
                }
                if (StringSearch.contains(lowerCase2, "aptx", false) && StringSearch.contains(lowerCase2, "voice", false)) {
                    return "aptX Voice";
                }
                // The condition fails only for exactly "aptx", "apt-x" or "apt x", so only those
                // reach the bare "aptX" result.
                if ((!lowerCase2.equals("aptx") && !lowerCase2.equals("apt-x") && !lowerCase2.equals("apt x")) || StringSearch.contains(lowerCase2, "hd", false) || StringSearch.contains(lowerCase2, "adaptive", false) || StringSearch.contains(lowerCase2, "tws", false) || StringSearch.contains(lowerCase2, "lossless", false) || StringSearch.contains(lowerCase2, "voice", false)) {
                    // Unmatched names come back trimmed but with their own casing, for example
                    // "MyCodec" stays "MyCodec". "ssc" becomes "Samsung Scalable".
                    return (StringSearch.contains(lowerCase2, "samsung", false) && StringSearch.contains(lowerCase2, "scalable", false)) ? "Samsung Scalable" : (StringSearch.contains(lowerCase2, "samsung", false) && StringSearch.contains(lowerCase2, "seamless", false)) ? "Samsung Seamless" : (lowerCase2.equals("ssc") || lowerCase2.equals("samsung scalable codec")) ? "Samsung Scalable" : StringSearch.trim(canonicalCodecName).toString();
                }
                return "aptX";
            }
        }
        return null;
    }

    /** Canonicalizes the names, drops duplicates of the same codec family and sorts the result. */
    public static List canonicalCodecList(List codecs) {
        codecs.getClass();
        // The set holds normalizeName keys and add() returns false for a key already seen, so the
        // first spelling wins: ["aac", "AAC"] keeps one "AAC".
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        ArrayList arrayList = new ArrayList();
        Iterator it = codecs.iterator();
        while (it.hasNext()) {
            String codec = (String) it.next();
            String str = null;
            String canonicalCodecName = canonicalCodecName(codec);
            if (canonicalCodecName != null) {
                if (linkedHashSet.add(normalizeName(canonicalCodecName))) {
                    str = canonicalCodecName;
                }
            }
            if (str != null) {
                arrayList.add(str);
            }
        }
        // The final order is by codec id (getCodecId), not the input order.
        return CollectionOps.sortedWith(arrayList, Comparator.comparingInt((Object name) -> getCodecId((String) name)));
    }

    /** Builds the lower-case key used to detect duplicate codecs. */
    public static String normalizeName(String str) {
        // Every branch yields the lower-cased input, so the key is the lower-cased display name
        // and "LHDC V4" and "LHDC V5" stay distinct.
        String lowerCase = str.toLowerCase(Locale.ROOT);
        lowerCase.getClass();
        if (StringUtils2.startsWith(lowerCase, "lhdc v", false)) {
            String lowerCase2 = str.toLowerCase(Locale.ROOT);
            lowerCase2.getClass();
            return lowerCase2;
        }
        if (lowerCase.equals("lhdc ll")) {
            return "lhdc ll";
        }
        if (lowerCase.equals("lhdc")) {
            return "lhdc";
        }
        if (lowerCase.equals("lc3")) {
            return "lc3";
        }
        if (lowerCase.equals("lc3+")) {
            return "lc3+";
        }
        if (lowerCase.equals("lc3 ll")) {
            return "lc3 ll";
        }
        if (StringUtils2.startsWith(lowerCase, "l2hc v", false)) {
            String lowerCase3 = str.toLowerCase(Locale.ROOT);
            lowerCase3.getClass();
            return lowerCase3;
        }
        if (lowerCase.equals("l2hc")) {
            return "l2hc";
        }
        if (StringUtils2.startsWith(lowerCase, "aptx", false)) {
            String lowerCase4 = str.toLowerCase(Locale.ROOT);
            lowerCase4.getClass();
            return lowerCase4;
        }
        if (StringSearch.contains(lowerCase, "samsung", false)) {
            String lowerCase5 = str.toLowerCase(Locale.ROOT);
            lowerCase5.getClass();
            return lowerCase5;
        }
        return lowerCase;
    }

    /** Returns the codec's numeric id; unlisted versions are derived from the family base id, anything else is 100. */
    public static int getCodecId(String codecName) {
        codecName.getClass();
        // The table is rebuilt on each call. Ids group the families: SBC and AAC first, then aptX
        // in the 10s, LDAC 20, LHDC in the 30s, LC3 in the 40s, Opus and FLAC 50 and 51, Samsung
        // in the 60s. "aptX Adaptive" and "aptX Adaptive V1" share 12.
        Pair[] pairArr = {new Pair("SBC", 0), new Pair("AAC", 1), new Pair("aptX", 10), new Pair("aptX HD", 11), new Pair("aptX Adaptive", 12), new Pair("aptX Adaptive V1", 12), new Pair("aptX Adaptive V2", 13), new Pair("aptX TWS", 14), new Pair("aptX TWS+", 15), new Pair("aptX Lossless", 16), new Pair("aptX Voice", 17), new Pair("LDAC", 20), new Pair("LHDC", 30), new Pair("LHDC V1", 31), new Pair("LHDC V2", 32), new Pair("LHDC V3", 33), new Pair("LHDC V4", 34), new Pair("LHDC V5", 35), new Pair("LHDC LL", 36), new Pair("LLAC", 37), new Pair("L2HC", 38), new Pair("LC3", 45), new Pair("LC3+", 46), new Pair("LC3 LL", 47), new Pair("Opus", 50), new Pair("FLAC", 51), new Pair("Samsung Scalable", 60), new Pair("Samsung Seamless", 61)};
        Integer num = (Integer) EntryMapFactory.mapOf(pairArr).get(codecName);
        if (num != null) {
            return num.intValue();
        }
        // L2HC versions are not in the table and are computed: "L2HC V3" gives 3 + 38 = 41. A
        // suffix that is not a number counts as 0, giving the base id.
        if (StringUtils2.startsWith(codecName, "L2HC V", false)) {
            Integer parsed = IntParser.toIntOrNull(10, StringSearch.removePrefix(codecName, "L2HC V"));
            return (parsed != null ? parsed.intValue() : 0) + 38;
        }
        // Only LHDC versions outside the table get here: "LHDC V7" gives 7 + 30 = 37.
        if (StringUtils2.startsWith(codecName, "LHDC V", false)) {
            Integer parsed2 = IntParser.toIntOrNull(10, StringSearch.removePrefix(codecName, "LHDC V"));
            return (parsed2 != null ? parsed2.intValue() : 0) + 30;
        }
        if (StringUtils2.startsWith(codecName, "aptX Adaptive V", false)) {
            Integer parsed3 = IntParser.toIntOrNull(10, StringSearch.removePrefix(codecName, "aptX Adaptive V"));
            return (parsed3 != null ? parsed3.intValue() : 0) + 12;
        }
        // 100 is above every listed id, so unrecognised names sort to the end.
        return 100;
    }
}
