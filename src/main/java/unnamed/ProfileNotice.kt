package unnamed

/** A saved profile was applied: the message (string messageId) names the profile. */
class ProfileNotice(@JvmField val messageId: Int, @JvmField val name: String) : SwitchNotice()
