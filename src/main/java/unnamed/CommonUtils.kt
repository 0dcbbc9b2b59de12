/*
 * Collects helpers under one abstract class: an instance side that writes entities through a
 * prepared SQL statement named by the subclass, and a companion of static functions. The static
 * side covers focus geometry on Rect pairs, ASCII and hex character tests, unsigned decimal
 * parsing, SVG path parsing and drawing, widget refreshes, codec row binding, coroutine context
 * choice for database calls, load-status merging, regex rune escaping and serial descriptors.
 * parsePathData produces the segments that appendSvgPathData draws. bindCodecInfo must set view
 * visibility before setFlowReferencedViews reads it.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Path
import android.graphics.Rect
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import com.jaltelin.bluetooth_codec_converter.BaseApplication
import com.jaltelin.bluetooth_codec_converter.R
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecUtils
import com.jaltelin.bluetooth_codec_converter.data.codec.isLdac
import com.jaltelin.bluetooth_codec_converter.data.codec.isLhdc
import com.jaltelin.bluetooth_codec_converter.widget.list.EqualizerPresetsWidget
import com.jaltelin.bluetooth_codec_converter.widget.list.ProfileListWidget
import java.math.RoundingMode
import java.security.GeneralSecurityException
import java.util.Arrays
import java.util.ServiceConfigurationError
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext

/**
 * Subclasses supply the abstract hooks. The two concrete instance methods, getSingleGroup and
 * writeAll, are built on getGroups, getName and writeValue.
 */
abstract class CommonUtils {
    constructor()

    constructor(marker: Int)

    /**
     * The requireArgument condition holds only for a non-null list of exactly one element, so a
     * null, empty or two-element list fails that check before indexing. The element is then cast
     * to GroupEntry, which fails at runtime if the list holds another type.
     */
    fun getSingleGroup(): GroupEntry {
        val groups = getGroups()
        ArgChecks.requireArgument(
            groups,
            "%s does not have exactly one group",
            groups != null && groups.size == 1
        )
        return groups!![0] as GroupEntry
    }

    /**
     * Writes every entity through one statement prepared from getName(). A null iterable returns
     * before anything is prepared, and null elements are skipped. For each other element,
     * writeValue binds it and step executes it. reset then lets the same statement take the next
     * element. use closes the statement even when a write throws.
     */
    fun writeAll(connection: SqlDatabase, entities: Iterable<*>?) {
        if (entities == null) {
            return
        }
        connection.prepare(getName()).use { it ->
            for (entity in entities) {
                if (entity != null) {
                    writeValue(it, entity)
                    it.step()
                    it.reset()
                }
            }
        }
    }

