package unnamed

/** The packet list's type chip; OTHER is every type but command, event and ACL. */
enum class PacketTypeFilter { ALL, COMMAND, EVENT, ACL, OTHER }
