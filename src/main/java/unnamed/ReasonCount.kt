package unnamed

/** How often one disconnect reason was seen; [reason] is its described status code. */
data class ReasonCount(@JvmField val reason: String, @JvmField val count: Int)
