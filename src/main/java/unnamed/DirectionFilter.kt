package unnamed

/** The packet list's direction chip. */
enum class DirectionFilter { ALL, HOST_TO_CONTROLLER, CONTROLLER_TO_HOST }
