package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageItemInfo
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import com.jaltelin.bluetooth_codec_converter.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Body shared by several suspend lambdas: [kind] selects which one runs; [first], [second] and
 * [third] keep the captured values. The first commit's other kinds, which no app file creates,
 * are in SuspendTask2.kt (the first commit's file, left out).
 */
@Suppress("UNCHECKED_CAST")
class SuspendTask2(
    @JvmField val kind: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @JvmField val third: Any?
) : suspend (CoroutineScope) -> Unit {
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null

    constructor(second: Any?, third: Any?, completion: Continuation<*>?, kind: Int) : this(kind, completion, third) {
        this.second = second
    }

    constructor(first: Any?, second: Any?, third: Any?, completion: Continuation<*>?, kind: Int) : this(kind, completion, third) {
        this.first = first
        this.second = second
    }

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            // Kind 0 collects launchable apps other than this one, sorts them, and hands the list
            // to the apps screen's callback on the main dispatcher.
            0 -> {
                val context = second as Context
                val packageManager = context.packageManager
                // On Android 13 and later the flags overload is used. Any failure to list
                // packages yields an empty list instead of an error.
                val installedPackages: List<PackageInfo> = try {
                    if (Build.VERSION.SDK_INT >= 33) {
                        packageManager.getInstalledPackages(PackageManager.PackageInfoFlags.of(0L))
                    } else {
                        packageManager.getInstalledPackages(0)
                    }
                } catch (e: Throwable) {
                    emptyList()
                }
                // Only packages with a launch intent are kept for the application entries.
                val applicationPairs = installedPackages
                    .filter { packageManager.getLaunchIntentForPackage(it.packageName) != null }
                    .mapNotNull { it.applicationInfo }
                    .map { Pair<PackageItemInfo, Boolean>(it, false) }
                val launcherPairs = activitiesFor(packageManager, "android.intent.category.LAUNCHER")
                val homePairs = activitiesFor(packageManager, "android.intent.category.HOME")
                // The order matters: launcher activities come first, then home activities, then
                // applications. Only the first entry per package is kept, so an activity entry
                // wins over the application entry of the same package.
                val entries = (launcherPairs + homePairs + applicationPairs)
                    .filter { it.first.packageName != context.packageName }
                    .distinctBy { it.first.packageName }
                    .map { (itemInfo, isActivity) ->
                        // The flag marks whether the entry is an activity rather than an
                        // application.
                        AppInfo(itemInfo, itemInfo.loadLabel(packageManager).toString(), itemInfo.packageName, isActivity)
                    }
                    .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.label })
                val callback = third as AppsUiCallback
                withContext(Dispatchers.Main) { callback.invoke(entries) }
            }
            // Kind 10 waits 300 ms, then reports the active audio session ids to the callback.
            10 -> {
                val scanner = second as AudioFocusController
                delay(300L)
                var dumped: LinkedHashSet<Int>? = null
                // The session dump is read only when dumping is allowed. When it is allowed but
                // yields no set, the lambda returns without calling the callback.
                if (BaseQuery.hasDumpPermission(scanner.context)) {
                    try {
                        dumped = BluetoothDumpReader.openAudioFlingerStream().use { dump ->
                            parseSessionIds(dump.lineSequence(), android.os.Process.myPid())
                        }
                    } catch (e: Throwable) {
                        val tree = AppLog.tree
                        tree.setTag("SVC/Dump")
                        tree.error(e, "getMediaSessionIds failed")
                    }
                    if (dumped == null) {
                        return
                    }
                }
                val announced = third as Set<*>
                // An empty dump, or no dump at all, falls back to the announced sessions.
                var sessions: Collection<*> = dumped ?: emptySet<Any?>()
                if (sessions.isEmpty()) {
                    sessions = announced
                }
                // Cancellation during the delay or the dump stops the work here, before anything
                // is logged or reported.
                scope.coroutineContext.ensureActive()
                val summary = "dump=" + dumped + " announced=" + announced
                // The summary is logged only when it differs from the last one, so repeated scans
                // with the same result log once. When dumping is not allowed, the summary shows
                // "dump=null".
                if (summary != scanner.id) {
                    scanner.id = summary
                    val tree = AppLog.tree
                    tree.setTag("EQ")
                    tree.info("Sessions found: %s", summary)
                }
                scanner.callback.invoke(sessions)
            }
            // Kind 27 saves the connected device's address and name as a device entry, then
            // tells the user on the main dispatcher.
            27 -> {
                val configs = second as List<DeviceCodecSettings>
                val viewModel = first as EntitlementRecoveryViewModel
                val device = viewModel.deviceSource.connectedDevice()
                // The address and the name fall back to empty strings when no device is
                // connected. The device is looked up once for each of them.
                val address = device?.address ?: ""
                val sameDevice = viewModel.deviceSource.connectedDevice()
                val name = try { sameDevice?.name } catch (e: SecurityException) { null } ?: ""
                // The new entry replaces the first entry that has the same address, or is added
                // when none matches.
                val match = configs.firstOrNull { it.mac == address }
                val added = DeviceCodecSettings(address, name, null, null, 32764)
                val updated = if (match == null) configs + added else configs.map { if (it === match) added else it }
                AppPreferences.deviceCodecSettings.value = updated
                val context = third as Context
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, context.getString(R.string.toast_your_device_saved), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun activitiesFor(packageManager: PackageManager, category: String): List<Pair<PackageItemInfo, Boolean>> {
        val intent = Intent("android.intent.action.MAIN")
        intent.addCategory(category)
        val matches = if (Build.VERSION.SDK_INT >= 33) {
            packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(0L))
        } else {
            packageManager.queryIntentActivities(intent, 0)
        }
        return matches.mapNotNull { it.activityInfo as ActivityInfo? }.map { Pair<PackageItemInfo, Boolean>(it, true) }
    }

    companion object {
        /**
         * The audio session ids in AudioFlinger's "Global session refs" table (session, count,
         * pid, uid, name rows) held by other processes than [ownPid].
         */
        @JvmStatic
        fun parseSessionIds(lines: Sequence<String>, ownPid: Int): LinkedHashSet<Int> {
            val ids = LinkedHashSet<Int>()
            var inTable = false
            for (line in lines) {
                if (line.trim().startsWith("Global session refs")) {
                    inTable = true
                    continue
                }
                if (!inTable) continue
                val cells = line.trim().split(Regex("\\s+"))
                if (cells.firstOrNull() == "session") continue
                val session = cells.getOrNull(0)?.toIntOrNull()
                val pid = cells.getOrNull(2)?.toIntOrNull()
                if (session == null || pid == null) break
                if (pid != ownPid && session > 0) ids.add(session)
            }
            return ids
        }
    }
}
