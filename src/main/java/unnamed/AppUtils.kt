/*
 * Holds unrelated top-level helpers: intent launching, coroutine launchers and a thread-blocking
 * runner, offset paging over a wrapped SQL query, saturating nanosecond addition, colour blending,
 * a settings log dump, prefix id mappings, and a baseline profile reader and writer. The profile
 * code mutates shared DexProfile objects in place. readProfileFile and parseProfileLines build
 * them, then readProfileMetadata with parseMetadataV1 or parseMetadataV2 fills class data into
 * that same array by dex name, so metadata is read second. writeProfile emits those objects in one
 * of five version layouts through profileKey, buildProfileBytes and the write helpers. Class lists
 * travel as 16-bit deltas, which readDeltaIndices decodes.
 */
package unnamed

import android.app.ActivityManager
import android.app.Notification
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.customview.poolingcontainer.PoolingContainerListener
import com.jaltelin.bluetooth_codec_converter.R
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.security.GeneralSecurityException
import java.security.Provider
import java.security.Security
import java.util.ArrayList
import java.util.Arrays
import java.util.BitSet
import java.util.Locale
import java.util.Objects
import java.util.TreeMap
import java.util.concurrent.locks.LockSupport

/**
 * Base for adapters that build connection clients and compare list items. buildClient casts both
 * listener arguments to ConnectionFailedListener? and forwards everything to createClient, whose
 * default throws UnsupportedOperationException, so a subclass asked for a client overrides one of
 * the two. A non-null listener that is not a ConnectionFailedListener makes the cast throw
 * ClassCastException. areItemsSame and areContentsSame are left wholly to subclasses.
 */
abstract class AppUtils() {

    open fun buildClient(
        context: Context, looper: Looper, settings: ConnectionCallbacks,
        options: Any?, callbacks: ConnectionHandler?, failedListener: ResultListener?
    ): ConnectionBase {
        return createClient(
            context, looper, settings, options,
            callbacks as ConnectionFailedListener?, failedListener as ConnectionFailedListener?
        )
    }

    open fun createClient(
        context: Context, looper: Looper, settings: ConnectionCallbacks,
        options: Any?, callbacks: ConnectionFailedListener?, failedListener: ConnectionFailedListener?
    ): ConnectionBase {
        throw UnsupportedOperationException("buildClient must be implemented")
    }

    abstract fun areItemsSame(first: Any?, second: Any?): Boolean
    abstract fun areContentsSame(first: Any?, second: Any?): Boolean
}

/**
 * True for a byte outside the UTF-8 continuation range 0x80..0xBF, which as signed bytes is
 * -128..-65. So 0x80 (-128) gives false, while 0xC3 (-61) and any ASCII byte give true.
 */
internal fun Byte.isNotContinuationByte(): Boolean = this > -65.toByte()

/**
 * Asks ActivityManager for every running service, with Int.MAX_VALUE removing the count cap, and
 * compares each component's class name with serviceClass.name. It returns true on the first match
 * and false when the list is empty or nothing matches.
 */
fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    for (service in manager.getRunningServices(Int.MAX_VALUE)) {
        val matches = Equality.areEqual(service.service.className, serviceClass.name)
        if (matches)
            return true
    }
    return false
}

/**
 * Opens url in the app registered for the browser category and falls back to a plain ACTION_VIEW
 * when that fails with ActivityNotFoundException. Neither failure reaches the caller: the first is
 * logged as a warning and the fallback's exception, if any, as an error, both under the UTIL tag.
 */
fun openUrlInBrowser(context: Context, url: String) {
    try {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // The selector limits resolution to the main activity of an app in CATEGORY_APP_BROWSER,
        // so the link is not resolved to some other app that also claims it.
        intent.selector = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER)
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        AppLogs.tree.also { log -> log.tag("UTIL") }.warn(e, "No default browser; falling back to ACTION_VIEW")
        // runCatching captures any Throwable from the fallback launch, so a second
        // ActivityNotFoundException or any other exception is logged on the next line instead of
        // thrown.
        val failure = runCatching {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Objects.requireNonNull(Uri.parse(url)))
            )
        }.exceptionOrNull()
        failure?.let { AppLogs.tree.also { log -> log.tag("UTIL") }.error(it, "Fallback launchUrl also failed") }
    }
}

/**
 * Launches block through ResultUtils.launch in the scope ClockSource.lifecycleScope returns for
 * the activity, with block wrapped in an ActivityScopeTask together with cacheFlow.
 */
fun runInActivityScope(cacheFlow: CacheFlow, activity: SharedActivity, block: SuspendAction) {
    ResultUtils.launch(
        ClockSource.lifecycleScope(activity), null, null,
        ActivityScopeTask(activity, cacheFlow, block, null, 0), 3
    )
}

/**
 * Same launch as runInActivityScope, but the scope comes from the component's viewLifecycleOwner
 * and the task is wrapped in SuspendTask2.
 */
fun runInFragmentScope(cacheFlow: CacheFlow, component: ComponentRoot, block: SuspendAction) {
    ResultUtils.launch(
        ClockSource.lifecycleScope(component.viewLifecycleOwner()), null, null,
        SuspendTask2(component, cacheFlow, block, null, 11), 3
    )
}

/**
 * Opens this app's store page, first through the market: scheme and, on ActivityNotFoundException,
 * through the web listing address; both are keyed by packageName.
 */
fun Context.openPlayStoreListing() {
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Objects.requireNonNull(Uri.parse("market://details?id=$packageName"))
            )
        )
    } catch (e: ActivityNotFoundException) {
        // The fallback launch is not guarded, so if no app handles the web address either, its
        // ActivityNotFoundException propagates to the caller.
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Objects.requireNonNull(Uri.parse("http://play.google.com/store/apps/details?id=$packageName"))
            )
        )
    }
}

var enabled = false
var retryCount = 0
var lastUpdateTime = 0L
var cachedSettings: CachedSettings? = null
val easingModes = arrayOf("standard", "accelerate", "decelerate", "linear")
val magicPro: ByteArray = byteArrayOf(112, 114, 111, 0)
val magicPrm: ByteArray = byteArrayOf(112, 114, 109, 0)
val lock = Any()
/**
 * Candidate security provider names. findSecurityProvider tries them in this order and returns the
 * first one registered.
 */
val securityProviderNames = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt")

/**
 * Loads one page of a paged query by offset. params.key is a row position, and null counts as 0.
 * The subtype of params picks the window: ValueHolder4 reads backward up to prependLoadSize rows
 * ending just before key, ValueHolder5 reads forward from key, and RefreshLoad starts at key but
 * is pulled back so the last window still fits. Any other subtype is reported through
 * ErrorHelper.noWhenBranchMatched and yields null. The result is a PageResult with the rows, the
 * neighbouring keys, the offset and the count of rows after the page.
 */
suspend fun loadPagedList(
    params: IndexedTask,
    sourceQuery: SqlQuery,
    itemCount: Int,
    converter: FlowCollectWrapper
): Any? {
    val key = (params.key as Int?) ?: 0
    // For ValueHolder4 the limit is capped at key so the window never reaches rows at or past key.
    // Key 10 with prependLoadSize 30 gives limit 10, and key 50 gives limit 30. Other subtypes use
    // loadSize.
    val limit = if (params is ValueHolder4) minOf(key, params.prependLoadSize) else params.loadSize
    // Offset traces: ValueHolder4 with key 50 and prependLoadSize 30 gives 20 (rows 20..49), and
    // with key 10 it gives 0. ValueHolder5 starts at key itself.
    val offset = when (params) {
        is ValueHolder4 -> if (key < params.prependLoadSize) 0 else key - params.prependLoadSize
        is ValueHolder5 -> key
        is RefreshLoad -> {
            // With itemCount 100, refreshLoadSize 40 and key 80, lastStart is 60 and the offset
            // becomes 60, while key 30 stays 30. When itemCount is below refreshLoadSize,
            // lastStart is negative and maxOf clamps the offset to 0.
            val lastStart = itemCount - params.refreshLoadSize
            if (key >= lastStart) maxOf(0, lastStart) else key
        }

        else -> {
            ErrorHelper.noWhenBranchMatched()
            return null
        }
    }
    // pageSize trims the last page to the rows that exist: offset 90, limit 20 and itemCount 100
    // give 10. It is handed to converter alongside the query.
    val pageSize = if (limit + offset > itemCount) itemCount - offset else limit
    // The source SQL is wrapped as a subquery so LIMIT and OFFSET apply to its whole result, and
    // the original bind arguments are reused unchanged.
    val query = SqlQuery(
        "SELECT * FROM ( ${sourceQuery.sql} ) LIMIT $limit OFFSET $offset",
        sourceQuery.bindArgs
    )
    val list = converter.invoke(query, pageSize) as List<*>
    val loadedEnd = list.size + offset
    // A next key exists only when the page came back full and stops short of itemCount. Offset 20,
    // limit 30, 30 rows and itemCount 100 give loadedEnd 50 and nextKey 50; 25 rows, or a
    // loadedEnd of 100, give null.
    val nextKey = if (!list.isEmpty() && list.size >= limit && loadedEnd < itemCount
    ) loadedEnd
    else null
    // The previous key is this page's offset, so the next prepend reads the rows just before it.
    // Offset 0 or an empty page ends backward loading.
    val prevKey = if (offset > 0 && !list.isEmpty()) offset else null
    // The last argument counts rows after the page, clamped at zero: loadedEnd 50 with itemCount
    // 100 gives 50.
    return PageResult(list, prevKey, nextKey, offset, maxOf(0, itemCount - loadedEnd))
}

/**
 * Reads count unsigned 16-bit deltas and returns their running sums, so the indices ascend: deltas
 * 3, 2, 5 give 3, 5, 10. A count of 0 returns an empty array without reading.
 */
@Throws(IOException::class)
fun readDeltaIndices(stream: ByteArrayInputStream, count: Int): IntArray {
    val indices = IntArray(count)
    var classIndex = 0
    for (i in 0 until count) {
        classIndex += ProfileEncoding.readUInt(stream, 2).toInt()
        indices[i] = classIndex
    }
    return indices
}

/**
 * Reads the metadata that follows a profile and merges its class lists into profiles. profileType
 * selects the layout: METADATA_V001_N uses a 1-byte dex count and parseMetadataV1, and
 * METADATA_V002 uses a 2-byte count and parseMetadataV2. Both then read an uncompressed size, a
 * compressed size and the compressed block. Unknown types, and METADATA_V001_N paired with
 * profileVersion V015_S, are reported through CoroutineErrors.illegalState and give null.
 */
