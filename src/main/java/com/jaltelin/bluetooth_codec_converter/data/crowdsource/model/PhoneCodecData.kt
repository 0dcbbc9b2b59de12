package com.jaltelin.bluetooth_codec_converter.data.crowdsource.model

import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

/**
 * Represents phone codec data stored in the crowdsourcing database.
 *
 * This data model is used for Firestore document storage and retrieval.
 * It supports version-specific codec tracking.
 *
 * @property id Unique document ID generated from manufacturer + model + device
 * @property manufacturer Phone manufacturer (e.g., "samsung")
 * @property model Phone model identifier (e.g., "SM-S928B")
 * @property device Device codename (e.g., "e3q", "e2q" for Samsung)
 * @property brand Phone brand (e.g., "samsung")
 * @property product Product name (e.g., "e3quksx")
 * @property supportedCodecs List of codec names (e.g., ["SBC", "AAC", "CVSD"])
 * @property codecsByVersion Map of version keys to codec lists (e.g., {"15_36": ["SBC", "AAC"], "16_37": ["SBC", "AAC", "CVSD"]})
 * @property latestAndroidVersion Current Android version (e.g., "16")
 * @property latestSdkVersion Current SDK version (e.g., 37)
 * @property timestamp Last update timestamp
 * @property submissionCount Number of times this device data has been contributed
 * @property codecVotes Map of codec name → vote count (e.g., {"AAC": 15, "CVSD": 3})
 * @property voterCount Total users who have voted for this device
 */
data class PhoneCodecData(
    @DocumentId val id: String = "",
    val manufacturer: String = "",
    val model: String = "",
    val device: String = "",
    val brand: String = "",
    val product: String = "",
    val supportedCodecs: List<String> = emptyList(),
    val codecsByVersion: Map<String, List<String>> = emptyMap(),
    val latestAndroidVersion: String = "",
    val latestSdkVersion: Int = 0,
    @ServerTimestamp val timestamp: Date? = null,
    val submissionCount: Int = 1,
    val codecVotes: Map<String, Long> = emptyMap(),
    val voterCount: Int = 0
) {
    /**
     * Returns codecs that meet the verified threshold.
     *
     * Codecs are included if they have enough votes:
     * - Threshold: max(10% of voters, 1)
     * - SBC is always included
     *
     * If voterCount < MIN_VOTERS, returns all codecs without filtering.
     */
    fun getReliableCodecs(): List<String> {
        // With fewer than MIN_VOTERS voters, every supported codec is returned, including ones
        // with no votes at all.
        if (voterCount < MIN_VOTERS) {
            return supportedCodecs
        }

        // The threshold stays fractional. For example, 25 voters gives 2.5, so a codec needs 3
        // votes, while 5 voters gives 0.5, which is raised to the 1.0 floor.
        val threshold = maxOf(voterCount * 0.1, 1.0)

        // Output keeps supportedCodecs order. Codecs absent from codecVotes count as zero votes,
        // and the SBC check matches any name starting with "sbc" in any case.
        return supportedCodecs.filter { codec ->
            // SBC is always included regardless of votes
            codec.startsWith("SBC", ignoreCase = true) ||
                (codecVotes[codec] ?: 0L) >= threshold
        }
    }

    companion object {
        /**
         * Minimum voters required before filtering is applied.
         * Below this threshold, all codecs are returned without filtering.
         */
        private const val MIN_VOTERS = 3
        /**
         * Generate a normalized document ID.
         * Format: {manufacturer}_{model}_{device}
         * Example: samsung_sm-s928b_e3q
         */
        fun generateDocumentId(manufacturer: String, model: String, device: String): String {
            // Lowercasing runs before the filter so letters survive. Hyphens and other symbols are
            // dropped, so "SM-S928B" becomes "sms928b", and distinct inputs can collide.
            return "${manufacturer}_${model}_${device}"
                .lowercase()
                .replace(" ", "_")
                .replace(Regex("[^a-z0-9_]"), "")
        }

        /**
         * Generate a version key for a map field
         * Format: {version}_{sdkVersion}, with dots replaced by underscores
         * Example: "15_36" for Android 15 SDK 36
         */
        fun createVersionKey(androidVersion: String, sdkVersion: Int): String {
            // Dots are replaced because Firestore reads a dot in a field path as nesting. For
            // example, "14.1" and 35 give "14_1_35".
            return "${androidVersion}_${sdkVersion}".replace(".", "_")
        }
    }
}