    companion object {
        /**
         * Mutable and shared across the process, and it starts null. emptyKeyset below is a fixed
         * DeviceCache built from three nulls.
         */
        @JvmField
        var cachedKeyset: DeviceCache? = null

        @JvmStatic
        fun isInDirection(direction: Int, source: Rect, dest: Rect): Boolean {
            when (direction) {
                17 -> return (source.right > dest.right || source.left >= dest.right) && source.left > dest.left
                33 -> return (source.bottom > dest.bottom || source.top >= dest.bottom) && source.top > dest.top
                66 -> return (source.left < dest.left || source.right <= dest.left) && source.right < dest.right
                130 -> return (source.top < dest.top || source.bottom <= dest.top) && source.bottom < dest.bottom
                else -> {
                    // Any other code goes to the argument failure. The false return runs only if
                    // that call returns.
                    ListFlowCollector.throwIllegalArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                    return false
                }
            }
        }

        @JvmStatic
        fun isAsciiWordChar(ch: Int): Boolean {
            return (65 <= ch && ch <= 90) ||
                    (97 <= ch && ch <= 122) ||
                    (48 <= ch && ch <= 57) ||
                    ch == 95
        }

        @JvmStatic
        fun isAsciiAlphanumeric(c: Int): Boolean {
            return (48 <= c && c <= 57) || (65 <= c && c <= 90) || (97 <= c && c <= 122)
        }

        @JvmStatic
        fun getCenterDistance(direction: Int, source: Rect, dest: Rect): Int {
            if (direction == 17 || direction == 66) {
                val sourceCenter = source.top + source.height() / 2
                val destCenter = dest.top + dest.height() / 2
                return Math.abs(sourceCenter - destCenter)
            }
            if (direction == 33 || direction == 130) {
                val sourceCenter = source.left + source.width() / 2
                val destCenter = dest.left + dest.width() / 2
                return Math.abs(sourceCenter - destCenter)
            }
            ListFlowCollector.throwIllegalArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            return 0
        }

        @JvmStatic
        fun getSystemProperty(key: String): String? {
            try {
                val clazz = Class.forName("android.os.SystemProperties")
                val getMethod = clazz.getDeclaredMethod("get", String::class.java)
                val result = getMethod.invoke(null, key)
                return if (result is String) result else null
            } catch (e: Exception) {
                return null
            }
        }

        /**
         * Shared zero-length arrays, so callers can return an empty result without allocating one.
         */
        @JvmField
        val emptyInts = IntArray(0)

        @JvmField
        val emptyLongs = LongArray(0)

        @JvmField
        val emptyObjects = arrayOfNulls<Any>(0)

        @JvmField
        val emptyKeyset = DeviceCache(null, null, null)

        @JvmField val emptyIntsAlt = IntArray(0)
        @JvmField val xChaChaKeyManager = KeySerializerEntry(XChaChaKeyModel::class.java, KeySerializeFn(1))

        @JvmStatic
        fun findIndexInts(size: Int, searchValue: Int, array: IntArray): Int {
            var low = 0
            var high = size - 1
            while (low <= high) {
                val mid = (low + high) ushr 1
                val midVal = array[mid]
                when {
                    midVal < searchValue -> low = mid + 1
                    midVal > searchValue -> high = mid - 1
                    else -> return mid
                }
            }
            return low.inv()
        }

        /**
         * Holds the same XChaCha20Poly1305Key type URL as chaChaKeyTypeEntry. This one pairs it
         * with a KeyParseFn, that one with a ParamsParseFn, so the two strings must stay
         * identical.
         */
        @JvmField val xChaChaKeyTemplate = KeyParserEntry(
            "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key",
            KeyParseFn(0)
        )

        @Throws(GeneralSecurityException::class)
        @JvmStatic
        fun toVariant(prefixType: PrefixType): KeyVariant {
            return when (prefixType) {
                PrefixType.TINK -> KeyVariant.TINK
                PrefixType.CRUNCHY -> KeyVariant.CRUNCHY
                PrefixType.LEGACY -> KeyVariant.CRUNCHY
                PrefixType.RAW -> KeyVariant.NO_PREFIX
                else -> throw GeneralSecurityException(
                    "Unable to parse OutputPrefixType: " + prefixType.toString()
                )
            }
        }

        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun toOutputPrefixType(variant: KeyVariant): PrefixType {
            return when {
                variant == KeyVariant.TINK -> PrefixType.TINK
                variant == KeyVariant.CRUNCHY -> PrefixType.CRUNCHY
                variant == KeyVariant.NO_PREFIX -> PrefixType.RAW
                else -> throw GeneralSecurityException(
                    "Unable to serialize variant: " + variant.toString()
                )
            }
        }

        @JvmStatic
        fun findIndexLongs(array: LongArray, size: Int, searchValue: Long): Int {
            var low = 0
            var high = size - 1
            while (low <= high) {
                val mid = (low + high) ushr 1
                val midVal = array[mid]
                when {
                    midVal < searchValue -> low = mid + 1
                    midVal > searchValue -> high = mid - 1
                    else -> return mid
                }
            }
            return low.inv()
        }

        @JvmField val chaChaProtoEntry = ParamsSerializerEntry(XChaChaParamsModel::class.java, ParamsSerializeFn(1))
        @JvmField
        val chaChaKeyTypeEntry = ParamsParserEntry(
            "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key",
            ParamsParseFn(1)
        )

        @JvmStatic
        fun bindCodecInfo(
            codec: CodecInfo, container: Flow,
            tvCodec: TextView, tvSampleRate: TextView, tvBitrate: TextView,
            tvChannel: TextView, tvQuality: TextView, tvBadge: TextView
        ) {
            val middleKbps = codec.qualityValue

            tvCodec.text = codec.codecName

            tvSampleRate.text = CodecUtils.getSampleRateLabel(codec.sampleRate)
            tvBitrate.text = CodecUtils.getBitsPerSampleName(codec.bitsPerSample).let {
                if (it.firstOrNull()?.isDigit() == true) "$it-bit" else it
            }
            tvChannel.text = AppUtils.formatLabel(CodecUtils.getChannelModeName(codec.channelMode))

            // Only LDAC and LHDC codecs get a quality label, looked up from qualityValue. Every
            // other codec gets null, which hides tvQuality and clears its text.
            val badgeName = when {
                codec.codecName.isLdac() -> CodecUtils.getLdacQualityName(middleKbps)
                codec.codecName.isLhdc() -> CodecUtils.getLhdcQualityName(middleKbps)
                else -> null
            }
            tvQuality.visibility = if (badgeName != null) View.VISIBLE else View.GONE
            // The label is passed through AppUtils.limitLength with 24 before display.
            tvQuality.text = badgeName?.let { AppUtils.limitLength(24, it) }.orEmpty()

            // percentage drives both visibility and text. toInt truncates, so 87.9 shows as "87%";
            // a null percentage hides the badge.
            tvBadge.visibility = codec.percentage?.let { View.VISIBLE } ?: View.GONE
            tvBadge.text = codec.percentage?.let { "${it.toInt()}%" }.orEmpty()


            // This call must stay after every visibility assignment above, because the Flow
            // receives only the ids of views that are VISIBLE at this moment.
            setFlowReferencedViews(container,tvCodec,tvSampleRate,tvBitrate,tvChannel,tvQuality,tvBadge)
        }

        @JvmStatic
        fun setFlowReferencedViews(flow: Flow, vararg views: View) {
            val visibleIds = views.filter { it.visibility == View.VISIBLE }.map { it.id }.toIntArray()
            flow.setReferencedIds(visibleIds)
            flow.visibility = if (visibleIds.isEmpty()) View.GONE else View.VISIBLE
            flow.requestLayout()
        }

        @JvmStatic
        fun parseUInt(input: String): UnsignedInt? {
            RuntimeHelpers.checkRadix(10)

            val length = input.length
            if (length == 0) return null

            val first = input[0]
            // Any first character that sorts below '0' counts as a sign. It must be '+' and must
            // be followed by at least one character.
            val startIdx = if (first < '0') {
                if (length == 1) return null
                if (first != '+') return null
                1
            } else 0

            var result = 0
            // Coarse limit first; once exceeded, it is replaced by the exact unsigned limit for radix 10
            var limitBeforeMultiply = 119304647

            for (i in startIdx until length) {
                val digit = Character.digit(input[i].code, 10)
                if (digit < 0) return null
                // The coarse limit 119304647 is 4294967295 / 36 rounded down, so it holds for any
                // radix up to 36. The first time result exceeds it, the limit is tightened once to
                // the radix-10 bound 429496729. Exceeding that bound, or exceeding again after
                // tightening, returns null.
                if (Integer.compareUnsigned(result, limitBeforeMultiply) > 0) {
                    if (limitBeforeMultiply != 119304647) return null
                    limitBeforeMultiply = Integer.divideUnsigned(-1, 10)
                    if (Integer.compareUnsigned(result, limitBeforeMultiply) > 0) return null
                }
                val multiplied = result * 10
                result = digit + multiplied
                // Adding the digit can still wrap below the limit. 429496729 * 10 + 6 passes
                // 4294967295 and wraps to a value smaller than multiplied, which this unsigned
                // compare catches. So "4294967296" returns null while "4294967295" passes.
                if (Integer.compareUnsigned(result, multiplied) < 0) return null
            }
            return UnsignedInt(result)
        }

        @JvmStatic
        fun parseULong(input: String): UnsignedLong? {
            RuntimeHelpers.checkRadix(10)

            val length = input.length
            if (length == 0) return null

            val first = input[0]
            var startIdx = 0

            if (first < '0') {
                startIdx = 1
                if (length == 1 || first != '+') return null
            }

            var result = 0L
            // Coarse limit first; once exceeded, it is replaced by the exact unsigned limit for radix 10
            var limitBeforeMultiply = 512409557603043100L

            for (i in startIdx until length) {
                val digit = Character.digit(input[i].code, 10)
                if (digit < 0) return null

                // 512409557603043100 is 18446744073709551615 / 36 rounded down. It is tightened
                // once to 1844674407370955161, the radix-10 bound, exactly as in parseUInt.
                if (java.lang.Long.compareUnsigned(result, limitBeforeMultiply) > 0) {
                    if (limitBeforeMultiply != 512409557603043100L) return null
                    limitBeforeMultiply = java.lang.Long.divideUnsigned(-1L, 10L)
                    if (java.lang.Long.compareUnsigned(result, limitBeforeMultiply) > 0) return null
                }

                val multiplied = result * 10L
                // The digit is widened without sign extension before the add. Character.digit here
                // yields 0 to 9, so this equals digit.toLong(). The next line catches wraparound
                // the same way as the 32-bit version.
                result = (digit.toLong() and 0xffffffffL) + multiplied
                if (java.lang.Long.compareUnsigned(result, multiplied) < 0) return null
            }
            return UnsignedLong(result)
        }

        @JvmStatic
        fun isParenthesizedMatch(pattern: String, other: String): Boolean {
            if (pattern == other) {
                return true
            }
            if (pattern.isEmpty()) {
                return false
            }
            var depth = 0
            var i = 0
            while (i < pattern.length) {
                val ch = pattern[i]
                if (i == 0 && ch != '(') {
                    return false
                }
                if (ch == '(') {
                    depth++
                } else if (ch == ')') {
                    if (--depth == 0 && i != pattern.length - 1) {
                        return false
                    }
                }
                i++
            }
            return if (depth == 0) {
                val inside = pattern.substring(1, pattern.length - 1).trim().toString()
                inside == other
            } else false
        }

        @JvmStatic
        fun hexDigitValue(ch: Int): Int {
            return when (ch) {
                in 48..57 -> ch - 48
                in 97..102 -> ch - 'a'.code + 10
                in 65..70 -> ch - 'A'.code + 10
                else -> -1
            }
        }

        @JvmStatic
        fun refreshWidgets(context: Context) {
            val widgetManager = AppWidgetManager.getInstance(context.applicationContext) ?: return

            run {
                val widgetIds = widgetManager.getAppWidgetIds(
                    ComponentName(context, ProfileListWidget::class.java)
                )
                if (widgetIds.isNotEmpty()) {
                    val views = RemoteViews(context.packageName, R.layout.widget_profile_list)
                    TableInfoReader.bindViews(context, views, false)
                    widgetManager.partiallyUpdateAppWidget(widgetIds, views)
                    widgetManager.notifyAppWidgetViewDataChanged(widgetIds, R.id.lv_profiles)
                }
            }
            run {
                val widgetIds = widgetManager.getAppWidgetIds(
                    ComponentName(context, EqualizerPresetsWidget::class.java)
                )
                if (widgetIds.isNotEmpty()) {
                    val views = RemoteViews(context.packageName, R.layout.widget_equalizer_presets)
                    TableInfoReader.bindViews(context, views, true)
                    widgetManager.partiallyUpdateAppWidget(widgetIds, views)
                    widgetManager.notifyAppWidgetViewDataChanged(widgetIds, R.id.lv_eq_presets)
                }
            }
        }

        @JvmStatic
        fun refreshEqualizerWidgets(context: Context) {
            val widgetManager = AppWidgetManager.getInstance(context.applicationContext) ?: return
            val widgetIds = widgetManager.getAppWidgetIds(
                ComponentName(context, EqualizerPresetsWidget::class.java)
            )
            if (widgetIds.isNotEmpty()) {
                widgetManager.notifyAppWidgetViewDataChanged(widgetIds, R.id.lv_eq_presets)
            }
        }

        @JvmStatic
        fun broadcastProfileListUpdate(context: Context) {
            val widgetManager = AppWidgetManager.getInstance(context.applicationContext) ?: return
            val widgetIds = widgetManager.getAppWidgetIds(
                ComponentName(context, ProfileListWidget::class.java)
            )
            val intent = Intent(context, ProfileListWidget::class.java).apply {
                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds)
            }
            context.sendBroadcast(intent)
            widgetManager.notifyAppWidgetViewDataChanged(widgetIds, R.id.lv_profiles)
        }

