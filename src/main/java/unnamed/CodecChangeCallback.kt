package unnamed

/** A codec change the user asked for on the home screen (the codec card's apply button and chips). */
class CodecChangeCallback : SwitchNotice()
