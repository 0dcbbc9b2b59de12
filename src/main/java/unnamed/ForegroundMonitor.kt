package unnamed

/** The app whose foreground services the auto-switch service waits on before reverting. */
class ForegroundMonitor(@JvmField val packageName: String)
