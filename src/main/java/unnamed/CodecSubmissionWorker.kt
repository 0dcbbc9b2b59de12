/*
 * Merges stored contributor hashes with hashes of the given MAC addresses, submits pending data,
 * queries the codec set with the merged hashes, and then clears stored submissions.
 */
package unnamed

import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.HeadphoneCodecData

internal class CodecSubmissionWorker(
    private val macAddresses: List<String>,
    private val repository: CodecSubmitter,
) {
    /**
     * Any thrown exception, including a failed cast of the cached value, becomes a failed Result.
     * Otherwise the Result holds true only when both repository calls succeeded.
     */
    suspend operator fun invoke(): Result<Boolean> {
        return runCatching {
            @Suppress("UNCHECKED_CAST")
            val existing =
                CrowdsourceCache.instance.getSubmittedContributorHashes2().first() as Iterable<String>
            val merged = existing.toMutableSet()
            macAddresses.forEach { mac ->
                val hash = HeadphoneCodecData.hashMacAddress(mac)
                // Addresses whose hash is empty are dropped.
                if (hash.isNotEmpty()) merged.add(hash)
            }
            val submitResult = repository.submitPendingData()
            // With no hashes, the query is skipped and counts as success.
            val queryResult =
                if (merged.isNotEmpty()) repository.queryCodecSet(merged) else Result.success(true)

            // Stored submissions are cleared whatever the outcome of both calls.
            CrowdsourceCache.instance.clearAllSubmissions()
            submitResult.isSuccess && queryResult.isSuccess
        }
    }
}