@Throws(IOException::class)
fun readProfileMetadata(
    stream: FileInputStream,
    profileType: ByteArray,
    profileVersion: ByteArray,
    profiles: Array<DexProfile>
): Array<DexProfile>? {
    if (Arrays.equals(profileType, ProfileVersions.METADATA_V001_N)) {
        if (Arrays.equals(ProfileVersions.V015_S, profileVersion)) {
            CoroutineErrors.illegalState("Requires new Baseline Profile Metadata. Please rebuild the APK with Android Gradle Plugin 7.2 Canary 7 or higher")
            return null
        }
        return if (Arrays.equals(profileType, ProfileVersions.METADATA_V001_N)) {
            val dexCount = ProfileEncoding.readUInt(stream, 1).toInt()
            val uncompressedSize = ProfileEncoding.readUInt(stream, 4)
            val byteArray = ProfileEncoding.readCompressed(
                stream, ProfileEncoding.readUInt(stream, 4).toInt(), uncompressedSize.toInt()
            )
            // After the compressed block, a further byte greater than zero is reported as trailing
            // content. read() returns -1 at the end of the stream, and that value passes.
            if (stream.read() > 0) {
                CoroutineErrors.illegalState("Content found after the end of file")
                null
            } else ByteArrayInputStream(byteArray).use { parseMetadataV1(it, dexCount, profiles) }
        } else {
            CoroutineErrors.illegalState("Unsupported meta version")
            null
        }
    } else if (Arrays.equals(profileType, ProfileVersions.METADATA_V002)) {
        // Same framing as the V001_N branch except that the dex count takes two bytes.
        // profileVersion is forwarded so parseMetadataV2 can decide whether to keep the class
        // lists.
        val dexCount = ProfileEncoding.readUInt(stream, 2).toInt()
        val uncompressedSize = ProfileEncoding.readUInt(stream, 4)
        val byteArray = ProfileEncoding.readCompressed(
            stream, ProfileEncoding.readUInt(stream, 4).toInt(), uncompressedSize.toInt()
        )
        return if (stream.read() > 0) {
            CoroutineErrors.illegalState("Content found after the end of file")
            null
        } else ByteArrayInputStream(byteArray).use { parseMetadataV2(it, profileVersion, dexCount, profiles) }
    } else {
        CoroutineErrors.illegalState("Unsupported meta version")
        return null
    }
}

/**
 * Parses V1 metadata, where all dex headers (name length, class-set size, then the UTF-8 name)
 * come first, followed by one delta-encoded class list per dex. An empty stream returns an empty
 * array rather than profiles. A dex count different from profiles.size, or names out of order, is
 * reported and gives null. On success, profiles is returned with classSetSize and classes
 * overwritten in place.
 */
@Throws(IOException::class)
fun parseMetadataV1(
    stream: ByteArrayInputStream,
    dexCount: Int,
    profiles: Array<DexProfile>
): Array<DexProfile>? {
    if (stream.available() == 0) {
        return arrayOf()
    }
    if (dexCount != profiles.size) {
        CoroutineErrors.illegalState("Mismatched number of dex files found in metadata")
        return null
    }
    // Headers are buffered in names and classSetSizes because every header precedes the first
    // class list in the stream.
    val names = arrayOfNulls<String>(dexCount)
    val classSetSizes = IntArray(dexCount)
    for (index in 0 until dexCount) {
        val nameLength = ProfileEncoding.readUInt(stream, 2).toInt()
        classSetSizes[index] = ProfileEncoding.readUInt(stream, 2).toInt()
        names[index] = String(ProfileEncoding.read(stream, nameLength), StandardCharsets.UTF_8)
    }
    for (index in 0 until dexCount) {
        val profile: DexProfile = profiles[index]
        // Matching is positional: metadata entry index must carry the same dex name as
        // profiles[index]. The first mismatch stops the parse, possibly after earlier entries were
        // already updated.
        if (!profile.dexName.equals(names[index])) {
            CoroutineErrors.illegalState("Order of dexfiles in metadata did not match baseline")
            return null
        }
        profile.classSetSize = classSetSizes[index]
        profile.classes = readDeltaIndices(stream, profile.classSetSize)
    }
    return profiles
}

/**
 * Parses V2 metadata, where each record stands alone: a 2-byte value that is skipped, the name
 * length, the UTF-8 profile key, a 4-byte type-id count, a 2-byte class-set size, then the
 * delta-encoded classes. Records are matched to profiles by dex name rather than by position.
 * typeIdCount is stored for every matched record, while classes are kept only when desiredVersion
 * is V001_N. An empty stream gives an empty array; a count mismatch or an unmatched key gives
 * null.
 */
@Throws(IOException::class)
fun parseMetadataV2(
    stream: ByteArrayInputStream,
    desiredVersion: ByteArray,
    dexCount: Int,
    profiles: Array<DexProfile>
): Array<DexProfile>? {
    if (stream.available() == 0) {
        return arrayOf()
    }
    if (dexCount != profiles.size) {
        CoroutineErrors.illegalState("Mismatched number of dex files found in metadata")
        return null
    }
    for (index in 0 until dexCount) {
        ProfileEncoding.readUInt(stream, 2)
        val nameLength = ProfileEncoding.readUInt(stream, 2).toInt()
        val profileKey = String(ProfileEncoding.read(stream, nameLength), StandardCharsets.UTF_8)
        val typeIdCount = ProfileEncoding.readUInt(stream, 4)
        val classSetSize = ProfileEncoding.readUInt(stream, 2).toInt()
        var profile: DexProfile? = null
        if (profiles.isNotEmpty()) {
            // The dex name is the part after the first '!', or after the first ':' when there is
            // no '!', so base.apk!classes2.dex gives classes2.dex. A separator at index 0, or none
            // at all, leaves the key whole.
            var separatorIndex = profileKey.indexOf("!")
            if (separatorIndex < 0) {
                separatorIndex = profileKey.indexOf(":")
            }
            val dexName = if (separatorIndex > 0) profileKey.substring(separatorIndex + 1) else profileKey
            for (candidate in profiles.indices) {
                if (profiles[candidate].dexName.equals(dexName)) {
                    profile = profiles[candidate]
                    break
                }
            }
        }
        if (profile == null) {
            CoroutineErrors.illegalState("Missing profile key: $profileKey")
            return null
        }
        profile.typeIdCount = typeIdCount
        // The class list is read even when it is discarded, so the stream stays aligned with the
        // next record.
        val classes = readDeltaIndices(stream, classSetSize)
        if (Arrays.equals(desiredVersion, ProfileVersions.V001_N)) {
            profile.classSetSize = classSetSize
            profile.classes = classes
        }
    }
    return profiles
}

/**
 * Reads a profile body, and only V010_P is accepted. The layout is a 1-byte dex count, a 4-byte
 * uncompressed size, a 4-byte compressed size and the compressed data; after that, a further byte
 * greater than zero is reported as trailing content. The decompressed block goes to
 * parseProfileLines with apkName as each entry's key. Other versions are reported and give null.
 */
@Throws(IOException::class)
fun readProfileFile(
    stream: FileInputStream,
    expectedProfileVersion: ByteArray,
    apkName: String
): Array<DexProfile>? {
    return if (Arrays.equals(expectedProfileVersion, ProfileVersions.V010_P)) {
        val dexCount = ProfileEncoding.readUInt(stream, 1).toInt()
        val uncompressedSize = ProfileEncoding.readUInt(stream, 4)
        val byteArray = ProfileEncoding.readCompressed(
            stream, ProfileEncoding.readUInt(stream, 4).toInt(), uncompressedSize.toInt()
        )
        if (stream.read() > 0) {
            CoroutineErrors.illegalState("Content found after the end of file")
            null
        } else {
            ByteArrayInputStream(byteArray).use { parseProfileLines(it, apkName, dexCount) }
        }
    } else {
        CoroutineErrors.illegalState("Unsupported version")
        null
    }
}

/**
 * Decodes the decompressed profile into one DexProfile per dex line. All line headers come first,
 * then for each line its hot-method region, its delta-encoded classes and a method-flag bitmap.
 * Methods collect flags in a map from method index to bits: 1 from the hot region, and 2 and 4
 * from the bitmap. An empty stream gives an empty array, and overrunning a line's hot region gives
 * null.
 */
@Throws(IOException::class)
fun parseProfileLines(
    stream: ByteArrayInputStream,
    metaDataKey: String,
    profileLines: Int
): Array<DexProfile>? {
    if (stream.available() == 0) {
        return arrayOf()
    }
    val profileLinesArray = arrayOfNulls<DexProfile>(profileLines)
    for (index in 0 until profileLines) {
        // Each line header is 16 bytes plus the name: name length (2), class-set size (2),
        // hot-method region size (4), dex checksum (4) and method-id count (4). writeProfileKey
        // writes the same order.
        val nameLength = ProfileEncoding.readUInt(stream, 2).toInt()
        val classSetSize = ProfileEncoding.readUInt(stream, 2).toInt()
        val hotMethodRegionSize = ProfileEncoding.readUInt(stream, 4)
        val dexChecksum = ProfileEncoding.readUInt(stream, 4)
        val numMethodIds = ProfileEncoding.readUInt(stream, 4)
        profileLinesArray[index] = DexProfile(
            metaDataKey, String(
                ProfileEncoding.read(stream, nameLength), StandardCharsets.UTF_8
            ), dexChecksum, classSetSize, hotMethodRegionSize.toInt(), numMethodIds.toInt(),
            IntArray(classSetSize), TreeMap()
        )
    }
    for (index in 0 until profileLines) {
        val profileLine: DexProfile = profileLinesArray[index]!!
        val currentRemaining = stream.available()
        val numMethodIds = profileLine.numMethodIds
        val methods = profileLine.methods
        // The hot region is bounded by the bytes remaining rather than by an entry count: with 500
        // bytes left and a region of 120, reading continues until 380 remain.
        val regionEnd = currentRemaining - profileLine.hotMethodRegionSize
        var methodIndex = 0
        while (stream.available() > regionEnd) {
            // Method indices are delta-encoded like classes, and each one read is marked with flag
            // 1.
            methodIndex += ProfileEncoding.readUInt(stream, 2).toInt()
            methods[methodIndex] = 1
            // inline cache entries are read and skipped
            for (cacheEntry in ProfileEncoding.readUInt(stream, 2).toInt() downTo 1) {
                ProfileEncoding.readUInt(stream, 2)
                val dexReferences = ProfileEncoding.readUInt(stream, 1).toInt()
                // A reference count of 6 or 7 is followed by no reference data. Any other count n
                // is followed by n groups of a 1-byte value, a 1-byte count c and c 2-byte
                // entries, all discarded.
                if (dexReferences == 6 || dexReferences == 7) {
                    continue
                } else {
                    for (reference in dexReferences downTo 1) {
                        ProfileEncoding.readUInt(stream, 1)
                        for (typeEntry in ProfileEncoding.readUInt(stream, 1).toInt() downTo 1) {
                            ProfileEncoding.readUInt(stream, 2)
                        }
                    }
                }
            }
        }
        // Landing anywhere but exactly on regionEnd means the region's declared size disagrees
        // with its entries, so the parse stops with null.
        if (stream.available() != regionEnd) {
            CoroutineErrors.illegalState("Read too much data during profile line parse")
            return null
        }
        profileLine.classes = readDeltaIndices(stream, profileLine.classSetSize)
        // The bitmap holds 2 × numMethodIds bits rounded up to whole bytes: 5 methods give 10
        // bits, and (10 + 7) and not 7 is 16, so 2 bytes are read.
        val methodBits = BitSet.valueOf(
            ProfileEncoding.read(stream, (numMethodIds * 2 + 7 and 7.inv()) / 8)
        )
        // Bit methodId sets flag 2 and bit methodId + numMethodIds sets flag 4. Both are OR-ed
        // into any flag 1 already recorded, so a hot method flagged by both bits ends with 7.
        // Methods with neither bit get no new entry.
        for (methodId in 0 until numMethodIds) {
            var flags = 0
            if (methodBits.get(methodId)) {
                flags = 2
            }
            if (methodBits.get(methodId + numMethodIds)) {
                flags = flags or 4
            }
            if (flags != 0) {
                var existing = methods[methodId]
                if (existing == null) {
                    existing = 0
                }
                methods[methodId] = flags or existing
            }
        }
    }
    // requireNoNulls succeeds here because the first loop filled every slot.
    return profileLinesArray.requireNoNulls()
}

