package unnamed

/** Why the HCI packets could not be shown; the order is the one the screen's error switch reads. */
enum class LoadFailureReason {
    DUMP_UNAVAILABLE,
    NO_BLOB,
    DECODE_FAILED,
    IMPORT_FAILED,
}
