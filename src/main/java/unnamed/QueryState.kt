package unnamed

import android.app.usage.UsageStatsManager
import android.content.Context

/**
 * The state of one wait for [packageName]'s foreground services: the services seen started and
 * not yet stopped ([set]) and the end of the last usage-event query.
 */
class QueryState(context: Context, @JvmField val packageName: String) {
    @JvmField
    val usageStats: UsageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager

    @JvmField
    val set: MutableSet<String> = LinkedHashSet()

    @JvmField
    var lastQueryTime = 0L
}
