/*
 * Withdraws a set of contributor hashes from shared headphone codec records in Firestore. For each
 * non-empty hash it queries headphones_codecs for documents whose contributors array holds it,
 * then runs one transaction per document that removes the hash, deleting the document when none
 * remain. Anonymous sign-in must succeed before any query. The Result holds false for no hashes or
 * failed sign-in, holds true once every hash is processed, or is a logged failure carrying any
 * thrown exception.
 */
package unnamed

import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.HeadphoneCodecData
import com.google.firebase.firestore.FieldValue
import kotlinx.coroutines.tasks.await

internal class HeadphoneDeleter(
    private val contributorHashes: Set<String>,
    private val repository: CodecSubmitter
) {
    suspend fun run(): Result<Boolean> {
        return runCatching {
            if (contributorHashes.isEmpty()) {
                AppLogs.debug("No contributor hashes provided for deletion")
                return@runCatching false
            }

            if (!repository.signInAnonymously()) {
                AppLogs.warn("Not authenticated, cannot delete headphone submissions")
                return@runCatching false
            }

            var deletedCount = 0
            for (deviceId in contributorHashes) {
                if (deviceId.isEmpty()) continue

                val snapshot = repository.firestore.collection("headphones_codecs")
                    .whereArrayContains("contributors", deviceId)
                    .get()
                    .await()

                // Documents that do not map to HeadphoneCodecData are skipped before any
                // transaction runs.
                for (doc in snapshot.documents) {
                    doc.toObject(HeadphoneCodecData::class.java) ?: continue
                    val key = doc.reference
                    // The document is read again inside the transaction, so the filter works on
                    // its current contributors rather than the query snapshot, and a document gone
                    // by then yields null and is skipped uncounted. Example: contributors [a, b]
                    // minus a leaves [b], so the document is updated and submissionCount drops by
                    // one; [a] minus a is empty, so it is deleted.
                    val deleted = repository.firestore.runTransaction<Boolean?> { tx ->
                        val current = tx.get(key).toObject(HeadphoneCodecData::class.java)
                            ?: return@runTransaction null
                        val updatedContributors = current.contributors.filter { it != deviceId }

                        if (updatedContributors.isEmpty()) {
                            // No contributors left: remove the whole document
                            tx.delete(key)
                            true
                        } else {
                            val updates = mapOf<String, Any>(
                                "contributors" to updatedContributors,
                                "submissionCount" to FieldValue.increment(-1L),
                                "timestamp" to FieldValue.serverTimestamp()
                            )
                            // Patch only an existing document
                            tx.update(key, updates)
                            false
                        }
                    }.await() ?: continue
                    if (deleted) {
                        AppLogs.debug("Deleted headphone document: ${key.path}")
                    } else {
                        AppLogs.debug("Removed contribution from headphone: ${key.path}")
                    }
                    // Counts both whole-document deletions and single-contributor removals.
                    deletedCount++
                }
            }

            AppLogs.info("Deleted $deletedCount headphone contributions")
            true
        }.onFailure { e ->
            AppLogs.error(e, "Failed to delete headphone submissions")
        }
    }
}