        @JvmStatic
        fun isBetterCandidate(direction: Int, source: Rect, candRect: Rect, dest: Rect): Boolean {
            val candIn = overlapsInDirection(direction, source, candRect)
            if (overlapsInDirection(direction, source, dest)) return false
            if (!candIn) return false

            when (direction) {
                17 -> if (source.left < dest.right) return true
                33 -> if (source.top < dest.bottom) return true
                66 -> if (source.right > dest.left) return true
                130 -> if (source.bottom > dest.top) return true
                else -> {
                    ListFlowCollector.throwIllegalArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                    return false
                }
            }

            // For up and down only, a candidate in the beam still loses when its gap from source
            // is at least dest's distance along the axis, clamped to at least 1. Example moving
            // up: candidate gap 30, source.top 200 and dest.top 150 give a distance of 50. Since
            // 30 < 50, the candidate wins.
            if (direction != 17 && direction != 66) {
                val gapA = getGapInDirection(direction, source, candRect)
                val longtudinalOverlap = when (direction) {
                    17 -> Math.max(1, source.left - dest.left)
                    33 -> Math.max(1, source.top - dest.top)
                    66 -> Math.max(1, dest.right - source.right)
                    130 -> Math.max(1, dest.bottom - source.bottom)
                    else -> {
                        ListFlowCollector.throwIllegalArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                        return false
                    }
                }
                if (gapA >= longtudinalOverlap) return false
            }
            return true
        }

