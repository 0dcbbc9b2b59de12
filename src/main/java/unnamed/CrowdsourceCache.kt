package unnamed

import kotlinx.coroutines.flow.first

/**
 * Local cache of crowdsourced submissions, used to avoid sending the same data to the server twice.
 *
 * - Phone codecs: a single encoded key of the sorted codec list.
 * - Headphones: a set of encoded "MAC|codecs" keys.
 * - Contributors: a set of encoded MAC addresses, added when a headphone is marked as submitted.
 */
object CrowdsourceCache {

    private val phoneCodecHash = PreferenceEntry("crowdsource_cache", "phoneCodecHash", "")

    private val submittedHeadphoneHashes = PreferenceEntry<Set<String>>("crowdsource_cache", "submittedHeadphoneHashes", emptySet())

    /** Encoded MAC addresses of submitted headphones */
    val submittedContributorHashes = PreferenceEntry<Set<String>>("crowdsource_cache", "submittedContributorHashes", emptySet())

    /**
     * Builds the cache key from the MAC address and the sorted codecs: encoded "MAC|codecs".
     * Returns an empty string when the MAC address is null or blank.
     */
    private fun buildHashKey(macAddress: String?, supportedCodecs: List<String>): String {
        // An empty string is the "no key" result; both callers test for it and skip the cache
        // entirely.
        if (macAddress.isNullOrBlank()) return ""

        // Sorting makes the key independent of codec order, so ["LDAC","AAC"] and ["AAC","LDAC"]
        // both join to "AAC,LDAC".
        val codecsString = supportedCodecs.sorted().joinToString(",")
        // The same MAC with a different codec list yields a different key, so it counts as a new
        // submission.
        val keyString = "$macAddress|$codecsString"

        return keyString.encodeBase64()
    }

    /** Phone codecs already sent to the server (CodecSubmitter unions them into each write). */
    val submittedPhoneCodecs = PreferenceEntry<Set<String>>("crowdsource_cache", "submittedPhoneCodecs", emptySet())

    // Casts the settings to their value types
    @Suppress("UNCHECKED_CAST")
    private val PreferenceEntry<*>.asStringSet: PreferenceEntry<Set<String>> get() = this as PreferenceEntry<Set<String>>

    @Suppress("UNCHECKED_CAST")
    private val PreferenceEntry<*>.asString: PreferenceEntry<String> get() = this as PreferenceEntry<String>

    /**
     * Clears all cached submission data: phone codec, headphone and contributor hashes.
     */
    suspend fun clearAllSubmissions() {
        // The phone entry is reset to an empty string, which never matches because
        // isPhoneCodecCached rejects empty input before comparing.
        phoneCodecHash.asString.update("")
        submittedHeadphoneHashes.asStringSet.update(emptySet())
        submittedContributorHashes.asStringSet.update(emptySet())

        AppLogs.debug("All submission cache cleared")
    }

    /**
     * Checks if the headphone with the given MAC address and codecs has been submitted.
     * If it has, also makes sure its contributor hash is stored.
     *
     * @param macAddress The MAC address
     * @param supportedCodecs List of supported codecs
     * @return true if the headphone was submitted, false otherwise
     */
    suspend fun checkHeadphoneCache(
        macAddress: String?,
        supportedCodecs: List<String>
    ): Boolean {
        val hashKey = buildHashKey(macAddress, supportedCodecs)

        if (hashKey.isEmpty()) {
            AppLogs.debug("MAC address is null/empty, cannot check cache")
            return false
        }

        // Membership is an exact match on the encoded key, so a change in codecs reports false for
        // a known MAC.
        val headphoneHashes = submittedHeadphoneHashes.asStringSet.first()
        val hasSubmitted = headphoneHashes.contains(hashKey)

        // If headphone was already submitted, ensure contributor hash is also saved
        // (This handles cases where headphone was submitted but contributor hash wasn't saved)
        if (hasSubmitted && macAddress != null && macAddress.isNotBlank()) {
            // The contributor key uses the MAC only, so a device has one contributor entry however
            // many codec lists it was submitted with.
            val contributorHash = macAddress.encodeBase64()
            if (contributorHash.isNotEmpty()) {
                val contributorHashes = submittedContributorHashes.asStringSet.first()
                if (!contributorHashes.contains(contributorHash)) {
                    // Add missing contributor hash
                    val updatedContributorHashes = contributorHashes + contributorHash
                    // This write only happens on a cache hit, so a plain check also changes stored
                    // state.
                    submittedContributorHashes.asStringSet.update(updatedContributorHashes)
                    AppLogs.debug("Added missing contributor hash for already submitted headphone")
                }
            }
        }

        AppLogs.debug("Checking headphone cache - hash: $hashKey, isSubmitted: $hasSubmitted")
        return hasSubmitted
    }

