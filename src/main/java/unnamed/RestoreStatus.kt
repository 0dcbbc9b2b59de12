package unnamed

/** The restore check's outcomes as the sheet's states: a pending payment is the installed-dormant state. */
object RestoreStatus {
    @JvmField val RESTORED = RestoreState.RESTORED
    @JvmField val PENDING = RestoreState.INSTALLED_DORMANT
    @JvmField val NOTHING_FOUND = RestoreState.NOTHING_FOUND
    @JvmField val ERROR = RestoreState.ERROR
}