        @JvmStatic
        fun overlapsInDirection(direction: Int, a: Rect, b: Rect): Boolean {
            if (direction == 17 || direction == 66) {
                return b.bottom >= a.top && b.top <= a.bottom
            }
            if (direction == 33 || direction == 130) {
                return b.right >= a.left && b.left <= a.right
            }
            ListFlowCollector.throwIllegalArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            return false
        }

        @JvmStatic
        fun getGapInDirection(direction: Int, source: Rect, dest: Rect): Int {
            val srcEdge: Int
            val destEdge: Int
            when (direction) {
                17 -> {
                    srcEdge = source.left
                    destEdge = dest.right
                }
                33 -> {
                    srcEdge = source.top
                    destEdge = dest.bottom
                }
                66 -> {
                    srcEdge = dest.left
                    destEdge = source.right
                }
                130 -> {
                    srcEdge = dest.top
                    destEdge = source.bottom
                }
                else -> {
                    ListFlowCollector.throwIllegalArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                    return 0
                }
            }
            return Math.max(0, srcEdge - destEdge)
        }

        @JvmStatic
        fun mapToEnumIndex(stored: Int): Int {
            for (idx in intArrayOf(1, 2, 3)) {
                if (idx - 1 == stored) return idx
            }
            return 1
        }

        @JvmStatic
        suspend fun invokeInContext(
            dispatcher: Database,
            block: InsertRecordsFunction
        ): Any? {
            if (dispatcher.isLegacyMode()) {
                return RuntimeHelpers.runLegacyCall(LegacyCallBlock(dispatcher, block, null, 0), dispatcher)
            }
            if (dispatcher.isLegacyMode() && dispatcher.isOpen() && dispatcher.isInTransaction()) {
                return dispatcher.runTransaction(false, TransactionCallBlock(dispatcher, null, block, 1))
            }
            val ctx = resolveContext(dispatcher, true)
            return CoroutineLauncher.withContext(ctx, ContextCallBlock(null, block, dispatcher))
        }

        @JvmStatic
        suspend fun resolveContext(
            dispatcher: Database,
            useTransaction: Boolean
        ): CoroutineContext {
            val transactionKey = coroutineContext.get(TransactionMarker.key)
            val txCoroutineContext = transactionKey?.context

            if (dispatcher.isLegacyMode()) {
                if (txCoroutineContext != null) {
                    return dispatcher.coroutineScope.context.plus(txCoroutineContext)
                }
                if (useTransaction) {
                    return dispatcher.transactionContext
                }
                return dispatcher.coroutineScope.context
            }
            val scope = dispatcher.coroutineScope
            return scope.context.plus(txCoroutineContext ?: EmptyCoroutineContext)
        }

        @JvmStatic
        suspend fun invokeInTransaction(
            block: UnaryCallback,
            logger: Database,
            useSerialTransaction: Boolean,
            useTransaction: Boolean
        ): Any? {
            if (logger.isLegacyMode() && logger.isOpen() && logger.isInTransaction()) {
                return logger.runTransaction(
                    useSerialTransaction,
                    ReadTransactionBlock(null, block, logger, useTransaction, useSerialTransaction)
                )
            }
            val sv = resolveContext(logger, useTransaction)
            return CoroutineLauncher.withContext(
                sv,
                ReadContextBlock(
                    null,
                    block,
                    logger,
                    useSerialTransaction,
                    useTransaction
                )
            )
        }

        @JvmStatic
        fun launchCollectionPipeline(
            scope: WorkScope,
            actionsFlow: CacheFlow,
            handler: PairCallback,
            newOptions: UnaryCallback
        ): SharedResult {
            val transformed = CoroutineErrors.transform(
                actionsFlow, TransformStep(null, handler, newOptions)
            )
            val scopeStep = SessionLoadAction(0, null, scope)
            val o = ViewFinder.wrap(
                FlowStage(transformed, scopeStep, null, 1)
            )
            val bufferStep = JobSwapper(3, null)
            val t = FlowStage(o, bufferStep, null, 0)
            val firstSource = DataSource(t, 10)
            val secondSource = DataSource(firstSource, 1)
            val chainStep = ChainStep(2, null, 1)
            val e = CombinedFlow(secondSource, chainStep)
            val collectStep = CollectStep(3, null, 0)
            val settings = CoroutineStateMachine2.configure(FlowSource(5, e, collectStep), 1)

            val sharedBuffer = FlowBuildersKt.create(1, settings.bufferSize, settings.overflow as OverflowPolicy)
            val context = settings.context as CoroutineContext
            val upstream = settings.upstream as CacheFlow

            val em = FlowBuildersKt.noValue
            val a = StartPolicies.defaultPolicy
            val b = StartPolicies.configuredPolicy

            // The coroutine starts UNDISPATCHED when the configured start policy differs from the
            // default one, and in the default start mode otherwise. The result pairs the buffer
            // with the job that fills it.
            val job = CoroutineLauncher.launch(
                scope,context,if (b != a) StartMode.UNDISPATCHED else StartMode.DEFAULT,
                SharingLauncherBlock(b, upstream, sharedBuffer, em, null)
            )
            return SharedResult(sharedBuffer, job)
        }

