package unnamed

import android.app.usage.UsageEvents

class UsageEventScanner(
    private val events: UsageEvents
) {

    suspend fun SequenceScope<String>.scanEvents() {
        // A single Event is reused; each getNextEvent call overwrites its fields, so they are read
        // before the next iteration.
        val event = UsageEvents.Event()

        while (events.getNextEvent(event)) {
            val type = event.eventType

            // Interested only in "moved to foreground" events
            if (type != UsageEvents.Event.MOVE_TO_FOREGROUND) continue

            val pkg = event.packageName
            if (pkg == "android") continue

            yield(pkg)
        }
    }

    suspend fun SequenceScope<EdgeSource>.collectEdges(
        source: EdgeSource,
        target: EdgeTarget,
    ) {
        EdgeTreatment.walk(this, source, EdgeStorage(), target, false, true)
    }
}
