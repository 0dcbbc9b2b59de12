package unnamed

import kotlinx.coroutines.flow.map

class SessionRefresher(
    private val session: SessionHolder,
) {

    /** Passes every value emitted by the session store on to the holder. */
    suspend fun observe() {
        session.store.data()
            .map { session.toSessionData(it) }
            .collect { session.update(it) }
    }

    /**
     * Reads the stored value, refreshes it and writes the result back in one store update; if the
     * refresh throws, the store keeps its old value and only the network time is stamped.
     */
    suspend fun refreshIfNeeded() {
        try {
            session.store.update { current -> session.refresh(current) }
        } catch (e: Exception) {
            e.message
            // A failed refresh is recorded in the local session data instead of being rethrown.
            session.localSessionData = session.localSessionData.copy(
                network = session.clock.now()
            )
        }
    }
}
