package unnamed

/** Which way an HCI packet went; bit 0 of a btsnoop record's flags is set for controller to host. */
enum class Direction {
    HOST_TO_CONTROLLER,
    CONTROLLER_TO_HOST,
}
