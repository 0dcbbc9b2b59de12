package unnamed

/**
 * Stores the watcher's current value in [watcherId], runs a [ScopeAction] in the holder's
 * context and, if [emitWatchEvent] is set, publishes a [DataEvent].
 */
internal suspend fun ScopeProvider.collectWithScope(
    watcherId: TrackedInt,
    holder: ScopeHolder,
    identityId: Any?,
    emitWatchEvent: Boolean
) {
    val watcher = this.watcher()
    // The watcher value is stored before the closed check, so it is updated even when the call
    // then fails.
    watcherId.value = watcher.current()

    // A closed holder accepts no more work
    if (holder.closed.get()) error("This scope has already been closed.")

    CoroutineSupport.runIn(holder.context, ScopeAction(holder, identityId, null))

    if (emitWatchEvent) {
        // A null identity publishes with hash 0.
        this.events.publish(DataEvent(identityId?.hashCode() ?: 0, watcherId.value, identityId))
    }
}