        @JvmStatic
        fun getAppContext(): Context {
            val app = AppContextWrapper.wrap(getAppContextOrThrow())
            return app
        }

        @JvmStatic
        fun mergeEntry(previous: LoadStatus, sourceRefresh: LoadStatus, sourceState: LoadStatus, remoteState: LoadStatus?): LoadStatus {
            if (remoteState != null) {
                if (previous is LoadingStatus) {
                    return if (sourceRefresh is IdleStatus && remoteState is IdleStatus || remoteState is ErrorStatus) remoteState else previous
                }
                return remoteState
            }
            return sourceState
        }

        @JvmStatic
        fun appendSvgPathData(segments: Array<PathSegment>, path: Path) {
            val current = FloatArray(6)
            var lastX = 0.0f
            var lastY = 0.0f
            var ctrlPointX = 0.0f
            var ctrlPointY = 0.0f
            var startX = 0.0f
            var startY = 0.0f

            // Starts as 'm', so a smooth curve at the start has nothing to reflect and uses the
            // pen position as its first control point.
            var prevCmd = 109.toChar()

            for (seg in segments) {
                var cmd = seg.type
                val args = seg.params
                lastX = current[0]
                lastY = current[1]
                ctrlPointX = current[2]
                ctrlPointY = current[3]
                startX = current[4]
                startY = current[5]

                // Floats consumed per drawing step: 7 for arcs, 6 for cubics, 4 for quadratics and
                // smooth cubics, 1 for horizontal and vertical lines, and 2 for moves, lines and
                // smooth quadratics.
                var step = 2
                when (cmd) {
                    'A', 'a' -> step = 7
                    'C', 'c' -> step = 6
                    'H', 'V', 'h', 'v' -> step = 1
                    'Q', 'S', 'q', 's' -> step = 4
                    'Z', 'z' -> {
                        // Close moves the pen and control point back to the subpath start. The
                        // moveTo begins the next subpath at that same point.
                        path.close()
                        lastX = startX
                        lastY = startY
                        ctrlPointX = startX
                        ctrlPointY = startY
                        path.moveTo(startX, startY)
                    }
                }

                // Each pass reads floats idx through idx + step - 1, so params is expected to hold
                // a whole number of groups. Z segments have no params, so this loop does not run
                // for them.
                var idx = 0
                while (idx < args.size) {
                    when (cmd) {
                        'A' -> {
                            PathSegment.drawArc(
                                path, lastX, lastY,
                                args[idx + 5], args[idx + 6],
                                args[idx], args[idx + 1], args[idx + 2],
                                args[idx + 3] != 0f, args[idx + 4] != 0f
                            )
                            lastX = args[idx + 5]
                            lastY = args[idx + 6]
                            ctrlPointX = lastX; ctrlPointY = lastY
                        }
                        'C' -> {
                            path.cubicTo(
                                args[idx], args[idx + 1], args[idx + 2],
                                args[idx + 3], args[idx + 4], args[idx + 5]
                            )
                            lastX = args[idx + 4]; lastY = args[idx + 5]
                            ctrlPointX = args[idx + 2]; ctrlPointY = args[idx + 3]
                        }
                        'H' -> {
                            path.lineTo(args[idx], lastY)
                            lastX = args[idx]
                        }
                        'Q' -> {
                            path.quadTo(
                                args[idx], args[idx + 1],
                                args[idx + 2], args[idx + 3]
                            )
                            ctrlPointX = args[idx]; ctrlPointY = args[idx + 1]
                            lastX = args[idx + 2]; lastY = args[idx + 3]
                        }
                        'V' -> {
                            path.lineTo(lastX, args[idx])
                            lastY = args[idx]
                        }
                        'a' -> {
                            val absX = lastX + args[idx + 5]
                            val absY = lastY + args[idx + 6]
                            PathSegment.drawArc(
                                path, lastX, lastY, absX, absY,
                                args[idx], args[idx + 1], args[idx + 2],
                                args[idx + 3] != 0f, args[idx + 4] != 0f
                            )
                            lastX += args[idx + 5]
                            lastY += args[idx + 6]
                            ctrlPointX = lastX; ctrlPointY = lastY
                        }
                        'c' -> {
                            path.rCubicTo(
                                args[idx], args[idx + 1], args[idx + 2],
                                args[idx + 3], args[idx + 4], args[idx + 5]
                            )
                            ctrlPointX = lastX + args[idx + 2]
                            ctrlPointY = lastY + args[idx + 3]
                            lastX += args[idx + 4]; lastY += args[idx + 5]
                        }
                        'h' -> {
                            path.rLineTo(args[idx], 0f)
                            lastX += args[idx]
                        }
                        'q' -> {
                            path.rQuadTo(
                                args[idx], args[idx + 1],
                                args[idx + 2], args[idx + 3]
                            )
                            ctrlPointX = lastX + args[idx]; ctrlPointY = lastY + args[idx + 1]
                            lastX += args[idx + 2]; lastY += args[idx + 3]
                        }
                        'v' -> {
                            path.rLineTo(0f, args[idx])
                            lastY += args[idx]
                        }
                        'L' -> {
                            path.lineTo(args[idx], args[idx + 1])
                            lastX = args[idx]; lastY = args[idx + 1]
                        }
                        'M' -> {
                            lastX = args[idx]; lastY = args[idx + 1]
                            // Only the first pair of an M moves the pen and sets the subpath
                            // start. Later pairs draw lines, like SVG's implicit lineto after a
                            // moveto.
                            if (idx > 0) path.lineTo(args[idx], args[idx + 1])
                            else { path.moveTo(args[idx], args[idx + 1]); startX = lastX; startY = lastY }
                        }
                        'S' -> {
                            var cx = lastX; var cy = lastY
                            // The first control point is the previous cubic's second control point
                            // reflected through the pen, but only when the previous command was a
                            // cubic; otherwise it is the pen itself. Example: pen at (10, 10) and
                            // last control at (8, 6) give (12, 14).
                            if (prevCmd == 'c' || prevCmd == 's' || prevCmd == 'C' || prevCmd == 'S') {
                                cx = 2.0f * lastX - ctrlPointX
                                cy = 2.0f * lastY - ctrlPointY
                            }
                            path.cubicTo(cx, cy, args[idx], args[idx + 1], args[idx + 2], args[idx + 3])
                            ctrlPointX = args[idx]; ctrlPointY = args[idx + 1]
                            lastX = args[idx + 2]; lastY = args[idx + 3]
                        }
                        'T' -> {
                            var cx = lastX; var cy = lastY
                            // Same reflection for quadratics. The computed point is stored as the
                            // new last control point, so a chain of T commands keeps reflecting.
                            if (prevCmd == 'q' || prevCmd == 't' || prevCmd == 'Q' || prevCmd == 'T') {
                                cx = 2.0f * lastX - ctrlPointX
                                cy = 2.0f * lastY - ctrlPointY
                            }
                            path.quadTo(cx, cy, args[idx], args[idx + 1])
                            ctrlPointX = cx; ctrlPointY = cy
                            lastX = args[idx]; lastY = args[idx + 1]
                        }
                        'l' -> {
                            path.rLineTo(args[idx], args[idx + 1])
                            lastX += args[idx]; lastY += args[idx + 1]
                        }
                        'm' -> {
                            lastX += args[idx]; lastY += args[idx + 1]
                            if (idx > 0) path.rLineTo(args[idx], args[idx + 1])
                            else { path.rMoveTo(args[idx], args[idx + 1]); startX = lastX; startY = lastY }
                        }
                        's' -> {
                            var dx = 0.0f; var dy = 0.0f
                            // Relative form: the reflection is kept as an offset from the pen, and
                            // that offset stays zero when there is nothing to reflect.
                            if (prevCmd == 'c' || prevCmd == 's' || prevCmd == 'C' || prevCmd == 'S') {
                                dx = lastX - ctrlPointX; dy = lastY - ctrlPointY
                            }
                            path.rCubicTo(dx, dy, args[idx], args[idx + 1], args[idx + 2], args[idx + 3])
                            ctrlPointX = lastX + args[idx]; ctrlPointY = lastY + args[idx + 1]
                            lastX += args[idx + 2]; lastY += args[idx + 3]
                        }
                        't' -> {
                            var dx = 0.0f; var dy = 0.0f
                            if (prevCmd == 'q' || prevCmd == 't' || prevCmd == 'Q' || prevCmd == 'T') {
                                dx = lastX - ctrlPointX; dy = lastY - ctrlPointY
                            }
                            path.rQuadTo(dx, dy, args[idx], args[idx + 1])
                            ctrlPointX = lastX + dx; ctrlPointY = lastY + dy
                            lastX += args[idx]; lastY += args[idx + 1]
                        }
                        else -> {}
                    }
                    idx += step
                    // Updated per group, so the second group of a repeated S reflects the control
                    // point left by the first group.
                    prevCmd = cmd
                }
                // Storing the state back into current lets the next segment start where this one
                // ended.
                current[0] = lastX; current[1] = lastY
                current[2] = ctrlPointX; current[3] = ctrlPointY
                current[4] = startX; current[5] = startY
                prevCmd = seg.type
            }
        }

