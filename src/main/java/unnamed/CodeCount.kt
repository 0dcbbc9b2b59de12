package unnamed

/** How often one HCI command or event was seen, by name. */
data class CodeCount(@JvmField val name: String, @JvmField val count: Int)