    /**
     * Checks if the phone's supported codecs list matches the one last submitted.
     *
     * @param supportedCodecs List of supported codecs on the phone
     * @return true only if the codecs list is not empty and matches the stored one
     */
    suspend fun isPhoneCodecCached(
        supportedCodecs: List<String>
    ): Boolean {
        // Applies the same sort-join-encode as buildHashKey minus the MAC, so it compares equal to
        // what markPhoneCodecSubmitted stored.
        val inputHash = if (supportedCodecs.isEmpty()) {
            ""
        } else {
            supportedCodecs.sorted().joinToString(",").encodeBase64()
        }

        // Clearing stores an empty string, so without this return an empty list would report as
        // cached.
        if (inputHash.isEmpty()) {
            return false
        }

        // Only the most recent phone submission is kept, so any earlier list no longer matches.
        val cachedHash = phoneCodecHash.asString.first()
        return inputHash == cachedHash
    }

    /**
     * Marks a headphone as submitted.
     * Adds both the headphone hash and the contributor hash (MAC only).
     *
     * @param macAddress The MAC address
     * @param supportedCodecs List of supported codecs
     */
    suspend fun markHeadphoneSubmitted(
        macAddress: String?,
        supportedCodecs: List<String>
    ) {
        val hashKey = buildHashKey(macAddress, supportedCodecs)

        if (hashKey.isEmpty()) {
            AppLogs.warn("Cannot mark headphone as submitted - MAC address is null/empty")
            return
        }

        val currentHeadphoneHashes = submittedHeadphoneHashes.asStringSet.first()
        // Set addition ignores a repeated key, so totalDevices counts distinct MAC and codec
        // pairs.
        val updatedHeadphoneHashes = currentHeadphoneHashes + hashKey
        submittedHeadphoneHashes.asStringSet.update(updatedHeadphoneHashes)

        // Contributor hash: MAC only
        if (macAddress != null && macAddress.isNotBlank()) {
            val contributorHash = macAddress.encodeBase64()
            if (contributorHash.isNotEmpty()) {
                // Adding to the set keeps one entry per MAC even when it is marked again with
                // other codecs.
                val currentContributorHashes = submittedContributorHashes.asStringSet.first()
                val updatedContributorHashes = currentContributorHashes + contributorHash
                submittedContributorHashes.asStringSet.update(updatedContributorHashes)
            }
        }

        AppLogs.debug(
            "Headphone marked as submitted - hash: $hashKey, totalDevices: ${updatedHeadphoneHashes.size}"
        )
    }

    /**
     * Marks the phone's supported codecs list as submitted.
     *
     * Only one phone codecs list is stored; it overwrites any existing phone hash.
     *
     * @param supportedCodecs List of supported codecs on the phone
     */
    suspend fun markPhoneCodecSubmitted(
        supportedCodecs: List<String>
    ) {
        val hashKey = if (supportedCodecs.isEmpty()) {
            ""
        } else {
            supportedCodecs.sorted().joinToString(",").encodeBase64()
        }

        if (hashKey.isEmpty()) {
            AppLogs.warn("Cannot mark phone codec as submitted - codecs list is empty")
            return
        }

        // Replaces the previous value rather than adding to it.
        phoneCodecHash.asString.update(hashKey)

        AppLogs.debug("Phone codec marked as submitted, hash: $hashKey")
    }
}
