/*
 * Runs work for query against the repository's store on Dispatchers.IO combined with EmptyContext:
 * mode 0 runs a RefreshCoroutine, and any other mode runs a CodecCoroutine.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DispatchRequest(
    private val mode: Byte,
    private val repository: RepositoryHolder,
    private val query: String
) {
    suspend operator fun invoke() {
        val store = repository.store
        val context = Dispatchers.IO
        val empty = EmptyContext

        if (mode.toInt() == 0) {
            withContext(context + empty, RefreshCoroutine(store, query, null, 0))
        } else {
            withContext(context + empty, CodecCoroutine(store, query, null, 19))
        }
    }
}
