package unnamed

/** An HD codec asked of the headset at address, checked later against what the sink actually took. */
class PendingHdCodec(@JvmField val address: String, @JvmField val requested: Int, @JvmField val name: String)
