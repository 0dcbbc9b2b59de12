/*
 * Fetches data for one device and codec on the IO dispatcher and hands the result to onResult.
 * NonCancellable lets the fetch finish even if the caller is cancelled.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal class DataSyncJob(
    private val onResult: ActionHandler,
    private val repository: RepositoryHolder,
    private val codecName: String,
    private val deviceName: String,
) {

    suspend fun run() {
        val controller = repository.controller
        val result = withContext(Dispatchers.IO + NonCancellable) {
            controller.fetch(deviceName, codecName)
        }
        onResult.invoke(result)
    }
}
