package unnamed

/** A short message (string messageId, formatted with text) shown as a toast. */
class ToastNotice(@JvmField val messageId: Int, @JvmField val text: String) : SwitchNotice()