        @JvmStatic
        fun loadExtensionRegistry(): ProtoExtensions? {
            val classLoader = CommonUtils::class.java.classLoader
            if (ProtoExtensions::class.java == ProtoExtensions::class.java) {
                val loaderClass: Class<*>? = try {
                    Class.forName("com.google.protobuf.BlazeGeneratedExtensionRegistryLiteLoader", true, classLoader)
                } catch (e: ClassNotFoundException) {
                    null
                }
                if (loaderClass != null) {
                    try {
                        if (loaderClass.getConstructor().newInstance() != null) {
                            throw ClassCastException()
                        }
                    } catch (e: ReflectiveOperationException) {
                        // A reflective failure while constructing the loader is rethrown as an
                        // IllegalStateException.
                        throw IllegalStateException(e)
                    }
                    throw NullPointerException()
                }
            }
            val iterator: Iterator<CommonUtils?>
            try {
                iterator = Arrays.asList(*arrayOf<CommonUtils?>()).iterator()
            } catch (e: Throwable) {
                throw ServiceConfigurationError(e.message, e)
            }
            val list = ArrayList<ProtoExtensions>()
            while (iterator.hasNext()) {
                try {
                    if (iterator.next() != null) {
                        throw ClassCastException()
                    }
                } catch (e: ServiceConfigurationError) {
                    Logger.getLogger(ProtoExtensionsLoader::class.java.name)
                        .logp(
                            Level.SEVERE, "com.google.protobuf.GeneratedExtensionRegistryLoader", "load",
                            "Unable to load " + ProtoExtensions::class.java.simpleName, e
                        )
                    continue
                }
                throw NullPointerException()
            }
            // One registry is returned as is and none gives null. Several are merged through
            // ProtoExtensions.combine, which is found by reflection.
            if (list.size == 1) {
                return list[0]
            }
            if (list.size == 0) {
                return null
            }
            try {
                return ProtoExtensions::class.java.getMethod("combine", Collection::class.java)
                    .invoke(null, list) as ProtoExtensions?
            } catch (e: ReflectiveOperationException) {
                throw IllegalStateException(e)
            }
        }

