package unnamed

/** One answer of the restore check: the billing manager's purchases, or its error. */
enum class PollResult { RESTORED, PENDING, NOTHING_FOUND, ERROR }