/**
 * Refreshes settings state. It reads eleven values from AppSettings2.instance, calling provide
 * first on the two delegate-backed ones, and passes them in list order to settings.reset. It then
 * returns what EqualizerPrefs.instance.reset gives for NoItems.instance. Inserting a value into
 * the list shifts the position of every later one.
 */
suspend fun syncSettings(): Any? {
    val settings = AppSettings2.instance
    val premium = settings.isPremium()
    val pricingDetails = settings.pricingDetails()
    val notPurchasedEvents = settings.notPurchasedEventCount()
    val offerDetails = AppSettings2.offerDetails
    val properties = AppSettings2.properties
    offerDetails.provide(settings, properties[52])
    val offerAlertShown = settings.offerAlertShown()
    val newMessageAlert = settings.newMessageAlert()
    val helpTranslateAlert = AppSettings2.helpTranslateAlert
    helpTranslateAlert.provide(settings, properties[43])
    val list = listOf(
        premium, pricingDetails, notPurchasedEvents, offerDetails,
        offerAlertShown, newMessageAlert, helpTranslateAlert,
        settings.android14PairingAlert(), settings.tileNotificationAlert(),
        settings.batteryOptimizationAlert(), settings.android16BatterySaverAlert()
    )
    settings.reset(list)
    val equalizer: SettingsStore = EqualizerPrefs.instance
    return equalizer.reset(NoItems.instance)
}

/**
 * Runs block as a coroutine on the calling thread and blocks that thread until it finishes. It
 * returns the unboxed result or throws the cause of a FailureResult. Events of the chosen event
 * loop are processed on this thread between parks.
 */
fun runBlockingOnThread(context: ExecutionContext, block: CoroutineBody): Any? {
    val interceptorKey = InterceptorKey.instance
    val interceptor = context.get(interceptorKey) as DispatchInterceptor?
    val globalScope = GlobalCoroutineScope.instance
    val eventLoop: LoopRunner?
    var jobContext: ExecutionContext
    // Without an interceptor in context, a new loop from createLoop is added to the context. With
    // one, the thread-local loop (possibly null) is reused and the context's own interceptor stays
    // in place. In both branches defaultDispatcher is added only when jobContext is not that
    // dispatcher and still has no interceptor entry.
    if (interceptor == null) {
        eventLoop = CoroutineSingletonsFactory.createLoop()
        jobContext = CoroutineSchedulers.newContext(globalScope, context.plus(eventLoop), true)
        val defaultDispatcher = DispatcherRegistry.defaultDispatcher
        if (jobContext !== defaultDispatcher && jobContext.get(interceptorKey) == null) {
            jobContext = jobContext.plus(defaultDispatcher)
        }
    } else {
        eventLoop = CoroutineSingletonsFactory.threadLoop.get() as LoopRunner?
        jobContext = CoroutineSchedulers.newContext(globalScope, context, true)
        val defaultDispatcher = DispatcherRegistry.defaultDispatcher
        if (jobContext !== defaultDispatcher && jobContext.get(interceptorKey) == null) {
            jobContext = jobContext.plus(defaultDispatcher)
        }
    }
    val blockingTask = BlockingTask(jobContext, Thread.currentThread(), eventLoop)
    blockingTask.start(StartMode.DEFAULT, blockingTask, block)
    val loop = blockingTask.eventLoop
    if (loop != null) {
        // The loop's use count is raised before the wait and lowered in finally, so it stays
        // balanced even when the wait throws.
        loop.incrementUseCount(false)
    }
    try {
        while (true) {
            // processNextEvent returns how long to wait for the next event. With no loop the wait
            // is Long.MAX_VALUE, so the thread sleeps until the task unparks it. Completion is
            // checked after processing, so a task that an event just finished ends the loop
            // without parking.
            val nextEventTimeNanos = if (loop != null) loop.processNextEvent() else Long.MAX_VALUE
            if (blockingTask.isCompleted()) {
                break
            }
            LockSupport.parkNanos(blockingTask, nextEventTimeNanos)
            // Thread.interrupted clears the flag and cancels the task with InterruptedException.
            // The loop keeps going until the cancellation actually completes the task.
            if (Thread.interrupted()) {
                blockingTask.cancelWith(InterruptedException())
            }
        }
    } finally {
        if (loop != null) {
            loop.decrementUseCount(false)
        }
    }
    // The final state is unboxed. A FailureResult has its cause rethrown, and any other state is
    // the block's result.
    val state = Equality.unboxState(blockingTask.state())
    val failure = state as? FailureResult
    if (failure != null) {
        throw failure.cause
    }
    return state
}

/**
 * Adds delta, converted to nanoseconds through DurationOps, to base in nanoseconds, saturating
 * instead of wrapping. The test (x - 1 or 1) == Long.MAX_VALUE is true only for Long.MAX_VALUE and
 * Long.MIN_VALUE: MAX - 1 or 1 is MAX, and MIN - 1 wraps to MAX. Those two values mark the
 * saturated end on each side.
 */
fun addDurations(base: Long, delta: Long): Long {
    val unit = DurationUnitKind.NANOSECONDS
    val deltaNanos = DurationOps.toLong(delta, unit)
    var half = 0L
    // a saturated base stays saturated
    if ((base - 1L or 1L) == Long.MAX_VALUE) {
        // base xor deltaNanos is negative when their signs differ. So an infinite delta of the
        // opposite sign added to a saturated base is reported as an illegal argument and gives 0,
        // while any other delta leaves base as it is.
        if (DurationOps.isInfinite(delta) && (base xor deltaNanos) < 0L) {
            CoroutineErrors.illegalArgument("Summing infinities of different signs")
            return 0L
        }
        return base
    }
    // the delta does not fit in nanoseconds, so it is added in two halves
    if ((deltaNanos - 1L or 1L) == Long.MAX_VALUE) {
        val negInfinite = DurationOps.NEG_INFINITE
        val infinite = DurationOps.INFINITE
        // The lowest bit of delta picks how half is built. With 0, (delta shr 1) / 2 goes through
        // fromNanos; an infinite delta uses itself; otherwise delta shr 1 is split as milliseconds
        // in the last branch.
        val unitBit = delta.toInt() and 1
        if (unitBit == 0) {
            half = DurationFactory.fromNanos((delta shr 1) / 2L)
        } else if (DurationOps.isInfinite(delta)) {
            // factor is Integer.signum(2), which is 1, so an infinite delta takes itself as half.
            val factor = Integer.signum(2)
            if (DurationOps.isInfinite(delta)) {
                if (factor == 0) {
                    CoroutineErrors.illegalArgument("Multiplying infinite duration by zero yields an undefined result.")
                    return 0L
                }
                half = if (factor > 0) delta else DurationOps.negate(delta)
            } else if (factor != 0) {
                val value = delta shr 1
                val factorLong = factor.toLong()
                val product = value * factorLong
                if (unitBit == 0) {
                    if (-2147483647L <= value && value < 2147483648L) {
                        half = DurationFactory.fromNanos(product)
                    } else if (product / factorLong == value) {
                        half = if (-4611686018426999999L <= product && product < 4611686018427000000L)
                            DurationFactory.fromNanos(product)
                        else DurationFactory.fromMillis(product / 1000000L)
                    } else {
                        val millis = value / 1000000L
                        val millisProduct = millis * factorLong
                        val total = (value - millis * 1000000L) * factorLong / 1000000L + millisProduct
                        if (millisProduct / factorLong == millis && (total xor millisProduct) >= 0L) {
                            half = DurationFactory.fromMillis(
                                RangeUtils.clamp(total, LongBounds(-4611686018427387903L, 4611686018427387903L))
                            )
                        } else {
                            val valueSign = java.lang.Long.signum(value)
                            half = if (Integer.signum(factor) * valueSign <= 0) negInfinite else infinite
                        }
                    }
                } else if (product / factorLong == value) {
                    half = DurationFactory.fromMillis(
                        RangeUtils.clamp(product, LongBounds(-4611686018427387903L, 4611686018427387903L))
                    )
                } else {
                    val valueSign = java.lang.Long.signum(value)
                    half = if (Integer.signum(factor) * valueSign <= 0) negInfinite else infinite
                }
            }
        } else {
            val millis = delta shr 1
            val halfMillis = millis / 2L
            // Halving millis keeps the odd millisecond: millis 5 gives halfMillis 2, and 2,000,000
            // + 1,000,000 / 2 = 2,500,000 ns. Outside the checked range, half stays in whole
            // milliseconds.
            half = if (-4611686018426L <= halfMillis && halfMillis < 4611686018427L) {
                DurationFactory.fromNanos(halfMillis * 1000000L + (millis - halfMillis * 2L) * 1000000L / 2L)
            } else {
                DurationFactory.fromMillis(halfMillis)
            }
        }
        val halfNanos = DurationOps.toLong(half, unit)
        // If half is itself saturated in nanoseconds, that saturated value is the result, with no
        // further addition.
        if ((halfNanos - 1L or 1L) == Long.MAX_VALUE) {
            return halfNanos
        }
        // Otherwise base receives half and then the rest of delta (delta minus half), each through
        // its own call, so every partial sum saturates separately.
        return addDurations(addDurations(base, half), DurationOps.plus(delta, DurationOps.negate(half)))
    }
    val sum = base + deltaNanos
    // Overflow happened exactly when the sum's sign differs from the signs of both operands, which
    // makes both xor terms negative. The result is then pinned to the side of base: base MAX - 5
    // plus 10 wraps negative, so the call returns Long.MAX_VALUE.
    if (((deltaNanos xor sum) and (base xor sum)) < 0L) {
        return if (base < 0L) Long.MIN_VALUE else Long.MAX_VALUE
    }
    return sum
}