        @JvmStatic
        fun buildSerialDescriptor(
            serialName: String,
            kind: ListenerBase,
            vararg typeParameters: ConverterContext
        ): BuiltDescriptor? {
            if (serialName.isBlank()) {
                ListFlowCollector.throwIllegalArgument("Blank serial names are prohibited")
                return null
            } else if (kind == ClassKind.instance) {
                ListFlowCollector.throwIllegalArgument("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
                return null
            } else {
                val builder = ElementsBuilder(serialName)
                return BuiltDescriptor(
                    serialName, kind,
                    builder.elementNames.size,
                    typeParameters.toList(),
                    builder
                )
            }
        }

        @JvmStatic
        fun copyFloatArray(original: FloatArray, newLength: Int): FloatArray? {
            if (newLength < 0) {
                SizeChecks.failNegative()
                return null
            }
            val dataLength: Int = original.size
            if (dataLength < 0) {
                throw ArrayIndexOutOfBoundsException()
            }
            val result = FloatArray(newLength)
            val limit = Math.min(newLength, dataLength)
            System.arraycopy(original, 0, result, 0, limit)
            return result
        }

        @JvmStatic
        fun buildSerialDescriptorWithBuilder(
            serialName: String,
            kind: ListenerBase,
            typeParameters: Array<out ConverterContext>,
            builder: UnaryCallback
        ): BuiltDescriptor? {
            if (serialName.isBlank()) {
                ListFlowCollector.throwIllegalArgument("Blank serial names are prohibited")
                return null
            } else if (kind == ClassKind.instance) {
                ListFlowCollector.throwIllegalArgument("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
                return null
            } else {
                val descriptorBuilder = ElementsBuilder(serialName)
                builder.invoke(descriptorBuilder)
                return BuiltDescriptor(
                    serialName, kind,
                    descriptorBuilder.elementNames.size,
                    typeParameters.toList(),
                    descriptorBuilder
                )
            }
        }

        @JvmStatic
        fun parsePathData(pathData: String): Array<PathSegment>? {
            var start = 0
            var end = 1
            val list = ArrayList<PathSegment>()

            while (end < pathData.length) {
                // Advance to the next command letter; 'e'/'E' belong to exponents
                while (end < pathData.length) {
                    val c = pathData[end]
                    // A product is at most zero exactly when c lies between 'A' and 'Z', or
                    // between 'a' and 'z', inclusive. That makes this a letter test without
                    // separate range checks.
                    if (((c - 'Z') * (c - 'A') <= 0 || (c - 'z') * (c - 'a') <= 0) && c != 'e' && c != 'E') {
                        break
                    }
                    end++
                }
                val cmdStr = pathData.substring(start, end).trim { it <= ' ' }
                // A chunk holding only whitespace adds nothing; the scan moves one character
                // forward and tries again.
                if (cmdStr.isEmpty()) { start = end; end++; continue }

                var args = FloatArray(0)
                when (cmdStr[0]) {
                    'z', 'Z' -> {}
                    else -> {
                        try {
                            // Each number takes at least one character, so cmdStr.length slots
                            // always suffice. copyFloatArray trims the array to count afterwards.
                            val raw = FloatArray(cmdStr.length)
                            val length = cmdStr.length
                            var count = 0
                            var numStart = 1
                            while (numStart < length) {
                                var afterExponent = false
                                var sawDecimal = false
                                var terminate = false
                                var startsNext = false
                                var idx = numStart
                                while (idx < cmdStr.length) {
                                    when (cmdStr[idx]) {
                                        ' ', ',' -> {
                                            afterExponent = false
                                            terminate = true
                                        }
                                        'E', 'e' -> afterExponent = true
                                        '-' -> {
                                            // A minus sign starts a new number unless it follows an exponent
                                            if (idx != numStart && !afterExponent) {
                                                terminate = true
                                                startsNext = true
                                            }
                                            afterExponent = false
                                        }
                                        '.' -> {
                                            // A second decimal point starts a new number
                                            if (!sawDecimal) {
                                                sawDecimal = true
                                            } else {
                                                terminate = true
                                                startsNext = true
                                            }
                                            afterExponent = false
                                        }
                                        else -> afterExponent = false
                                    }
                                    if (terminate) break
                                    idx++
                                }
                                // Consecutive separators give an empty span, which is skipped
                                // instead of parsed.
                                if (numStart < idx) {
                                    raw[count] = java.lang.Float.parseFloat(cmdStr.substring(numStart, idx))
                                    count++
                                }
                                // After a split on '-' or on a second '.', that character begins
                                // the next number, so scanning resumes on it. After a space or
                                // comma, the separator is skipped.
                                numStart = if (startsNext) idx else idx + 1
                            }
                            args = copyFloatArray(raw, count)!!
                        } catch (e: NumberFormatException) {
                            // A malformed number reports its whole chunk through throwWithCause.
                            // The null return runs only if that call returns.
                            ListFlowCollector.throwWithCause("error in parsing \"$cmdStr\"", e)
                            return null
                        }
                    }
                }

                list.add(PathSegment(cmdStr[0], args))
                start = end; end++
            }
            // A command letter at the very end, like the Z in "M0 0Z", never starts a chunk inside
            // the loop, so it is added here with no arguments.
            if (end - start == 1 && start < pathData.length) {
                list.add(PathSegment(pathData[start], FloatArray(0)))
            }
            return list.toTypedArray()
        }

        @JvmStatic
        fun combineSpecs(previous: CombinedStatus?, source: StatusSet, remote: StatusSet?): CombinedStatus {
            val baseEnc = source.refresh
            var v1 = if (previous != null) previous.refresh else null
            if (v1 == null) v1 = IdleStatus.initial
            val resolvedEnc = mergeEntry(v1, baseEnc, baseEnc, remote?.refresh)

            var v2 = if (previous != null) previous.prepend else null
            if (v2 == null) v2 = IdleStatus.initial
            val resolvedMac = mergeEntry(v2, baseEnc, source.prepend, remote?.prepend)

            var v3 = previous?.append
            if (v3 == null) v3 = IdleStatus.initial
            val resolvedVerify = mergeEntry(v3, baseEnc, source.append, remote?.append)
            return CombinedStatus(resolvedEnc, resolvedMac, resolvedVerify, source, remote)
        }

        @JvmStatic
        fun getAppContextOrThrow(): Context {
            val app = BaseApplication.instance
            val appContext = app.getApplicationContext()
            return appContext
        }

        @JvmStatic
        fun divideRoundingUp(dividend: Int, divisor: Int): Int {
            val mode = RoundingMode.UP
            if (divisor == 0) {
                throw ArithmeticException("/ by zero")
            }
            var quotient = dividend / divisor
            val remainder = dividend - divisor * quotient
            if (remainder != 0) {
                val signum = ((dividend xor divisor) shr 31) or 1
                val increment = when (mode) {
                    RoundingMode.UNNECESSARY, RoundingMode.DOWN -> false
                    RoundingMode.UP -> true
                    RoundingMode.CEILING -> signum > 0
                    RoundingMode.FLOOR -> signum < 0
                    RoundingMode.HALF_EVEN, RoundingMode.HALF_DOWN, RoundingMode.HALF_UP -> {
                        val absRemainder = Math.abs(remainder)
                        val halfComparison = absRemainder - (Math.abs(divisor) - absRemainder)
                        if (halfComparison == 0) false else halfComparison > 0
                    }
                    else -> throw AssertionError()
                }
                if (increment) {
                    quotient += signum
                }
            }
            return quotient
        }

        // Flags: 1/2 line begin/end, 4/8 text begin/end, 0x10 word boundary, 0x20 no word boundary
        @JvmStatic
        fun boundaryFlags(before: Int, after: Int): Int {
            // A negative before means there is no preceding character, which sets line begin and
            // text begin (5 = 1 | 4). A negative after sets line end and text end (0xa = 2 | 8). A
            // newline on either side adds only its line flag.
            var flags = if (before < 0) 5 else 0
            if (before == 10) {
                flags = flags or 1
            }
            if (after < 0) {
                flags = flags or 0xa
            }
            if (after == 10) {
                flags = flags or 2
            }
            // A boundary needs exactly one side to be a word character; a missing side at a text
            // edge counts as a non-word character. Example: before -1 and after 'a' give 5 | 0x10
            // = 0x15, while 'a' followed by 'b' gives 0x20.
            if (isAsciiWordChar(before) != isAsciiWordChar(after)) {
                return flags or 0x10
            }
            return flags or 0x20
        }

        @JvmStatic
        fun appendEscapedRune(rune: Int, builder: StringBuilder) {
            val needsEscape = if (rune <= 255) {
                (rune < 32 || rune >= 127) && (rune < 161 || rune == 173)
            } else {
                !RuneRanges.isIn(RuneTables.letters, rune) && !RuneRanges.isIn(RuneTables.marks, rune) &&
                        !RuneRanges.isIn(RuneTables.numbers, rune) && !RuneRanges.isIn(RuneTables.punctuation, rune) &&
                        !RuneRanges.isIn(RuneTables.symbols, rune)
            }
            if (needsEscape) {
                when (rune) {
                    12 -> builder.append("\\f")
                    13 -> builder.append("\\r")
                    34 -> builder.append("\\\"")
                    92 -> builder.append("\\\\")
                    8 -> builder.append("\\b")
                    9 -> builder.append("\\t")
                    10 -> builder.append("\\n")
                    else -> {
                        val hex = Integer.toHexString(rune)
                        if (rune < 256) {
                            builder.append("\\x")
                            if (hex.length == 1) {
                                builder.append('0')
                            }
                            builder.append(hex)
                        } else {
                            builder.append("\\x{")
                            builder.append(hex)
                            builder.append('}')
                        }
                    }
                }
                return
            }
            // A rune left unescaped still gets a backslash when it is one of the listed regex
            // metacharacters, so '.' is written as \. while 'a' stays a.
            if ("\\.+*?()|[]{}^$".indexOf(rune.toChar()) >= 0) {
                builder.append('\\')
            }
            builder.appendCodePoint(rune)
        }

        @JvmStatic
        fun formatCollection(collection: Collection<*>): String {
            if (!collection.isEmpty()) {
                return TextBlocks.format(collection.joinToString(",\n", "\n", "\n")).plus("},")
            }
            return " }"
        }
    }

    abstract fun equalsValues(sqFile: PendingFuture, sqObject: Any?, sqObjectB: Any?): Boolean

    abstract fun refreshWidgets()

    /**
     * writeAll calls this once per non-null entity to bind it into the prepared statement.
     * writeAll itself steps and resets the statement after this returns.
     */
    abstract fun writeValue(statement: SqlStatement, value: Any)

    abstract fun onNodeAdded(node: WaiterNode, next: WaiterNode)

    abstract fun onStartup()

    abstract fun getRoot(): RootNode

    abstract fun setHandler(handler: EventHandler)

    abstract fun setItems(items: List<*>)

    abstract fun getOptions(): AnalyticsHolder

    abstract fun containsNode(sqFile: PendingFuture, mN: WaiterNode, sqFileAlt: WaiterNode): Boolean

    abstract fun compareTriple(future: PendingFuture, expected: ListenerNode, update: ListenerNode): Boolean

    /**
     * writeAll prepares this string as its statement's SQL text.
     */
    abstract fun getName(): String

    abstract fun getDefaultValue(): Any?

    abstract fun onThreadChanged(node: WaiterNode, thread: Thread)

    /**
     * Null is allowed here, but getSingleGroup requires a list of exactly one element.
     */
    abstract fun getGroups(): List<*>?
}
