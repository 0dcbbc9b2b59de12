package unnamed

/** A change that tells the user nothing (silent profile switches, automatic changes). */
class EmptyNotice : SwitchNotice()