/**
 * Starts this service in the foreground through the helper for its API level. SDK 34 and up use
 * startForegroundApi34, SDK 29 to 33 use startForegroundApi29, and older releases use plain
 * startForeground, so SDK 31 takes the API 29 path.
 */
fun ForegroundService.startForegroundCompat(id: Int, notification: Notification) {
    val sdk = Build.VERSION.SDK_INT
    if (sdk >= 34) ServiceApi.startForegroundApi34(this, id, notification)
    else if (sdk >= 29) ServiceApi.startForegroundApi29(this, id, notification)
    else {
        startForeground(id, notification)
    }
}

/**
 * Lowercases the whole string in Locale.ROOT, then title-cases only the first character: hELLO
 * wORLD gives Hello world. An empty string comes back unchanged.
 */
fun String.capitalize(): String {
    val string = this.lowercase(Locale.ROOT)
    return if (string.length > 0) "${ResultUtils.titlecase(string[0])}${string.substring(1)}" else string
}

/**
 * Serialises profiles in the layout of expectedProfileVersion and returns false only for a version
 * it does not handle. V015_S writes a section table followed by three sections. V010_P and
 * V009_O_MR1 write a dex count, the uncompressed size, the compressed size and a compressed body
 * from buildProfileBytes. V005_O and V001_N write uncompressed per-dex records directly.
 */
fun writeProfile(
    stream: ByteArrayOutputStream,
    expectedProfileVersion: ByteArray,
    profiles: Array<DexProfile>
): Boolean {
    val versionN = ProfileVersions.V001_N
    val versionO = ProfileVersions.V005_O
    val versionS = ProfileVersions.V015_S
    if (Arrays.equals(expectedProfileVersion, versionS)) {
        val sections = ArrayList<ProfileSection>(3)
        val sectionContents = ArrayList<ByteArray>(3)

        // dex files section
        val dexSection = ByteArrayOutputStream().use { out ->
            ProfileEncoding.writeUInt16(out, profiles.size)
            // Each section tracks expectedSize while writing and throws IllegalStateException on a
            // mismatch, which catches helpers that emit a different byte count. Here it starts at
            // 2 for the dex count, then adds 14 per dex (three 4-byte values and the 2-byte key
            // length) plus the key bytes.
            var expectedSize = 2
            for (profile in profiles) {
                ProfileEncoding.writeUInt(out, profile.dexChecksum, 4)
                ProfileEncoding.writeUInt(out, profile.typeIdCount, 4)
                ProfileEncoding.writeUInt(out, profile.numMethodIds.toLong(), 4)
                val key = profileKey(profile.apkName, profile.dexName, versionS)
                expectedSize += 14
                val keyLength = key.toByteArray(StandardCharsets.UTF_8).size
                ProfileEncoding.writeUInt16(out, keyLength)
                expectedSize += keyLength
                out.write(key.toByteArray(StandardCharsets.UTF_8))
            }
            val bytes = out.toByteArray()
            if (expectedSize != bytes.size) {
                throw IllegalStateException("Expected size $expectedSize, does not match actual size ${bytes.size}")
            }
            // The dex section is stored uncompressed (last argument false); the class and method
            // sections are compressed.
            ProfileSection(1, bytes, false)
        }
        sections.add(dexSection)

        // classes section
        val classSection = ByteArrayOutputStream().use { out ->
            var expectedSize = 0
            for (index in profiles.indices) {
                val profile = profiles[index]
                // Each class record is the dex index and the class-set size (4 bytes) followed by
                // delta-encoded classes. expectedSize assumes classes holds exactly classSetSize
                // entries.
                ProfileEncoding.writeUInt16(out, index)
                expectedSize += 4
                ProfileEncoding.writeUInt16(out, profile.classSetSize)
                expectedSize += profile.classSetSize * 2
                var previous = 0
                for (classIndex in profile.classes) {
                    // Deltas from the previous index are what readDeltaIndices sums back, so 3, 5,
                    // 10 are written as 3, 2, 5.
                    ProfileEncoding.writeUInt16(out, classIndex - previous)
                    previous = classIndex
                }
            }
            val bytes = out.toByteArray()
            if (expectedSize != bytes.size) {
                throw IllegalStateException("Expected size $expectedSize, does not match actual size ${bytes.size}")
            }
            ProfileSection(3, bytes, true)
        }
        sections.add(classSection)

        // methods section
        val methodSection = ByteArrayOutputStream().use { out ->
            var expectedSize = 0
            for (index in profiles.indices) {
                val profile = profiles[index]
                var flags = 0
                // flags is the union of every method's bits in this dex. It decides which bitmaps
                // writeFlags emits and is also written as a 16-bit field ahead of the data.
                for (entry in profile.methods.entries) {
                    flags = flags or entry.value
                }
                // flagBytes and hotBytes are built first because their sizes go into dataSize,
                // which is written before them.
                val flagBytes = ByteArrayOutputStream().use {
                    writeFlags(it, flags, profile)
                    it.toByteArray()
                }
                val hotBytes = ByteArrayOutputStream().use {
                    writeClassIndices(it, profile)
                    it.toByteArray()
                }
                ProfileEncoding.writeUInt16(out, index)
                // dataSize covers the 2-byte flags field, the bitmap and the hot-method list. The
                // record adds 6 bytes in front for the 2-byte index and the 4-byte dataSize
                // itself.
                val dataSize = flagBytes.size + 2 + hotBytes.size
                expectedSize += 6
                ProfileEncoding.writeUInt(out, dataSize.toLong(), 4)
                ProfileEncoding.writeUInt16(out, flags)
                out.write(flagBytes)
                out.write(hotBytes)
                expectedSize += dataSize
            }
            val bytes = out.toByteArray()
            if (expectedSize != bytes.size) {
                throw IllegalStateException("Expected size $expectedSize, does not match actual size ${bytes.size}")
            }
            ProfileSection(4, bytes, true)
        }
        sections.add(methodSection)

        // section table, then the section contents
        var offset = 12L + sections.size * 16
        // Offsets count from a base of 12 bytes, which includes the 4-byte section count written
        // here, plus 16 bytes per table entry (type, offset, stored size, uncompressed size). With
        // three sections the first contents start at 60, and each later offset adds the stored
        // length of the entry before it.
        ProfileEncoding.writeUInt(stream, sections.size.toLong(), 4)
        for (index in sections.indices) {
            val section = sections[index]
            val contents = section.contents
            // Section types 1 to 5 are written as ids 0 to 4, so the classes section (type 3) is
            // recorded as 2. Any other type throws.
            val typeId = when (section.type) {
                1 -> 0L
                2 -> 1L
                3 -> 2L
                4 -> 3L
                5 -> 4L
                else -> throw NullPointerException()
            }
            ProfileEncoding.writeUInt(stream, typeId, 4)
            ProfileEncoding.writeUInt(stream, offset, 4)
            val length: Int
            // Compressed sections record the compressed length and the original length;
            // uncompressed ones record their length and 0. The bytes are queued in sectionContents
            // so they can be written after the complete table.
            if (section.compressed) {
                val uncompressedSize = contents.size.toLong()
                val compressed = ProfileEncoding.compress(contents)
                sectionContents.add(compressed)
                ProfileEncoding.writeUInt(stream, compressed.size.toLong(), 4)
                ProfileEncoding.writeUInt(stream, uncompressedSize, 4)
                length = compressed.size
            } else {
                sectionContents.add(contents)
                ProfileEncoding.writeUInt(stream, contents.size.toLong(), 4)
                ProfileEncoding.writeUInt(stream, 0L, 4)
                length = contents.size
            }
            offset += length.toLong()
        }
        for (index in sectionContents.indices) {
            stream.write(sectionContents[index])
        }
    } else if (Arrays.equals(expectedProfileVersion, ProfileVersions.V010_P)) {
        val bytes = buildProfileBytes(profiles, ProfileVersions.V010_P)
        // This V010_P framing matches what readProfileFile expects: a 1-byte dex count, the
        // uncompressed size, the compressed size and then the compressed bytes.
        ProfileEncoding.writeUInt(stream, profiles.size.toLong(), 1)
        ProfileEncoding.writeUInt(stream, bytes.size.toLong(), 4)
        val bytes2 = ProfileEncoding.compress(bytes)
        ProfileEncoding.writeUInt(stream, bytes2.size.toLong(), 4)
        stream.write(bytes2)
        return true
    } else if (Arrays.equals(expectedProfileVersion, versionO)) {
        // Per dex, V005_O writes the key length, class count, method-data size, checksum and key,
        // then each method as its index plus a zero, which is why methodsSize is four bytes per
        // method. Classes are written as absolute indices, not deltas.
        ProfileEncoding.writeUInt(stream, profiles.size.toLong(), 1)
        profiles.forEach {
            val methodsSize = it.methods.size * 4
            val key = profileKey(it.apkName, it.dexName, versionO)
            ProfileEncoding.writeUInt16(stream, key.toByteArray(StandardCharsets.UTF_8).size)
            ProfileEncoding.writeUInt16(stream, it.classes.size)
            ProfileEncoding.writeUInt(stream, methodsSize.toLong(), 4)
            ProfileEncoding.writeUInt(stream, it.dexChecksum, 4)
            stream.write(key.toByteArray(StandardCharsets.UTF_8))
            for (methodIndex in it.methods.keys) {
                ProfileEncoding.writeUInt16(stream, methodIndex)
                ProfileEncoding.writeUInt16(stream, 0)
            }
            for (classIndex in it.classes) {
                ProfileEncoding.writeUInt16(stream, classIndex)
            }
        }
    } else if (Arrays.equals(expectedProfileVersion, ProfileVersions.V009_O_MR1)) {
        // Same framing as V010_P, but for this version buildProfileBytes places each header
        // directly before its entry.
        val profileBytes = buildProfileBytes(profiles, ProfileVersions.V009_O_MR1)
        ProfileEncoding.writeUInt(stream, profiles.size.toLong(), 1)
        ProfileEncoding.writeUInt(stream, profileBytes.size.toLong(), 4)
        val compressedProfile = ProfileEncoding.compress(profileBytes)
        ProfileEncoding.writeUInt(stream, compressedProfile.size.toLong(), 4)
        stream.write(compressedProfile)
        return true
    } else if (Arrays.equals(expectedProfileVersion, versionN)) {
        // V001_N uses a 2-byte dex count. Per dex it writes the key length, method count, class
        // count, checksum and key, then absolute method and class indices with no flags.
        ProfileEncoding.writeUInt16(stream, profiles.size)
        profiles.forEach { profile ->
            val methods = profile.methods
            val key = profileKey(profile.apkName, profile.dexName, versionN)
            ProfileEncoding.writeUInt16(stream, key.toByteArray(StandardCharsets.UTF_8).size)
            ProfileEncoding.writeUInt16(stream, methods.size)
            ProfileEncoding.writeUInt16(stream, profile.classes.size)
            ProfileEncoding.writeUInt(stream, profile.dexChecksum, 4)
            stream.write(key.toByteArray(StandardCharsets.UTF_8))
            for (methodIndex in methods.keys) {
                ProfileEncoding.writeUInt16(stream, methodIndex)
            }
            for (classIndex in profile.classes) {
                ProfileEncoding.writeUInt16(stream, classIndex)
            }
        }
    } else {
        // Unsupported versions write nothing and return false.
        return false
    }
    return true
}

