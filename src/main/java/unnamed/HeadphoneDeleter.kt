package unnamed

import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.HeadphoneCodecData
import com.google.firebase.firestore.FirebaseFirestore

class HeadphoneDeleter(
    private val contributorHashes: Set<String>,
    private val repository: CodecSubmitter
) {
    /**
     * Yields false when there is nothing to delete or sign-in fails, and true after all hashes are
     * processed. Any exception is logged and stops the remaining documents.
     */
    suspend fun run(): Result<Boolean> {
        return runCatching {
            if (contributorHashes.isEmpty()) {
                AppLogs.debug("No contributor hashes provided for deletion")
                return@runCatching false
            }

            if (!repository.signInIfNeeded()) {
                AppLogs.warn("Not authenticated, cannot delete headphone submissions")
                return@runCatching false
            }

            var deletedCount = 0
            for (deviceId in contributorHashes) {
                // Empty hashes are skipped so no query runs for a blank contributor.
                if (deviceId.isEmpty()) continue

                val snapshot = repository.getFirestore().a("headphones_codecs")
                    .whereContributor(deviceId)
                    .fetch()
                    .awaitTask() as QueryResult

                for (doc in snapshot.documents()) {
                    // Documents that cannot be mapped are left untouched and not counted.
                    val data = doc.toObjectOf(HeadphoneCodecData::class.java) ?: continue
                    val updatedContributors = data.contributors.filter { it != deviceId }
                    val key = doc.key
                    val firestore: FirebaseFirestore = doc.firestore

                    // Removing the last contributor deletes the document instead of leaving an
                    // empty contributor list.
                    if (updatedContributors.isEmpty()) {
                        // No contributors left: remove the whole document
                        val writes = listOf(DeleteWrite(key, WriteCondition.NONE))
                        val clientHolder = firestore.i
                        // Starting the client and issuing the write under one lock keeps another
                        // caller from writing before the client has started.
                        val task = synchronized(clientHolder) {
                            clientHolder.ensureStarted()
                            (clientHolder.client as WriteClient).write(writes)
                        }
                        task.continueWith(TaskExecutors.IMMEDIATE, TaskTransformers.TO_VOID).awaitTask()
                        AppLogs.debug("Deleted headphone document: ${doc.key.path.asText()}")
                    } else {
                        // Each removed contributor lowers submissionCount by exactly one, and the
                        // timestamp is set by the server.
                        val updates = mapOf(
                            "contributors" to updatedContributors,
                            "submissionCount" to IncrementValue(-1L),
                            "timestamp" to FieldValues.SERVER_TIMESTAMP
                        )
                        // Patch only an existing document
                        val parsed = firestore.g.parseUpdateData(updates)
                        val writes = listOf(
                            PatchWrite(key, parsed.data, parsed.mask, WriteCondition(null, true), parsed.transforms)
                        )
                        val clientHolder = firestore.i
                        val task = synchronized(clientHolder) {
                            clientHolder.ensureStarted()
                            (clientHolder.client as WriteClient).write(writes)
                        }
                        task.continueWith(TaskExecutors.IMMEDIATE, TaskTransformers.TO_VOID).awaitTask()
                        AppLogs.debug("Removed contribution from headphone: ${doc.key.path.asText()}")
                    }
                    // Counts both deleted and patched documents, once per document per matching
                    // hash.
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
