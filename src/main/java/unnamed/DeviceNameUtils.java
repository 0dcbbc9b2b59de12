/*
 * Classifies and cleans device names. isGeneric reports whether a name is too short, too common,
 * or made only of digits to identify a device. sanitizeDeviceName runs a name through a fixed
 * sequence of pattern removals, trimming and character replacement, and returns "Unknown Device"
 * for null, blank or emptied input. That fallback, once lowercased, is itself in GENERIC_NAMES, so
 * isGeneric returns true for it.
 */
package unnamed;

import java.util.Locale;
import kotlin.text.RegexOption;
import java.util.Set;
import java.util.regex.Pattern;

public abstract class DeviceNameUtils {

    public static final PatternHolder POSSESSIVE_PREFIX = new PatternHolder("(?i)^.+['\u2019]s\\s+");
    public static final PatternHolder LEADING_ARTICLE = new PatternHolder("(?i)^(my|your|our|the)\\s+", RegexOption.IGNORE_CASE);
    public static final PatternHolder PROFILE_SUFFIX = new PatternHolder("(?i)\\s*\\((?:BLE|LE|A2DP|AVRCP|HFP|HSP|Audio)\\)");
    public static final PatternHolder LE_WORD = new PatternHolder("(?i)\\b(BLE|LE)\\b");
    public static final PatternHolder LE_PREFIX = new PatternHolder("^(?i)LE[-_\\s]+");
    public static final PatternHolder LE_SUFFIX = new PatternHolder("(?i)[-_\\s]+LE$");
    public static final PatternHolder NON_PRINTABLE = new PatternHolder("[\\p{So}\\p{Cn}\\p{C}]+");
    public static final PatternHolder MAC_ADDRESS = new PatternHolder("(?i)\\b([0-9A-F]{2}[:-]){5}[0-9A-F]{2}\\b");
    public static final PatternHolder NUMBER_SUFFIX = new PatternHolder("\\s\\(\\d+\\)$");
    public static final PatternHolder SPECIAL_CHARS = new PatternHolder("[/\\[\\]*`]");

    /**
     * Entries are lowercase because isGeneric checks them against the trimmed name lowercased with
     * Locale.ROOT, so "Headphones" and "HEADPHONES" both match.
     */
    public static final Set GENERIC_NAMES = CollectionUtils.asSet(new String[]{
            "headphone", "headphones", "headset", "headsets",
            "earphone", "earphones", "earbud", "earbuds",
            "audio", "bluetooth", "bluetooth audio", "bt audio",
            "device", "unknown device", "unknown", "accessory", "misc", "other",
            "tws", "true wireless", "pods", "airpods",
            "watch", "smartwatch", "wearable",
            "computer", "pc", "laptop", "desktop",
            "phone", "smartphone", "iphone", "android",
            "ipad", "tablet", "car", "car kit",
            "my car", "carkit", "multimedia", "handsfree",
            "hands-free"
    });

    public static boolean isGeneric(String deviceName) {
        String trimmed = StringUtils.trim(deviceName).toString();
        String lowercase = trimmed.toLowerCase(Locale.ROOT);

        // A name shorter than two characters after trimming counts as generic, so a single letter
        // or an empty string returns true here.
        if (trimmed.length() < 2 || GENERIC_NAMES.contains(lowercase)) {
            return true;
        }

        // Removes every character that is not an ASCII letter or digit. If what remains is empty
        // or made only of digits, the name is generic, so "12-34" and "!!!" both return true.
        Pattern compiledPattern = Pattern.compile("[^a-zA-Z0-9]");
        String cleaned = compiledPattern.matcher(trimmed).replaceAll("");

        boolean isNumericOnly = true;
        for (int i = 0; i < cleaned.length(); i++) {
            if (!Character.isDigit(cleaned.charAt(i))) {
                isNumericOnly = false;
                break;
            }
        }
        if (isNumericOnly) {
            return true;
        }

        return trimmed.equals("Unknown Device");
    }

    public static String sanitizeDeviceName(String deviceName) {
        if (deviceName != null && !StringUtils.isBlank(deviceName)) {
            String trimmed = StringUtils.trim(deviceName).toString();
            String nonPrintableRemoved = NON_PRINTABLE.removeMatches(trimmed);
            String macRemoved = MAC_ADDRESS.removeMatches(nonPrintableRemoved);
            // The article is removed before the possessive prefix, so "My Car's Speaker" loses "My
            // " and then "Car's ", leaving "Speaker". If removing the possessive leaves only blank
            // text, the text without the article is kept instead.
            String articleRemoved = LEADING_ARTICLE.removeMatches(macRemoved);
            String possessiveRemoved = POSSESSIVE_PREFIX.removeMatches(articleRemoved);
            String cleaned = StringUtils.isBlank(possessiveRemoved) ? articleRemoved : possessiveRemoved;

            // Removes profile tags in parentheses, LE prefixes and suffixes, standalone LE or BLE
            // words, and a trailing number in parentheses. For example, "Speaker (BLE) (2)" loses
            // " (BLE)" and then " (2)", ending as "Speaker".
            cleaned = PROFILE_SUFFIX.removeMatches(cleaned);
            cleaned = LE_PREFIX.removeMatches(cleaned);
            cleaned = LE_SUFFIX.removeMatches(cleaned);
            cleaned = LE_WORD.removeMatches(cleaned);
            cleaned = NUMBER_SUFFIX.removeMatches(cleaned);

            // Strip spaces, quotes and asterisks from both ends.
            int start = 0;
            int end = cleaned.length() - 1;
            boolean leadingProcessed = false;

            // First advances start past spaces, double quotes, single quotes and asterisks, then
            // moves end back past the same characters. If every character is one of them, start
            // passes end and the substring is empty.
            while (start <= end) {
                char checkChar = leadingProcessed ? cleaned.charAt(end) : cleaned.charAt(start);

                boolean shouldTrim = false;
                char[] trimChars = {' ', '"', '\'', '*'};
                for (int i = 0; i < trimChars.length; i++) {
                    if (checkChar == trimChars[i]) {
                        shouldTrim = true;
                        break;
                    }
                }

                if (!leadingProcessed) {
                    if (shouldTrim) {
                        start++;
                    } else {
                        leadingProcessed = true;
                    }
                } else {
                    if (shouldTrim) {
                        end--;
                    } else {
                        break;
                    }
                }
            }
            cleaned = cleaned.subSequence(start, end + 1).toString();

            // Runs of whitespace become a single space. Dots are passed to StringUtils2.replace
            // with an underscore as the replacement. Slashes, square brackets, asterisks and
            // backticks are then dropped.
            Pattern sequencePattern = Pattern.compile("\\s+");
            cleaned = sequencePattern.matcher(cleaned).replaceAll(" ");

            cleaned = StringUtils2.replace(cleaned, ".", "_");
            cleaned = SPECIAL_CHARS.removeMatches(cleaned);

            // Text that is blank after all these steps gets the same fallback as blank input.
            return StringUtils.isBlank(cleaned) ? "Unknown Device" : cleaned;
        } else {
            return "Unknown Device";
        }
    }
}