/**
 * Launches block in a scope built from DefaultDispatcher.instance, wrapped with cache in
 * SuspendTask2. Unlike the activity and fragment variants, the scope does not come from a
 * lifecycle owner.
 */
fun releaseSettingsLock(cache: DeviceCache, block: SuspendAction) {
    ResultUtils.launch(
        CoroutineScopeFactory.scopeOf(DefaultDispatcher.instance), null, null,
        SuspendTask2(cache, block, null, 26), 3
    )
}

/**
 * Returns a copy of this list with item swapped for newItem, leaving the receiver unmodified.
 * newItem is appended at the end rather than at item's position, and only if absent; then the
 * first occurrence of item is removed. [a, b] with a → c gives [b, c]. Equal item and newItem give
 * an unchanged copy, and a null newItem only removes item.
 */
fun <T> List<T>.replaceItem(item: T?, newItem: T?): ArrayList<T> {
    val updated = ArrayList(this)
    if (!Equality.areEqual(newItem, item)) {
        if (newItem != null) {
            if (!updated.contains(newItem)) {
                updated.add(newItem)
            }
        }
        if (item != null) updated.remove(item)
    }
    return updated
}

/**
 * Writes one dex entry for buildProfileBytes: the flag-1 method list through writeClassIndices,
 * the classes as 16-bit deltas, then a bitmap of 2 × numMethodIds bits rounded up to bytes. The
 * byte count has to equal hotMethodRegionSize, plus 2 × classSetSize, plus the bitmap size, or
 * buildProfileBytes throws.
 */
@Throws(IOException::class)
fun writeProfileEntry(byteArrayOutputStream: ByteArrayOutputStream, profile: DexProfile) {
    writeClassIndices(byteArrayOutputStream, profile)
    val numMethodIds = profile.numMethodIds

    var previousClassIndex = 0
    for (it in profile.classes) {
        val difference = it - previousClassIndex
        ProfileEncoding.writeUInt16(byteArrayOutputStream, difference)
        previousClassIndex = it
    }

    // one bit per method for flag 2, followed by one bit per method for flag 4
    val methodFlagBitmapSize = (numMethodIds * 2 + 7 and 7.inv()) / 8
    val methodFlags = ByteArray(methodFlagBitmapSize)
    for ((key, value) in profile.methods) {
        if ((value and 2) != 0) {
            // Bit key lands in byte key / 8 at position key % 8, so method 11 sets bit 3 of byte
            // 1.
            methodFlags[key / 8] = (methodFlags[key / 8].toInt() or (1 shl key % 8)).toByte()
        }
        if ((value and 4) != 0) {
            // Flag-4 bits sit after all flag-2 bits: with 10 methods, method 3 uses bit 13, which
            // is bit 5 of byte 1.
            val bit = key + numMethodIds
            methodFlags[bit / 8] = (1 shl bit % 8 or methodFlags[bit / 8].toInt()).toByte()
        }
    }
    byteArrayOutputStream.write(methodFlags)
}

/**
 * Writes the 16-byte line header plus the key, in the field order parseProfileLines reads: key
 * length, class-set size, hot-method region size, checksum, method-id count, then the key bytes.
 */
@Throws(IOException::class)
fun writeProfileKey(
    byteArrayOutputStream: ByteArrayOutputStream,
    profile: DexProfile, key: String
) {
    val header = key.toByteArray(StandardCharsets.UTF_8)
    ProfileEncoding.writeUInt16(byteArrayOutputStream, header.size)
    ProfileEncoding.writeUInt16(byteArrayOutputStream, profile.classSetSize)
    ProfileEncoding.writeUInt(byteArrayOutputStream, profile.hotMethodRegionSize.toLong(), 4)
    ProfileEncoding.writeUInt(byteArrayOutputStream, profile.dexChecksum, 4)
    ProfileEncoding.writeUInt(byteArrayOutputStream, profile.numMethodIds.toLong(), 4)
    byteArrayOutputStream.write(header)
}

/**
 * Writes a compact method bitmap for the V015_S methods section. Only flags 2 and 4 that are
 * present in flags get a block of numMethodIds bits, in that order, so the size is the count of
 * those flags times numMethodIds, rounded up to bytes. Flags 6 with 10 methods give 20 bits, or 3
 * bytes; flag 4 alone gives 10 bits, or 2 bytes.
 */
@Throws(IOException::class)
fun writeFlags(
    byteArrayOutputStream: ByteArrayOutputStream,
    flags: Int,
    profile: DexProfile
) {
    val numMethodIds = profile.numMethodIds
    // Flag 1 is masked out of the count; methods with flag 1 are listed by writeClassIndices
    // instead.
    val frequentFlags = (Integer.bitCount(flags and 1.inv()) * numMethodIds + 7 and 7.inv()) / 8
    val frequentPatterns = ByteArray(frequentFlags)
    for ((key, value) in profile.methods) {
        var frequentFlag = 0
        for (flag in intArrayOf(2, 4)) {
            // frequentFlag advances only for flags present in flags, so absent flags take no
            // block. With flag 4 alone, method 3's flag-4 bit is index 3; with flags 6 it is 10 +
            // 3 = 13.
            if ((flag and flags) == 0) continue
            if ((flag and value) == flag) {
                val frequentFlagIndex = frequentFlag * numMethodIds + key
                frequentPatterns[frequentFlagIndex / 8] =
                    (1 shl frequentFlagIndex % 8 or frequentPatterns[frequentFlagIndex / 8].toInt()).toByte()
            }
            frequentFlag++
        }
    }
    byteArrayOutputStream.write(frequentPatterns)
}

/**
 * Writes each method carrying flag 1, in map iteration order, as a 16-bit delta from the previous
 * such method followed by a 16-bit zero. With the TreeMap from parseProfileLines the keys ascend,
 * so deltas stay non-negative: methods 4 and 9 give 4, 0, 5, 0.
 */
@Throws(IOException::class)
fun writeClassIndices(
    byteArrayOutputStream: ByteArrayOutputStream,
    profile: DexProfile
) {
    var previous = 0
    for ((key, value) in profile.methods) {
        if ((value and 1) == 0) continue
        ProfileEncoding.writeUInt16(byteArrayOutputStream, key - previous)
        ProfileEncoding.writeUInt16(byteArrayOutputStream, 0)
        previous = key
    }
}

/**
 * Maps each known OutputPrefixType to a fixed id from 1 to 6, and any other value throws
 * GeneralSecurityException. toOutputPrefixType reads ids back through a lookup table rather than
 * through this direct mapping.
 */
@Throws(GeneralSecurityException::class)
fun toOutputPrefixId(prefixType: OutputPrefixType): Int {
    if (prefixType == OutputPrefixType.UNKNOWN_PREFIX) {
        return 1
    }
    if (prefixType === OutputPrefixType.TINK) {
        return 2
    }
    if (prefixType === OutputPrefixType.LEGACY) {
        return 3
    }
    if (prefixType === OutputPrefixType.RAW) {
        return 4
    }
    if (prefixType === OutputPrefixType.CRUNCHY) {
        return 5
    }
    if (prefixType === OutputPrefixType.WITH_ID_REQUIREMENT) {
        return 6
    }
    throw GeneralSecurityException("Unknown OutputPrefixType: $prefixType")
}

/**
 * True for the same reference, including both null, or for a non-null a that equals b.
 */
fun matchesPair(a: Any?, b: Any?): Boolean {
    return a === b || a != null && a == b
}

/**
 * Dumps the current settings and equalizer values as one sectioned text. Each plain setting is
 * read as a StateValue and its value printed. The device and profile lists are joined up front and
 * appended at the end with their counts.
 */
