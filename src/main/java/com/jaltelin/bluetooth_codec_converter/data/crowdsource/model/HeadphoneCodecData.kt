package com.jaltelin.bluetooth_codec_converter.data.crowdsource.model

import android.os.Build
import java.util.Date
import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.ServerTimestamp
import unnamed.toHashString
import com.google.firebase.firestore.PropertyName

/**
 * Model class for crowdsourced headphone codec data
 * Includes codec specifics and detailed audio capabilities
 */
data class HeadphoneCodecData(
    @DocumentId
    val id: String = "",
    val deviceName: String = "",
    val nameCounts: Map<String, Long> = emptyMap(),  // name -> count
    val deviceClass: String = "",
    val ouiPrefixes: List<String> = emptyList(), // List of known OUI prefixes for this headphone model
    val supportedCodecs: List<String> = emptyList(),
    val codecDetails: List<CodecSpecifics> = emptyList(),  // Detailed codec information
    val codecsByPhone: Map<String, List<String>> = emptyMap(),  // phoneIdentifier -> codecs
    @PropertyName("hasLeAudio")
    @JvmField
    val isLeAudioSupported: Boolean = false,
    @ServerTimestamp
    val timestamp: Date? = null,
    val submissionCount: Int = 1,
    val contributors: List<String> = emptyList(),  // List of phone identifiers that contributed
) {
    companion object {
        /**
         * Extracts the OUI (Organizationally Unique Identifier) from a MAC address
         * @param macAddress The Bluetooth MAC address
         * @return The first 8 characters (first 3 bytes) of the MAC address, or "UNKNOWN" for invalid input
         */
        fun extractOui(macAddress: String?): String {
            // Only null, blank or short input is rejected; the format is not checked.
            // "aa:bb:cc:dd:ee:ff" gives "AA:BB:CC", with separators kept.
            if (macAddress.isNullOrBlank() || macAddress.length < 8) return "UNKNOWN"
            return macAddress.take(8).uppercase()
        }

        /**
         * Generates a consistent model ID for this headphone
         * Format: CLEANED_DEVICE_NAME
         */
        fun generateModelId(deviceName: String): String {
            // Uppercasing must come first so the filter keeps letters, and spaces must become
            // underscores before it or they are dropped. "WH-1000XM4 Pro" gives "WH1000XM4_PRO",
            // so names differing only in symbols share an ID.
            return deviceName.uppercase()
                .replace(" ", "_")
                .replace(Regex("[^A-Z0-9_]"), "")  // Only allow alphanumeric and underscores
        }

        /**
         * Generates the phone identifier in format: manufacturer_modelName
         * Example: "samsung_sm_s928b"
         *
         * Returns lowercase, underscore-separated format
         */
        fun generatePhoneIdentifier(): String {
            // Only spaces and dots are replaced, so other characters such as hyphens stay in the
            // ID.
            return "${Build.MANUFACTURER}_${Build.MODEL}"
                .lowercase()
                .replace(" ", "_")
                .replace(".", "_")
        }

        /**
         * Converts MAC address to a hash
         * @param macAddress The Bluetooth MAC address
         * @return The hashed MAC address
         */
        fun hashMacAddress(macAddress: String): String {
            return macAddress.toHashString()
        }
    }

    /**
     * Returns codecs that are reliable (reported by at least 10% of phones, and at least one)
     * Only filters once codecsByPhone holds data from at least 3 phones
     * Note: SBC is considered mandatory and is ALWAYS reliable
     */
    fun getReliableCodecs(): List<String> {
        // If we don't have enough data yet, trust all codecs
        if (codecsByPhone.size < 3) {
            // Returned unfiltered, so codecs never listed in codecsByPhone still appear here.
            return supportedCodecs
        }

        // Count how many phones report each codec
        val codecCounts = mutableMapOf<String, Int>()
        // A codec listed twice for one phone is counted twice.
        codecsByPhone.forEach { (_, codecs) ->
            codecs.forEach { codec ->
                codecCounts[codec] = (codecCounts[codec] ?: 0) + 1
            }
        }

        val totalPhones = codecsByPhone.size
        // With 25 phones the threshold is 2.5, so a codec needs 3 phones. Below 10 phones it is 1,
        // so any reported codec passes. SBC appears only if some phone reported it.
        val reliabilityThreshold = (totalPhones * 0.1).coerceAtLeast(1.0) // At least 10% of users or 1 user

        // Keep codecs that are reliable (received by reasonable nº of users)
        return codecCounts.filter { (codec, count) ->
            // SBC is mandatory, so it is always included as a reliable codec
            codec.equals("SBC", ignoreCase = true) || count >= reliabilityThreshold
        }.keys.toList()
    }
}