fun logSettingsSnapshot() {
    try {
        val settings = AppSettings2.instance
        val equalizer = EqualizerPrefs.instance
        // Lists are joined with each element on its own indented line between [ and ].
        // MappingFunction(23) and MappingFunction(24) format the elements.
        val devicesText = JoinUtils.joinToString(
            (settings.devices() as StateValue).value as Iterable<*>,
            ",\n    ", "[\n    ", "\n  ]", MappingFunction(23), 24
        )
        val profilesText = JoinUtils.joinToString(
            (settings.profiles() as StateValue).value as Iterable<*>,
            ",\n    ", "[\n    ", "\n  ]", MappingFunction(24), 24
        )
        // Only the number of per-device equalizer entries is logged, not their contents.
        val equalizerCount = ((equalizer.deviceEqualizerSettings() as StateValue).value as List<*>).size
        val properties = AppSettings2.properties
        val sb =
            StringBuilder("[Settings snapshot]\n--- General / UI ---\n").apply {
                appendLine("  followSystemTheme=${(settings.followSystemTheme() as StateValue).value}")
                appendLine("  darkTheme=${(settings.darkTheme() as StateValue).value}")
                val lang = (settings.lang() as StateValue).value as String?
                appendLine("  lang=" + (lang ?: "<system>"))
                appendLine("  showCodecNameIcon=${(settings.showCodecNameIcon() as StateValue).value}")
                appendLine("  isChangeOptionsCardExpanded=${(settings.isChangeOptionsCardExpanded() as StateValue).value}")
                appendLine("  isMoreInfoCardExpanded=${(settings.isMoreInfoCardExpanded() as StateValue).value}")
                appendLine("  isTileAdded=${(settings.isTileAdded() as StateValue).value}")

                appendLine("\n--- Services ---")
                appendLine("  backgroundService=${(settings.backgroundService() as StateValue).value}")
                appendLine("  batteryService=${(settings.batteryService() as StateValue).value}")
                appendLine("  runServicesOnlyWhenConnected=${(settings.runServicesOnlyWhenConnected() as StateValue).value}")

                appendLine("\n--- Codec / switching ---")
                appendLine("  autoSwitch=${(settings.autoSwitch() as StateValue).value}")
                appendLine("  isTwoStepSwitch=${(settings.isTwoStepSwitch() as StateValue).value}")
                appendLine("  isForcePlayback=${(settings.isForcePlayback() as StateValue).value}")
                appendLine("  isForceSampleRate=${(settings.isForceSampleRate() as StateValue).value}")
                appendLine("  isAlternativeMethod=${(settings.isAlternativeMethod() as StateValue).value}")
                appendLine("  isProfilesEnabled=${(settings.isProfilesEnabled() as StateValue).value}")
                appendLine("  isVolumeProfileEnabled=${(settings.isVolumeProfileEnabled() as StateValue).value}")
                appendLine("  isAppSpecificEnabled=${(settings.isAppSpecificEnabled() as StateValue).value}")
                appendLine("  isAdaptiveSamplingEnabled=${(settings.isAdaptiveSamplingEnabled() as StateValue).value}")
                appendLine("  isSampleRateMonitorOnly=${(settings.isSampleRateMonitorOnly() as StateValue).value}")
                appendLine("  isLiveBitrateEnabled=${(settings.isLiveBitrateEnabled() as StateValue).value}")
                val bitsPerSampleLocked = AppSettings2.bitsPerSampleLocked
                // Each delegate-backed value gets provide(settings, properties entry) before its
                // value is read, the same pattern syncSettings uses.
                bitsPerSampleLocked.provide(settings, properties[23])
                appendLine("  isBitsPerSampleLocked=${bitsPerSampleLocked.value}")
                val nearestSampleRate = AppSettings2.nearestSampleRate
                nearestSampleRate.provide(settings, properties[30])
                appendLine("  getNearestSampleRate=${nearestSampleRate.value}")
                appendLine("  isEcoModePhoneEnabled=${(settings.isEcoModePhoneEnabled() as StateValue).value}")
                appendLine("  isEcoModeDeviceEnabled=${(settings.isEcoModeDeviceEnabled() as StateValue).value}")
                // only the last octet of the preferred device address is logged
                val deviceValue = (settings.preferredDevice() as StateValue).value as CharSequence
                // Mask traces: an empty value becomes null and logs as preferredDevice=null, and
                // blank text gives <no-mac>. Text that does not split into six parts on ':' is
                // fully masked, while 12:34:56:78:9a:bc logs XX:XX:XX:XX:XX:BC.
                val address = (if (deviceValue.length == 0) null else deviceValue) as String?
                var maskedAddress: String? = null
                if (address != null) {
                    maskedAddress = if (TextChecks.isBlank(address)) {
                        "<no-mac>"
                    } else {
                        val parts = TextChecks.split(address, arrayOf(":"))
                        if (parts.size != 6) {
                            "XX:XX:XX:XX:XX:XX"
                        } else {
                            "XX:XX:XX:XX:XX:" + (parts[5] as String).uppercase(Locale.ROOT)
                        }
                    }
                }
                appendLine("  preferredDevice=$maskedAddress")
                appendLine("  appsExecutionDelay=${(settings.appsExecutionDelay() as StateValue).value}")
                appendLine("  codecChangeCooldown=${(settings.codecChangeCooldown() as StateValue).value}")

                appendLine("\n--- Notifications ---")
                val notifySwitched = AppSettings2.notifySwitched
                notifySwitched.provide(settings, properties[8])
                appendLine("  notifySwitched=${notifySwitched.value}")
                val notifyProfileSwitched = AppSettings2.notifyProfileSwitched
                notifyProfileSwitched.provide(settings, properties[31])
                appendLine("  notifyProfileSwitched=${notifyProfileSwitched.value}")
                val notifyAdaptiveSamplingSwitched = AppSettings2.notifyAdaptiveSamplingSwitched
                notifyAdaptiveSamplingSwitched.provide(settings, properties[32])
                appendLine("  notifyAdaptiveSamplingSwitched=${notifyAdaptiveSamplingSwitched.value}")

                appendLine("\n--- Automation / contribution ---")
                appendLine("  isAutomationAppEnabled=${(settings.isAutomationAppEnabled() as StateValue).value}")
                appendLine("  isCodecDatabaseContributionEnabled=${(settings.isCodecDatabaseContributionEnabled() as StateValue).value}")

                appendLine("\n--- Premium / counters ---")
                appendLine("  isPremium=${(settings.isPremium() as StateValue).value}")
                appendLine("  codecChangeCount=${(settings.codecChangeCount() as StateValue).value}")
                appendLine("  rateShowedAt=${(settings.rateShowedAt() as StateValue).value}")
                appendLine("  isRated=${(settings.isRated() as StateValue).value}")
                appendLine("  laterClickedCount=${(settings.laterClickedCount() as StateValue).value}")
                appendLine("  isNotReallyClicked=${(settings.isNotReallyClicked() as StateValue).value}")
                appendLine("  notPurchasedEventCount=${(settings.notPurchasedEventCount() as StateValue).value}")

                appendLine("\n--- Alerts already shown ---")
                val codecOptionAlert = AppSettings2.codecOptionAlert
                codecOptionAlert.provide(settings, properties[37])
                appendLine("  codecOption=${codecOptionAlert.value}")
                val multiDeviceAlert = AppSettings2.multiDeviceAlert
                multiDeviceAlert.provide(settings, properties[38])
                appendLine("  multiDevice=${multiDeviceAlert.value}")
                val delayChangeAlert = AppSettings2.delayChangeAlert
                delayChangeAlert.provide(settings, properties[39])
                appendLine("  delayChange=${delayChangeAlert.value}")
                val lhdcAlert = AppSettings2.lhdcAlert
                lhdcAlert.provide(settings, properties[40])
                appendLine("  lhdc=${lhdcAlert.value}")
                val alternativeMethodAlert = AppSettings2.alternativeMethodAlert
                alternativeMethodAlert.provide(settings, properties[41])
                appendLine("  alternativeMethod=${alternativeMethodAlert.value}")
                appendLine("  newMessage=${(settings.newMessageAlert() as StateValue).value}")
                val helpTranslateAlert = AppSettings2.helpTranslateAlert
                helpTranslateAlert.provide(settings, properties[43])
                appendLine("  helpTranslate=${helpTranslateAlert.value}")
                appendLine("  android14Pairing=${(settings.android14PairingAlert() as StateValue).value}")
                appendLine("  tileNotification=${(settings.tileNotificationAlert() as StateValue).value}")
                appendLine("  batteryOptimization=${(settings.batteryOptimizationAlert() as StateValue).value}")
                val appsSpecificAlert = AppSettings2.appsSpecificAlert
                appsSpecificAlert.provide(settings, properties[47])
                appendLine("  appsSpecific=${appsSpecificAlert.value}")
                val adaptiveSamplingAlert = AppSettings2.adaptiveSamplingAlert
                adaptiveSamplingAlert.provide(settings, properties[48])
                appendLine("  adaptiveSampling=${adaptiveSamplingAlert.value}")
                appendLine("  android16BatterySaver=${(settings.android16BatterySaverAlert() as StateValue).value}")
                val codecDatabaseIntroAlert = AppSettings2.codecDatabaseIntroAlert
                codecDatabaseIntroAlert.provide(settings, properties[50])
                appendLine("  codecDatabaseIntro=${codecDatabaseIntroAlert.value}")

                appendLine("\n--- Equalizer ---")
                appendLine("  equalizerEnabled=${(equalizer.equalizerEnabled() as StateValue).value}")
                appendLine("  equalizerServiceEnabled=${(equalizer.equalizerServiceEnabled() as StateValue).value}")
                val equalizerAlertShown = EqualizerPrefs.equalizerAlertShown
                equalizerAlertShown.provide(equalizer, EqualizerPrefs.properties[3])
                appendLine("  isEqualizerAlertShown=${equalizerAlertShown.value}")
                appendLine("  deviceEqualizerSettings(count)=$equalizerCount")

                appendLine("\n--- Pricing ---")
                appendLine("  pricingDetails=${(settings.pricingDetails() as StateValue).value}")
                appendLine()
                // Device and profile counts are read again from settings here, separately from the
                // texts joined at the start.
                appendLine("--- Devices (count=${((settings.devices() as StateValue).value as List<*>).size}) ---")
                appendLine("  $devicesText")
                appendLine()
                appendLine("--- Profiles (count=${((settings.profiles() as StateValue).value as List<*>).size}) ---")
                appendLine("  $profilesText")
            }.toString()

        // The whole snapshot goes out as one info entry under UI/Settings. Any Throwable raised
        // while building it is logged as an error instead of propagating.
        AppLogs.tree.also { it.tag("UI/Settings"); it.info(sb) }
    } catch (t: Throwable) {
        AppLogs.tree.also { it.tag("UI/Settings"); it.error(t, "buildSettingsLog failed") }
    }
}

/**
 * Maps an id through PrefixTables.outputPrefixOrder at MiscUtils.ordinalOf(id), then turns the
 * table entry 1 to 6 into a type. Entry 7 and any other value throw, with the name from
 * FailureUnwrapper.prefixName in the message.
 */
@Throws(GeneralSecurityException::class)
fun toOutputPrefixType(outputPrefixId: Int): OutputPrefixType {
    return when (PrefixTables.outputPrefixOrder[MiscUtils.ordinalOf(outputPrefixId)]) {
        1 -> OutputPrefixType.UNKNOWN_PREFIX
        2 -> OutputPrefixType.TINK
        3 -> OutputPrefixType.LEGACY
        4 -> OutputPrefixType.RAW
        5 -> OutputPrefixType.CRUNCHY
        6 -> OutputPrefixType.WITH_ID_REQUIREMENT
        7 -> throw GeneralSecurityException("Unknown OutputPrefixType: " + FailureUnwrapper.prefixName(outputPrefixId))
        else -> throw GeneralSecurityException("Unknown OutputPrefixType: " + FailureUnwrapper.prefixName(outputPrefixId))
    }
}

/**
 * Runs action on the main thread after delayMillis, through a new main-looper Handler and an
 * ActionRunnable wrapper created on each call.
 */
fun postDelayed2(delayMillis: Long, action: Action) {
    Handler(Looper.getMainLooper()).postDelayed(ActionRunnable(action, 14), delayMillis)
}

/**
 * Same table-driven lookup as toOutputPrefixType, over PrefixTables.keyMaterialOrder. Entries 1 to
 * 5 give a KeyMaterialType, and entry 6 or anything else throws with
 * FailureUnwrapper.keyMaterialName in the message.
 */
@Throws(GeneralSecurityException::class)
fun toKeyMaterialType(keyMaterialId: Int): KeyMaterialType {
    return when (PrefixTables.keyMaterialOrder[MiscUtils.ordinalOf(keyMaterialId)]) {
        1 -> KeyMaterialType.UNKNOWN_KEYMATERIAL
        2 -> KeyMaterialType.SYMMETRIC
        3 -> KeyMaterialType.ASYMMETRIC_PRIVATE
        4 -> KeyMaterialType.ASYMMETRIC_PUBLIC
        5 -> KeyMaterialType.REMOTE
        6 -> throw GeneralSecurityException("Unknown KeyMaterialType: " + FailureUnwrapper.keyMaterialName(keyMaterialId))
        else -> throw GeneralSecurityException("Unknown KeyMaterialType: " + FailureUnwrapper.keyMaterialName(keyMaterialId))
    }
}

/**
 * Returns decoder as the Json decoder type. Otherwise ErrorHelper.failWithType receives the
 * decoder's class and a message, and null follows.
 */
fun asJsonDecoder(decoder: Decoder2): kotlinx.serialization.json.internal.a? {
    val jsonDecoder = decoder as? kotlinx.serialization.json.internal.a
    if (jsonDecoder != null) {
        return jsonDecoder
    }
    ErrorHelper.failWithType(
        KClassFactory.classOf(decoder.javaClass),
        "This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got "
    )
    return null
}

/**
 * Returns quietly when encoder is the Json encoder type. Otherwise it passes the encoder's class
 * and a message to ErrorHelper.failWithType.
 */
fun requireJsonEncoder(encoder: ValueEncoder) {
    if ((encoder as? kotlinx.serialization.json.internal.b) != null) {
        return
    }
    ErrorHelper.failWithType(
        KClassFactory.classOf(encoder.javaClass),
        "This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got "
    )
}

/**
 * Mirror of toOutputPrefixId for key material: the five known types map to 1 to 5, and anything
 * else throws.
 */
@Throws(GeneralSecurityException::class)
fun toKeyMaterialId(keyMaterialType: KeyMaterialType): Int {
    if (keyMaterialType === KeyMaterialType.UNKNOWN_KEYMATERIAL) {
        return 1
    }
    if (keyMaterialType === KeyMaterialType.SYMMETRIC) {
        return 2
    }
    if (keyMaterialType === KeyMaterialType.ASYMMETRIC_PRIVATE) {
        return 3
    }
    if (keyMaterialType === KeyMaterialType.ASYMMETRIC_PUBLIC) {
        return 4
    }
    if (keyMaterialType === KeyMaterialType.REMOTE) {
        return 5
    }
    throw GeneralSecurityException("Unknown KeyMaterialType: $keyMaterialType")
}

/**
 * Builds the uncompressed body for V010_P and V009_O_MR1. The expected size is computed first from
 * each DexProfile's declared sizes and used as the buffer's initial capacity. After writing, any
 * difference from the actual size throws IllegalStateException, which flags declared sizes that do
 * not match the data.
 */
@Throws(IOException::class)
fun buildProfileBytes(profiles: Array<DexProfile>, version: ByteArray): ByteArray {
    var bytesToWrite = 0
    for (line in profiles) {
        // Per dex the size is the hot-method region, plus 2 bytes per class, plus 16 header bytes,
        // plus the UTF-8 key, plus the flag bitmap. For example, a region of 8, 3 classes, a
        // 21-byte key and 10 methods give 8 + 6 + 16 + 21 + 3 = 54.
        val profileLineSize: Int = line.hotMethodRegionSize + 2 * line.classSetSize +
                16 + profileKey(line.apkName, line.dexName, version).toByteArray(StandardCharsets.UTF_8).size +
                (line.numMethodIds * 2 + 7 and 7.inv()) / 8
        bytesToWrite += profileLineSize
    }
    val outStream = ByteArrayOutputStream(bytesToWrite)
    // V009_O_MR1 places each header directly before its entry. Other versions write all headers
    // first and all entries after, which is the order parseProfileLines reads.
    if (Arrays.equals(version, ProfileVersions.V009_O_MR1)) {
        for (line in profiles) {
            writeProfileKey(outStream, line, profileKey(line.apkName, line.dexName, version))
            writeProfileEntry(outStream, line)
        }
    } else {
        // first, write all Profile keys
        for (line in profiles) {
            writeProfileKey(outStream, line, profileKey(line.apkName, line.dexName, version))
        } // then write all Profile data
        for (line in profiles) {
            writeProfileEntry(outStream, line)
        }
    }
    // sanity check that the expected size matches the actual size
    if (outStream.size() != bytesToWrite) {
        throw IllegalStateException("The bytes saved do not match expectation."
                + " actual=" + outStream.size()
                + " expected=" + bytesToWrite)
    }
    return outStream.toByteArray()
}

/**
 * Calls onRelease on every PoolingContainerListener stored on each view that the sequence built
 * from this view yields, last-added listener first. A view without a holder tag gets an empty
 * ItemList stored, so it ends up with a tag even though nothing is released.
 */
fun View.checkPoolingListeners() {
    val views = ProfileEncoding.iteratorOf(SequenceScopeHolder(this, null))
    while (views.hasNext()) {
        val item = views.next() as View
        var tag = item.getTag(R.id.pooling_container_listener_holder_tag) as ItemList?
        if (tag == null) {
            tag = ItemList()
            item.setTag(R.id.pooling_container_listener_holder_tag, tag)
        }
        val items = tag.items
        val lastIndex = items.size - 1
        for (index in lastIndex downTo 0) {
            (items[index] as PoolingContainerListener).onRelease()
        }
    }
}

/**
 * Lets the snackbar message wrap to three lines and sets rubik_regular on it. The action text gets
 * a bold style call and then rubik_medium as its typeface.
 */
fun SnackbarBuilder.styleSnackbar(context: Context) {
    val snackbarLayout = view.findViewById<TextView>(R.id.snackbar_text)
    snackbarLayout.maxLines = 3
    snackbarLayout.typeface = FontLoader.load(context, R.font.rubik_regular)
    val actionLayout = view.findViewById<TextView>(R.id.snackbar_action)
    actionLayout.setTypeface(actionLayout.typeface, Typeface.BOLD)
    actionLayout.typeface = FontLoader.load(context, R.font.rubik_medium)
}

// sRGB component to linear light
fun srgbToLinear(component: Float): Float {
    // Below 0.04045 the curve is linear (0.02 gives about 0.00155); above it the power curve
    // applies, so 0.5 gives about 0.214.
    if (component <= 0.04045f) {
        return component / 12.92f
    }
    return Math.pow(((component + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()
}

// linear light component to sRGB
fun linearToSrgb(component: Float): Float {
    // Inverse of srgbToLinear: up to 0.0031308 the value scales by 12.92, and above it 1.055 ×
    // c^(1/2.4) − 0.055 applies, so 0.214 returns about 0.5.
    if (component <= 0.0031308f) {
        return component * 12.92f
    }
    return (Math.pow(component.toDouble(), 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776).toFloat()
}

/**
 * Returns the first registered provider among securityProviderNames in array order, or null when
 * none of the three is installed.
 */
fun findSecurityProvider(): Provider? {
    for (index in 0 until 3) {
        val provider = Security.getProvider(securityProviderNames[index])
        if (provider != null) {
            return provider
        }
    }
    return null
}

/**
 * Converts each element into a Bundle with event_type and event_timestamp, keeping the order; each
 * element has to be a TrackedEvent or the cast throws ClassCastException. An empty list gives an
 * empty result.
 */
fun toEventBundles(events: ArrayList<*>): ArrayList<BaseBundle> {
    val bundles = ArrayList<BaseBundle>()
    val size = events.size
    var index = 0
    while (index < size) {
        val event = events[index] as TrackedEvent
        index++
        val bundle: BaseBundle = Bundle()
        bundle.putInt("event_type", event.type)
        bundle.putLong("event_timestamp", event.timestamp)
        bundles.add(bundle)
    }
    return bundles
}

/**
 * Builds the output prefix for a type and an optional id. RAW takes no id and yields
 * OutputPrefixes.EMPTY; a RAW id is reported through SecurityErrors.raise and null follows. Every
 * other type needs an id or throws. TINK uses tinkPrefix, LEGACY and CRUNCHY both use zeroPrefix,
 * and any other type, UNKNOWN_PREFIX and WITH_ID_REQUIREMENT included, throws
 * GeneralSecurityException.
 */
@Throws(GeneralSecurityException::class)
fun outputPrefixFor(prefixType: OutputPrefixType, idRequirement: Int?): PrefixBytes? {
    if (prefixType === OutputPrefixType.RAW) {
        if (idRequirement == null) {
            return OutputPrefixes.EMPTY
        }
        SecurityErrors.raise("RAW output prefix type cannot have an id requirement")
        return null
    }
    if (idRequirement == null) {
        throw GeneralSecurityException(
            MiscUtils.concat("idRequirement must be non-null for ", prefixType.toString(), " type")
        )
    }
    if (prefixType === OutputPrefixType.TINK) {
        return OutputPrefixes.tinkPrefix(idRequirement)
    }
    if (prefixType !== OutputPrefixType.LEGACY && prefixType !== OutputPrefixType.CRUNCHY) {
        throw GeneralSecurityException("Unknown OutputPrefixType: $prefixType")
    }
    return OutputPrefixes.zeroPrefix(idRequirement)
}

/**
 * Returns text unchanged when it fits. Otherwise it keeps maxLength − 2 characters and adds three
 * dots, so maxLength 5 and abcdefg give abc... of six characters.
 */
fun ellipsize(maxLength: Int, text: String): String {
    if (text.length <= maxLength) {
        return text
    }
    return text.substring(0, maxLength - 2) + "..."
}

/**
 * Orders nulls first: two nulls compare equal, a null first gives -1 and a null second gives 1.
 * Otherwise first.compareTo decides.
 */
fun compareNullable(first: Comparable<Any?>?, second: Comparable<Any?>?): Int {
    if (first == null) {
        if (second == null) {
            return 0
        }
        return -1
    }
    if (second == null) {
        return 1
    }
    return first.compareTo(second)
}

/**
 * Picks an icon for a device class name. Three classes have their own drawables, and everything
 * else, null included, shows the headphones icon.
 */
fun deviceIconFor(deviceClass: String?): Int {
    return when (deviceClass) {
        "AUDIO_VIDEO_LOUDSPEAKER" -> R.drawable.ic_device_speaker
        "AUDIO_VIDEO_CAR_AUDIO" -> R.drawable.ic_device_car
        "AUDIO_VIDEO_HIFI_AUDIO" -> R.drawable.ic_device_hifi
        else -> R.drawable.ic_headphones
    }
}

/**
 * Returns a localised label for known classes; HANDSFREE and WEARABLE_HEADSET share the headset
 * string. Null, blank or UNKNOWN gives an empty string, and any other class gets a label built
 * from the name itself.
 */
fun deviceClassLabel(context: Context, deviceClass: String?): String {
    if (deviceClass != null && !TextChecks.isBlank(deviceClass) && deviceClass != "UNKNOWN") {
        when (deviceClass) {
            "AUDIO_VIDEO_HIFI_AUDIO" -> return context.getString(R.string.codec_database_device_class_hifi)
            "AUDIO_VIDEO_HANDSFREE" -> return context.getString(R.string.codec_database_device_class_headset)
            "AUDIO_VIDEO_CAR_AUDIO" -> return context.getString(R.string.codec_database_device_class_car_audio)
            "AUDIO_VIDEO_LOUDSPEAKER" -> return context.getString(R.string.codec_database_device_class_speaker)
            "AUDIO_VIDEO_HEADPHONES" -> return context.getString(R.string.codec_database_device_class_headphones)
            "AUDIO_VIDEO_WEARABLE_HEADSET" -> return context.getString(R.string.codec_database_device_class_headset)
        }
        // The fallback label drops the AUDIO_VIDEO_ prefix, turns underscores into spaces,
        // lowercases the text and title-cases its first letter, so AUDIO_VIDEO_PORTABLE_AUDIO
        // becomes Portable audio.
        val label = TextEdits.replace(TextEdits.replace(deviceClass, "AUDIO_VIDEO_", ""), "_", " ")
            .lowercase(Locale.ROOT)
        return if (label.length > 0) "${ResultUtils.titlecase(label[0])}${label.substring(1)}" else label
    }
    return ""
}

// escapes bytes like a C string literal, non-printable bytes as octal
fun escapeBytes(bytes: ByteSequence): String {
    // The starting capacity is the input length, which is enough only when no byte needs escaping.
    val builder = StringBuilder(bytes.size())
    for (index in 0 until bytes.size()) {
        val value = bytes.byteAt(index)
        // Quotes, backslash and the C control escapes get two-character forms, and printable ASCII
        // 32..126 passes through. Everything else, including negative bytes, becomes a backslash
        // and three octal digits.
        when (value.toInt()) {
            34 -> builder.append("\\\"")
            39 -> builder.append("\\'")
            92 -> builder.append("\\\\")
            7 -> builder.append("\\a")
            8 -> builder.append("\\b")
            9 -> builder.append("\\t")
            10 -> builder.append("\\n")
            11 -> builder.append("\\v")
            12 -> builder.append("\\f")
            13 -> builder.append("\\r")
            else -> {
                if (value >= 32 && value <= 126) {
                    builder.append(value.toInt().toChar())
                } else {
                    builder.append('\\')
                    // The shifts and masks take the octal digits of the byte's low 8 bits, and
                    // adding 48 turns each into '0'..'7'. Byte 0xE9 (-23 signed) gives backslash
                    // 351, and byte 0 gives backslash 000.
                    builder.append(((value.toInt() ushr 6 and 3) + 48).toChar())
                    builder.append(((value.toInt() ushr 3 and 7) + 48).toChar())
                    builder.append(((value.toInt() and 7) + 48).toChar())
                }
            }
        }
    }
    return builder.toString()
}

// blends two ARGB colors, interpolating the color channels in linear light
fun blendColors(startColor: Int, fraction: Float, endColor: Int): Int {
    // Identical colours or a fraction of 0 or less return startColor, and a fraction of 1 or more
    // returns endColor, so interpolation runs only for fractions strictly between 0 and 1.
    if (startColor == endColor || fraction <= 0.0f) {
        return startColor
    }
    if (fraction >= 1.0f) {
        return endColor
    }
    // Channels are unpacked from ARGB bits 24, 16, 8 and 0 and scaled to 0..1. Red, green and blue
    // go through srgbToLinear, while alpha stays as it is.
    val startAlpha = (startColor shr 24 and 0xff) / 255.0f
    val startRed = srgbToLinear((startColor shr 16 and 0xff) / 255.0f)
    val startGreen = srgbToLinear((startColor shr 8 and 0xff) / 255.0f)
    val startBlue = srgbToLinear((startColor and 0xff) / 255.0f)
    val endRed = srgbToLinear((endColor shr 16 and 0xff) / 255.0f)
    val endGreen = srgbToLinear((endColor shr 8 and 0xff) / 255.0f)
    val endBlue = srgbToLinear((endColor and 0xff) / 255.0f)
    // Each channel is passed to MiscUtils.interpolate with fraction, and the colour channels are
    // then converted back with linearToSrgb.
    val alpha = MiscUtils.interpolate((endColor shr 24 and 0xff) / 255.0f, startAlpha, fraction, startAlpha)
    val red = MiscUtils.interpolate(endRed, startRed, fraction, startRed)
    val green = MiscUtils.interpolate(endGreen, startGreen, fraction, startGreen)
    val blue = MiscUtils.interpolate(endBlue, startBlue, fraction, startBlue)
    val redValue = linearToSrgb(red) * 255.0f
    val greenValue = linearToSrgb(green) * 255.0f
    val blueValue = linearToSrgb(blue) * 255.0f
    // Channels are rounded to 0..255 and repacked. Alpha 1.0 gives 255 shl 24, which is 0xFF000000
    // and negative as an Int.
    val alphaBits = Math.round(alpha * 255.0f) shl 24
    val rgb = Math.round(redValue) shl 16 or alphaBits or (Math.round(greenValue) shl 8)
    return Math.round(blueValue) or rgb
}

/**
 * Walks a sequence generated from view with MappingFunction(12), maps and filters it with
 * MappingFunction(13) and MappingFunction(21), and returns the first element as the
 * NavigationController. An empty result goes to ErrorFormat.failWithSubject with a message naming
 * the view, and null follows.
 */
fun findNavigationController(view: View): NavigationController? {
    val parents = SequenceBuilders.generate(view, MappingFunction(12))
    val mapped = MappedSequence(parents, MappingFunction(13), 1)
    val filtered = FilteredSequence(mapped, MappingFunction(21), 1)
    val cursor = SequenceCursor(filtered)
    val controller = (if (!cursor.hasNext()) null else cursor.next()) as NavigationController?
    if (controller != null) {
        return controller
    }
    ErrorFormat.failWithSubject(view, " does not have a NavController set", "View ")
    return null
}

/**
 * Converts dp to pixels with the display density: at density 2.0, 16 dp gives 32 px.
 */
fun dpToPx(context: Context, dp: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
}

// builds the key that names a dex file inside a profile; N and O use ':' as separator, later versions '!'
fun profileKey(apkName: String, dexName: String, version: ByteArray): String {
    // Traces for a version other than N or O: apkName base.apk with classes2.dex gives
    // base.apk!classes2.dex, and with classes.dex it gives base.apk alone. An empty apkName keeps
    // dexName, with ':' turned into '!'.
    val versionO = ProfileVersions.V005_O
    val versionN = ProfileVersions.V001_N
    val separator = if (Arrays.equals(version, versionN) || Arrays.equals(version, versionO)) ":" else "!"
    if (apkName.length <= 0) {
        if ("!" == separator) {
            return dexName.replace(":", "!")
        }
        if (":" == separator) {
            return dexName.replace("!", ":")
        }
    } else {
        // The primary dex is named by the apk alone.
        if (dexName == "classes.dex") {
            return apkName
        }
        // A dexName that already contains a separator is taken as a full key and only has its
        // separator converted to the version's. A bare name ending in .apk is returned as it is.
        if (!dexName.contains("!") && !dexName.contains(":")) {
            if (!dexName.endsWith(".apk")) {
                return MiscUtils.appendPair(
                    StringBuilder(apkName),
                    if (Arrays.equals(version, versionN) || Arrays.equals(version, versionO)) ":" else "!",
                    dexName
                )
            }
        } else {
            if ("!" == separator) {
                return dexName.replace(":", "!")
            }
            if (":" == separator) {
                return dexName.replace("!", ":")
            }
        }
    }
    return dexName
}

/**
 * Returns three lines: the device model, the Android release, and the app version fixed in the
 * literal. trimIndent drops the shared leading indentation and the blank first and last lines.
 */
fun deviceInfo(): String {
    return TextFormat.trimIndent(
        "\n        Device Model: " + Build.MODEL + "\n        Android Version: " + Build.VERSION.RELEASE
                + "\n        App Version: 2.6.1 (1125)\n    "
    )
}

fun isApi33OrAbove(): Boolean = Build.VERSION.SDK_INT >= 33

fun isApi34OrAbove(): Boolean = Build.VERSION.SDK_INT >= 34
