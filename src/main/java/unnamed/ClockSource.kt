/*
 * Collects unrelated static helpers in one companion object, beside an abstract class with hooks
 * that subclasses fill in. The helpers cover audio-playback checks, SQL LIKE to regex conversion,
 * building a prefix trie of options, running database blocks in a transaction, byte XOR and
 * concatenation, converting icons, and caching name indexes. Most helpers stand alone and share no
 * state. The exceptions are buildOptionsTrie, which relies on the recursive encodeOptions;
 * getColumnIndex, which stores its name maps in a cache under contextKey; and refreshServices,
 * which runs runStartupTasks before its other steps. The abstract and open members are never
 * called from the companion.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.drawable.Icon
import android.media.AudioPlaybackConfiguration
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.graphics.drawable.IconCompat
import com.jaltelin.bluetooth_codec_converter.services.AutoSwitchService
import com.jaltelin.bluetooth_codec_converter.services.BatteryService
import com.jaltelin.bluetooth_codec_converter.services.EqualizerService
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.util.Locale
import java.util.TreeMap
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.math.min
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Subclasses must implement the abstract accessors, and may override any of the open hooks, which
 * do nothing by default.
 */
abstract class ClockSource {
    /**
     * The companion helpers never call these abstract members; only callers that hold an instance
     * can reach them.
     */
    abstract fun attach(target: vz1)
    abstract fun getBounds(): Rect
    abstract fun onError(e: Throwable)
    abstract fun now(): Long

    companion object {
        /**
         * Mutable statics exposed as public Java fields with no synchronization around them.
         */
        @JvmField
        var methodLookupDone: Boolean = false

        @JvmField
        var cachedMethod: Method? = null

        /**
         * Created once when the companion is initialized, from the given name string and the int
         * argument 4.
         */
        @JvmField
        val nameResolutionDelayKey: nn4 =
            nn4("io.grpc.ClientStreamTracer.NAME_RESOLUTION_DELAYED", 4)

        @JvmField
        val contextKey: jv0 = jv0(19)

        /**
         * The companion creates fifteen z02 instances, one for each int argument from 4 to 18,
         * each once at initialization.
         */
        @JvmField
        val typeAdapter18: z02 = z02(18)

        @JvmField
        val typeAdapter9: z02 = z02(9)

        @JvmField
        val typeAdapter10: z02 = z02(10)

        @JvmField
        val typeAdapter11: z02 = z02(11)

        @JvmField
        val typeAdapter12: z02 = z02(12)

        @JvmField
        val typeAdapter13: z02 = z02(13)

        @JvmField
        val typeAdapter14: z02 = z02(14)

        @JvmField
        val typeAdapter15: z02 = z02(15)

        @JvmField
        val typeAdapter16: z02 = z02(16)

        @JvmField
        val typeAdapter17: z02 = z02(17)

        @JvmField
        val typeAdapter4: z02 = z02(4)

        @JvmField
        val typeAdapter5: z02 = z02(5)

        @JvmField
        val typeAdapter6: z02 = z02(6)

        @JvmField
        val typeAdapter7: z02 = z02(7)

        @JvmField
        val typeAdapter8: z02 = z02(8)

        /**
         * Built once from the literal "id"; typeColumn below is built the same way from "type".
         */
        @JvmField
        val idColumn: gn4 = gn4("id")

        @JvmField
        val typeColumn: gn4 = gn4("type")

        /**
         * Returns true at once whenever isOnlyMediaPlaying does. Otherwise it returns true only if
         * some configuration has audio usage value 2. A null or empty list gives false.
         */
        @JvmStatic
        fun hasVoiceCommunication(list: List<AudioPlaybackConfiguration?>?): Boolean {
            if (isOnlyMediaPlaying(list)) {
                return true
            } else if (list == null || list.isEmpty()) {
                return false
            } else {
                // Walks the list until it finds usage 2, returning false when the list runs out. A
                // null entry throws at the !! operator.
                val iterator = list.iterator()
                do {
                    if (!iterator.hasNext()) {
                        return false
                    }
                } while (iterator.next()!!.audioAttributes.usage != 2)
                return true
            }
        }

        /**
         * Combines two scans of the same list. The result is true only when the media condition
         * holds and the alert condition does not. A null or empty list makes both flags false, so
         * the result is false.
         */
        @JvmStatic
        fun isOnlyMediaPlaying(list: List<AudioPlaybackConfiguration?>?): Boolean {
            var result = true
            var mediaPlaying: Boolean
            // Media condition: some entry has usage 1 and a content type other than 4. The scan
            // stops at the first match.
            if (list != null && !list.isEmpty()) {
                val iterator = list.iterator()

                while (true) {
                    if (!iterator.hasNext()) {
                        mediaPlaying = false
                        break
                    }

                    val configuration = iterator.next()
                    if (configuration!!.audioAttributes.usage == 1 && configuration.audioAttributes.contentType != 4) {
                        mediaPlaying = true
                        break
                    }
                }
            } else {
                mediaPlaying = false
            }

            var alertPlaying: Boolean
            if (list != null && !list.isEmpty()) {
                val usageIterator = list.iterator()

                while (true) {
                    if (!usageIterator.hasNext()) {
                        alertPlaying = false
                        break
                    }

                    // Alert condition: some entry has usage 13 or a usage from 5 to 10 inclusive.
                    // For example, usage 1 with content type 2 plus usage 7 gives
                    // mediaPlaying=true and alertPlaying=true, so the result is false.
                    val usage = usageIterator.next()!!.audioAttributes.usage
                    if (usage == 13 || usage in 5..10) {
                        alertPlaying = true
                        break
                    }
                }
            } else {
                alertPlaying = false
            }

            // Keeps result true only when media is playing and no alert is playing.
            if (!(mediaPlaying && !alertPlaying)) {
                result = false
            }

            return result
        }

        /**
         * isSpaceChar also accepts Unicode space separators such as the no-break space, which
         * isWhitespace rejects.
         */
        @JvmStatic
        fun isBlankChar(c: Char): Boolean {
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }

        /**
         * Converts a SQL LIKE pattern into a regex: % becomes .*, _ becomes a single ., and regex
         * metacharacters are escaped. For example, "a%_b.c" becomes "a.*.b\.c". A backslash makes
         * the next character literal.
         */
        @JvmStatic
        @Throws(Exception::class)
        fun likeToRegex(str: String): String {
            val sb = StringBuilder()
            var escapeNext = false

            for (char in str) {
                // The character after a backslash is literal. A second backslash becomes the regex
                // \\, and anything else goes through Regex.escape, so "\%" matches a real percent
                // sign.
                if (escapeNext) {
                    if (char == '\\') {
                        sb.append("\\\\")
                    } else {
                        sb.append(Regex.escape(char.toString()))
                    }
                    escapeNext = false
                } else {
                    when (char) {
                        '\\' -> escapeNext = true
                        '.' -> sb.append("\\.")
                        '?' -> sb.append("\\?")
                        '+' -> sb.append("\\+")
                        '*' -> sb.append("\\*")
                        '^' -> sb.append("\\^")
                        '$' -> sb.append("\\$")
                        '(' -> sb.append("\\(")
                        ')' -> sb.append("\\)")
                        '[' -> sb.append("\\[")
                        ']' -> sb.append("\\]")
                        '{' -> sb.append("\\{")
                        '}' -> sb.append("\\}")
                        '|' -> sb.append("\\|")
                        '%' -> sb.append(".*")
                        '_' -> sb.append('.')
                        else -> sb.append(char)
                    }
                }
            }
            // A lone trailing backslash has nothing to escape, so the pattern is rejected instead
            // of being silently dropped.
            if (escapeNext) {
                throw Exception("LIKE pattern ends in backslash")
            }
            return sb.toString()
        }

        @JvmStatic
        fun validateEntity(format: sr1, descriptor: x43) {
            jq1.D(descriptor.c(), xg3.n)
        }

        /**
         * Builds the lookup table for og2 from options given in the caller's order. It sorts a
         * copy, remembers each option's original position, drops options that can never be
         * reached, and flattens the encoded trie into an IntArray. With no options, the table is
         * just [0, -1].
         */
        @JvmStatic
        fun buildOptionsTrie(vararg options: ww): og2 {
            if (options.isEmpty()) return og2(emptyArray<ww>(), intArrayOf(0, -1))

            val sortedOptions: ArrayList<ww> = ArrayList(options.asList())
            sortedOptions.sort()

            // optionIndexes is parallel to sortedOptions and holds each option's position in the
            // caller's vararg. Example: ("abc", "ab") sorts to ["ab", "abc"] with indexes [1, 0].
            val optionIndexes = ArrayList<Int>(sortedOptions.size)
            for (index in sortedOptions.indices) optionIndexes.add(-1)
            var i = 0
            for (value in options) {
                optionIndexes[sortedOptions.binarySearch(value)] = i++
            }

            // After sorting, the first element is the smallest, so checking it alone is enough to
            // enforce the d() > 0 rule given by the message.
            require(sortedOptions[0].d() > 0) { "the empty byte string is not a supported option" }

            // Drop options that are shadowed by an earlier option that is their prefix
            var prefixIndex = 0
            while (prefixIndex < sortedOptions.size) {
                val prefix = sortedOptions[prefixIndex]
                var termIndex = prefixIndex + 1
                while (termIndex < sortedOptions.size) {
                    val term = sortedOptions[termIndex]
                    // Sorted order keeps every option that starts with prefix directly after it,
                    // so the inner loop can stop at the first one that does not match.
                    if (!term.l(0, prefix, prefix.d())) break
                    require(term.d() != prefix.d()) { "duplicate option: $term" }
                    // A longer option is dropped only when the caller listed it after its prefix,
                    // because the prefix would always match first. For ("ab", "abc") with indexes
                    // [0, 1], "abc" goes. For ("abc", "ab") with indexes [1, 0], both stay.
                    if (optionIndexes[termIndex] > optionIndexes[prefixIndex]) {
                        sortedOptions.removeAt(termIndex)
                        optionIndexes.removeAt(termIndex)
                    } else {
                        termIndex++
                    }
                }
                prefixIndex++
            }

            // Encodes the whole sorted range from depth 0 with virtual offset 0, so child
            // positions are counted from the start of the final table.
            val buffer = nv()
            encodeOptions(0L, buffer, 0, sortedOptions, 0, sortedOptions.size, optionIndexes)

            // Read the encoded trie back out of the buffer as ints
            val count = (buffer.b / 4L).toInt()
            val trie = IntArray(count)
            for (index in 0 until count) {
                trie[index] = buffer.readInt()
            }
            // Stores a copy of the caller's original vararg, in its original order, so the result
            // indexes written into the trie refer to positions in that array.
            return og2(options.copyOf(), trie)
        }

        @JvmStatic
        suspend fun refreshServices(context: Context) {
            runStartupTasks()
            gm4.F(context, AutoSwitchService::class.java)
            gm4.F(context, EqualizerService::class.java)
            gm4.F(context, BatteryService::class.java)
            l84.Z(context)
            l84.Y(context)
        }

        @JvmStatic
        suspend fun runInTransaction(block: suspend () -> Any?, database: e03): Any? {
            val transactionBlock: suspend CoroutineScope.() -> Any? = { block() }
            val element = coroutineContext[qo3.b] as qo3?
            val transactionContext = element?.a
            if (transactionContext != null) {
                return withContext(transactionContext, transactionBlock)
            }
            return suspendCancellableCoroutine { continuation ->
                try {
                    database.d.execute(fm0(continuation, database, transactionBlock, 9, false))
                } catch (e: RejectedExecutionException) {
                    continuation.cancel(
                        IllegalStateException("Unable to acquire a thread to perform the database transaction.", e)
                    )
                }
            }
        }

        @JvmStatic
        suspend fun runIfNotInTransaction(block: suspend () -> Any?, database: e03): Any? {
            if (database.h() && database.j() && database.i()) {
                return block()
            } else {
                return if (coroutineContext[g03.b] == null) {
                    block()
                } else
                    runInTransaction(block, database)
            }
        }

        @JvmStatic
        fun getLocaleDescription(): String {
            val defaultLocale = Locale.getDefault()
            val builder = StringBuilder()
            val language = defaultLocale.language
            if (language != null) {
                builder.append(language)
                val country = defaultLocale.country
                if (country != null) {
                    builder.append("-").append(country)
                }
            }
            val englishLocale = Locale.US
            // US English is appended only when it differs from the default, so it never appears
            // twice.
            if (defaultLocale != englishLocale) {
                if (builder.isNotEmpty()) {
                    builder.append(", ")
                }
                val englishLanguage = englishLocale.language
                if (englishLanguage != null) {
                    builder.append(englishLanguage)
                    val englishCountry = englishLocale.country
                    if (englishCountry != null) {
                        builder.append("-").append(englishCountry)
                    }
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun xorBuffers(dest: ByteBuffer, x: ByteBuffer, y: ByteBuffer, n: Int) {
            // All bounds are checked before anything is written, so a failed check leaves every
            // buffer unchanged.
            if (n < 0 || x.remaining() < n || y.remaining() < n || dest.remaining() < n) {
                throw IllegalArgumentException(
                    "That combination of buffers, offsets and length to xor result in out-of-bond accesses."
                )
            }

            for (idx in 0 until n) {
                val xByte = x.get().toInt()
                val yByte = y.get().toInt()
                dest.put((xByte xor yByte).toByte())
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun appendValue(builder: StringBuilder, element: Any?, transform: ((Any?) -> CharSequence)?) {
            when {
                transform != null -> builder.append(transform(element))
                element == null || element is CharSequence -> builder.append(element as CharSequence?)
                element is Char -> builder.append(element)
                else -> builder.append(element.toString())
            }
        }

        @JvmStatic
        fun xorBytesRange(x: ByteArray, offset: Int, y: ByteArray, n: Int): ByteArray {
            // Checks that x has at least n bytes from offset onward and that y has at least n
            // bytes. A negative n is also rejected.
            if (n < 0 || x.size - offset < n || y.size - n < 0) {
                throw IllegalArgumentException(
                    "That combination of buffers, offsets and length to xor result in out-of-bond accesses."
                )
            }

            val result = ByteArray(n)
            for (i in 0 until n) {
                result[i] = (x[i + offset].toInt() xor y[i].toInt()).toByte()
            }
            return result
        }

        // Writes the trie node for options[fromIndex until toIndex], which all share their first offset bytes.
        @JvmStatic
        fun encodeOptions(
            virtualOffset: Long,
            trieNode: nv,
            offset: Int,
            options: ArrayList<ww>,
            fromIndex: Int,
            toIndex: Int,
            result: ArrayList<Int>
        ) {
            // Every option in the range must reach at least depth offset. The range is non-empty
            // and sorted, and all its options agree on the values before offset.
            require(fromIndex < toIndex)
            for (i in fromIndex until toIndex) {
                require(options[i].d() >= offset)
            }

            var prefix = options[fromIndex]
            val term = options[toIndex - 1]
            var topBranch = -1
            var from = fromIndex
            // If the first option ends exactly at this depth, its result index becomes topBranch,
            // which is written in the node's second slot. That option is then skipped, so the node
            // only branches over the longer options.
            if (offset == prefix.d()) {
                topBranch = result[from]
                from++
                prefix = options[from]
            }

            // Values at offset differ between the first and last option, so a select node is
            // written. Otherwise every option shares at least one more value, and a scan node is
            // written.
            if (prefix.i(offset) != term.i(offset)) {
                // Counts the distinct values at offset. Because the range is sorted, each change
                // between neighbours starts a new group. For example, values a, a, b, c give 3.
                var terminatesCounter = 1
                for (i in from + 1 until toIndex) {
                    if (options[i - 1].i(offset) != options[i].i(offset)) {
                        terminatesCounter++
                    }
                }

                // Position just past this node in the final table: the ints already written, plus
                // the virtual offset, plus 2 header slots, plus one value slot and one target slot
                // for each group.
                val length = trieNode.b / 4L + virtualOffset + 2L + (terminatesCounter).toLong() * 2

                // Select-node layout: the positive group count, then topBranch, then each distinct
                // value masked to 0..255, then one target per group.
                trieNode.m0(terminatesCounter)
                trieNode.m0(topBranch)

                for (i in from until toIndex) {
                    val optionChar = options[i].i(offset)
                    if (i == from || optionChar != options[i - 1].i(offset)) {
                        trieNode.m0(optionChar.toInt() and 0xff)
                    }
                }

                // Children are encoded into a separate buffer and appended after this node's
                // header and targets. That is why each child's position is length plus what the
                // child buffer already holds.
                val childBuffer = nv()
                var i = from
                while (i < toIndex) {
                    val optionChar = options[i].i(offset)
                    var nextIndex = i + 1
                    while (nextIndex < toIndex && optionChar == options[nextIndex].i(offset)) {
                        nextIndex++
                    }
                    // A group with one option that ends right after this value stores that
                    // option's result index directly. Any other group gets a pointer to a child
                    // node.
                    if (i + 1 == nextIndex && offset + 1 == options[i].d()) {
                        trieNode.m0(result[i])
                    } else {
                        // Child positions are stored negated. Result indexes written into the same
                        // slots are never negative.
                        trieNode.m0((((childBuffer.b / 4L) + length)).toInt() * -1)
                        encodeOptions(length, childBuffer, offset + 1, options, i, nextIndex, result)
                    }
                    i = nextIndex
                }
                trieNode.y(childBuffer)

            } else {
                // Scan node: walks forward while the first and last options agree. Sorting means
                // every option in between agrees too, up to the shorter of the two ends.
                val end = min(prefix.d(), term.d())
                var scanOffset = offset
                while (scanOffset < end && prefix.i(scanOffset) == term.i(scanOffset)) {
                    scanOffset++
                }
                // Position after this node: the existing ints and the virtual offset, plus 2
                // header slots, plus one slot per scanned value, plus one final target slot.
                val nodeLength = trieNode.b / 4 + (virtualOffset) + 2 + (scanOffset - offset).toLong() + 1
                // A scan node is marked by a negative first slot, the number of values to match.
                // For example, matching "bc" writes -2, then topBranch, then the two values, then
                // the target.
                trieNode.m0(-(scanOffset - offset))
                trieNode.m0(topBranch)

                for (i in offset until scanOffset) {
                    val b = prefix.i(i).toInt()
                    trieNode.m0(b and 0xff)
                }
                // When one option remains, it must end exactly where the scan stopped, and its
                // result index closes the node.
                if (from + 1 == toIndex) {
                    if (scanOffset == options[from].d()) {
                        trieNode.m0(result[from])
                    } else {
                        throw IllegalStateException("Check failed.")
                    }
                } else {
                    val childBuffer = nv()
                    // With several options left, the scan stopped at a point where they differ, so
                    // the child encoded at scanOffset will be a select node.
                    trieNode.m0((((childBuffer.b / 4L) + nodeLength)).toInt() * -1)
                    encodeOptions(nodeLength, childBuffer, scanOffset, options, from, toIndex, result)
                    trieNode.y(childBuffer)
                }
            }
        }

        /**
         * Requires equal lengths, then XORs whole arrays through xorBytesRange at offset 0.
         */
        @JvmStatic
        fun xorBytes(x: ByteArray, y: ByteArray): ByteArray {
            if (x.size != y.size) {
                throw IllegalArgumentException("The lengths of x and y should match.")
            }
            return xorBytesRange(x, 0, y, x.size)
        }

        /**
         * Swaps the ends toward the middle of the array returned by source.u() and returns that
         * same array. For an odd length, the middle byte stays in place.
         */
        @JvmStatic
        fun reversedBytes(source: vw): ByteArray {
            val result = source.u()
            for (i in 0 until result.size / 2) {
                val temp = result[i]
                result[i] = result[result.size - i - 1]
                result[result.size - i - 1] = temp
            }
            return result
        }

        @JvmStatic
        fun concatByteArrays(vararg bs: ByteArray): ByteArray? {
            var totalSize = 0
            for (arr in bs) {
                // Checks for Int overflow before adding each length. If the total would pass
                // Int.MAX_VALUE, y33.n is called and null is returned, with no array allocated.
                if (totalSize > Int.MAX_VALUE - arr.size) {
                    y33.n("exceeded size limit")
                    return null
                }
                totalSize += arr.size
            }
            val output = ByteArray(totalSize)
            var position = 0
            for (arr in bs) {
                System.arraycopy(arr, 0, output, position, arr.size)
                position += arr.size
            }
            return output
        }

        /**
         * Builds parallel arrays of parameter types and values from each qa4's b and c.
         * getDeclaredMethod only finds methods declared on clazz itself, not inherited ones, and
         * invoke with a null receiver calls the method as static.
         */
        @JvmStatic
        @Throws(
            IllegalAccessException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        fun invokeStaticMethod(clazz: Class<*>, name: String, vararg params: qa4): Any? {
            val paramTypes: Array<Class<*>?> = arrayOfNulls(params.size)
            val paramValues = arrayOfNulls<Any>(params.size)
            for (i in params.indices) {
                paramTypes[i] = params[i].b as Class<*>
                paramValues[i] = params[i].c
            }
            val method: Method = clazz.getDeclaredMethod(name, *paramTypes)
            return method.invoke(null, *paramValues)
        }

        /**
         * Collects the flow through a wrapper around the collector that shares downstreamError. It
         * returns null on normal completion and returns a caught throwable only when it is not
         * rethrown below.
         */
        @JvmStatic
        @OptIn(InternalCoroutinesApi::class)
        suspend fun runSuspendCatching(flow: o61, collector: q61): Serializable? {
            val downstreamError = ew2()
            try {
                flow.a(k(7, collector, downstreamError))
            } catch (e: Throwable) {
                // If the holder's a equals the caught throwable, the failure is rethrown
                // unchanged.
                val a = downstreamError.a as Throwable?
                if (a != null && a.equals(e)) {
                    throw e
                }

                // A throwable equal to the current job's cancellation exception is also rethrown,
                // so cancellation is never swallowed as an ordinary error.
                val job = coroutineContext[Job]
                if (job != null && job.isCancelled) {
                    val cancellationException = job.getCancellationException()
                    if (cancellationException != null && cancellationException.equals(e)) {
                        throw e
                    }
                }

                // With no recorded error, the caught throwable is returned to the caller as a
                // value instead of being thrown.
                if (a == null) {
                    return e
                } else {
                    // When both are present, a cancellation becomes suppressed under the recorded
                    // error. Any other exception is thrown with the recorded error added to it as
                    // suppressed.
                    if (e is CancellationException) {
                        a.addSuppressed(e)
                        throw a
                    } else {
                        e.addSuppressed(a)
                        throw e
                    }
                }
            }
            return null
        }

        /**
         * Accepts radixes 2 through 36 inclusive and throws IllegalArgumentException for any other
         * value, such as 1 or 37.
         */
        @JvmStatic
        fun checkRadix(radix: Int) {
            if (radix !in 2..36) {
                throw IllegalArgumentException("radix $radix was not in valid range " + IntRange(2, 36))
            }
        }

        /**
         * Calls cg3.d in sequence on twelve values from u83.d and then two from mz0.d.
         * refreshServices depends on this call finishing first.
         */
        @JvmStatic
        suspend fun runStartupTasks() {
            val settings = u83.d
            cg3.d(settings.g())
            cg3.d(settings.a0())
            cg3.d(settings.h())
            cg3.d(settings.i())
            cg3.d(settings.V())
            cg3.d(settings.G())
            cg3.d(settings.C())
            cg3.d(settings.P())
            cg3.d(settings.H())
            cg3.d(settings.M())
            cg3.d(settings.L())
            cg3.d(settings.u())
            val otherSettings = mz0.d
            cg3.d(otherSettings.h())
            cg3.d(otherSettings.i())
        }

        /**
         * With no args, displayText applies itself to the view. In both cases the view is then
         * hidden when its text is empty and shown otherwise.
         */
        @JvmStatic
        fun setFormattedText(displayText: DisplayText, textView: TextView, vararg args: Any?) {
            if (args.isEmpty()) {
                displayText.applyTo(textView)
            } else {
                val formatArgs = args.copyOf()
                // EmptyDisplayText sets "" and FormatDisplayText is formatted with the args. Any
                // other type calls o31.a() and returns early, without changing the text or
                // visibility.
                val text: String = when {
                    displayText == EmptyDisplayText -> ""
                    displayText is FormatDisplayText ->
                        if (formatArgs.isEmpty()) {
                            displayText.value.toString()
                        } else {
                            String.format(displayText.value.toString(), *formatArgs)
                        }
                    else -> { o31.a(); return }
                }
                textView.text = text
            }
            if (textView.text.isEmpty()) {
                textView.visibility = View.GONE
            } else {
                textView.visibility = View.VISIBLE
            }
        }

        /**
         * Both comparisons are needed: two chars with different uppercase forms can still share a
         * lowercase form. Example: 'a' and 'A' already match at the uppercase step.
         */
        @JvmStatic
        fun charsMatchIgnoreCase(first: Char, second: Char, ignoreCase: Boolean): Boolean {
            // fast path
            if (first == second) return true
            if (!ignoreCase) return false

            // compare the uppercase forms first
            val upper1 = first.uppercaseChar()
            val upper2 = second.uppercaseChar()
            if (upper1 == upper2) return true

            // then compare the lowercase forms of those
            val lower1 = upper1.lowercaseChar()
            val lower2 = upper2.lowercaseChar()
            return lower1 == lower2
        }

        /**
         * Follows a chain of steps from start to end through the map in container.b, adding each
         * chosen step value to the result. It returns an empty list when start equals end and null
         * when it gets stuck or a key is missing.
         */
        @JvmStatic
        fun collectRange(container: k03, start: Int, end: Int): List<Any>? {
            if (start == end) return emptyList()
            // Despite its name, descending is true when moving upward. In that case keys are
            // scanned from largest to smallest, so each step jumps as far as possible.
            val descending = end > start
            val result = ArrayList<Any>()
            var current = start

            while (if (descending) current < end else current > end) {
                @Suppress("UNCHECKED_CAST")
                val steps = container.b as LinkedHashMap<Int, TreeMap<Int, Any>>
                val currentQueue = steps[current] ?: return null
                val keys: Set<Int> = if (descending) currentQueue.descendingKeySet() else currentQueue.keys

                // Find the next queue to traverse
                var found = false
                for (minor in keys) {
                    // Upward, it picks the largest key in (current, end]. Downward, it scans keys
                    // in ascending order and picks the smallest key in [end, current). Example:
                    // start 1, end 4, steps[1]={2:A, 4:B} gives [B] in one step.
                    if ((descending && (current + 1) <= minor && minor <= end) ||
                        (!descending && end <= minor && minor < current)
                    ) {
                        result.add(currentQueue[minor]!!)
                        current = minor
                        found = true
                        break
                    }
                }
                if (!found) return null
            }
            return result
        }

        /**
         * Flattens the tree depth-first in pre-order: each node comes before its children, and
         * every TitledItemGroup is expanded recursively.
         */
        @JvmStatic
        fun flattenNodes(list: ArrayList<TitledItem>): ArrayList<TitledItem> {
            val flatList = ArrayList<TitledItem>()
            for (node in list) {
                flatList.add(node)
                if (node is TitledItemGroup) {
                    flatList.addAll(flattenNodes(node.children))
                }
            }
            return flatList
        }

        /**
         * Returns the index that descriptor.a gives for s. Only when that index is -3 and
         * format.a.i is set does it fall back to a name map built per descriptor and cached. A
         * miss there also yields -3.
         */
        @JvmStatic
        fun getColumnIndex(descriptor: x43, format: sr1, s: String): Int {
            validateEntity(format = format, descriptor = descriptor)
            val index = descriptor.a(s)
            if (index != -3 || !format.a.i) {
                return index
            }
            // The cache maps each descriptor to an inner map keyed by contextKey, which holds the
            // names map produced by np(6, descriptor, format).
            val cacheHolder = format.c
            val namesFactory = np(6, descriptor, format)

            @Suppress("UNCHECKED_CAST")
            val cache = cacheHolder.b as ConcurrentHashMap<Any?, MutableMap<Any?, Any?>>
            val descriptorCache = cache[descriptor]
            var names: Any? = descriptorCache?.get(contextKey)
            // The map is built only on a cache miss. Two threads that miss at once may each build
            // one, and the later write replaces the earlier.
            if (names == null) {
                names = namesFactory.invoke()
                var entry = cache[descriptor]
                if (entry == null) {
                    entry = ConcurrentHashMap<Any?, Any?>(2)
                    cache[descriptor] = entry
                }
                entry[contextKey] = names
            }
            return (names as Map<*, *>)[s] as Int? ?: -3
        }

        /**
         * Returns the scope stored in the owner's AtomicReference, creating it on first use. The
         * creating scope gets a fresh p53.b() job combined with the e field of y22.a.
         */
        @JvmStatic
        fun getOrLaunchScope(owner: rw1): lw1 {
            val uw: uw1 = owner.k()
            @Suppress("UNCHECKED_CAST")
            val scopeRef = uw.a.b as AtomicReference<lw1?>
            // The retry loop handles races: if another thread sets the reference first,
            // compareAndSet fails and the next pass returns that thread's scope.
            while (true) {
                val existing = scopeRef.get()
                if (existing != null) {
                    return existing
                }
                val supervisorJob = p53.b()
                // Need to create a new scope
                val context = go1.v(supervisorJob, (y22.a as tg1).e)
                val newScope = lw1(uw, context)
                // Only the caller whose compareAndSet succeeds runs a55.E on the new scope, so it
                // runs once per stored scope.
                if (scopeRef.compareAndSet(null, newScope)) {
                    a55.E(newScope, (y22.a as tg1).e, null, sc(17, null, newScope), 2)
                    return newScope
                }
            }
        }

        /**
         * Unwraps an er0 to its a field, passes the result to the context's
         * CoroutineExceptionHandler when one is present, and otherwise hands it to jq1.R.
         */
        @JvmStatic
        fun handleCoroutineException(context: CoroutineContext, throwable: Throwable) {
            var exception = throwable
            if (exception is er0) {
                exception = exception.a
            }
            try {
                val handler = context[CoroutineExceptionHandler]
                if (handler != null) {
                    handler.handleException(context, exception)
                    return
                }
            } catch (t: Throwable) {
                // If the handler itself throws, the new error becomes the cause of a
                // RuntimeException with the original as suppressed. A handler that rethrows the
                // same throwable is passed on as is.
                if (exception !== t) {
                    val runtimeException = RuntimeException("Exception while trying to handle coroutine exception", t)
                    runtimeException.addSuppressed(exception)
                    exception = runtimeException
                }
                jq1.R(context, exception)
                return
            }
            jq1.R(context, exception)
        }

        /**
         * Returns true when format.a.b is set, or else when any of the descriptor's annotations is
         * an os1.
         */
        @JvmStatic
        fun hasAnnotationMarker(format: sr1, descriptor: x43): Boolean {
            if (format.a.b) return true
            return descriptor.getAnnotations().any { it is os1 }
        }

        /**
         * Converts an IconCompat into a platform Icon based on the type in compat.a. It then
         * applies the tint list and a tint mode other than IconCompat.k. Load failures of an
         * adaptive URI icon below API 30 return null.
         */
        @JvmStatic
        fun toIcon(compat: IconCompat, context: Context?): Icon? {
            val icon: Icon
            // -1 returns the stored Icon as is, with no tinting. Types 1 and 5 wrap a bitmap, type
            // 3 uses a byte range, type 4 a URI, and type 6 an adaptive icon from a URI.
            when (compat.a) {
                -1 -> return compat.b as Icon
                1 -> icon = Icon.createWithBitmap(compat.b as Bitmap?)
                2 -> {
                    val resPackage = run {
                        when (compat.a) {
                            -1 -> (compat.b as Icon).resPackage
                            2 -> {
                                // The resource package is compat.j when it is non-empty, otherwise
                                // the text before the first ':' in compat.b. For example,
                                // "pkg:drawable/icon" gives "pkg".
                                if ((compat.j != null) && (!TextUtils.isEmpty(compat.j))) {
                                    compat.j
                                } else {
                                    (compat.b as String).split(":")[0]
                                }
                            }
                            else -> {
                                o31.n(compat, "called getResPackage() on ")
                                return null
                            }
                        }
                    }
                    icon = Icon.createWithResource(resPackage, compat.e)
                }
                3 -> icon = Icon.createWithData(compat.b as ByteArray, compat.e, compat.f)
                4 -> icon = Icon.createWithContentUri(compat.b as String)
                5 -> icon = Icon.createWithAdaptiveBitmap(compat.b as Bitmap?)
                6 -> {
                    // From API 30 the platform loads an adaptive bitmap from a URI directly. Older
                    // versions decode the stream themselves and need a Context for content and
                    // file URIs.
                    if (Build.VERSION.SDK_INT >= 30) {
                        icon = Icon.createWithAdaptiveBitmapContentUri(compat.c())
                    } else {
                        if (context == null) {
                            throw IllegalArgumentException("Context is required to resolve the file uri of the icon: ${compat.c()}")
                        }
                        val uri = compat.c()
                        val scheme = uri.scheme
                        var inputStream: InputStream? = null
                        // content and file schemes are opened through the ContentResolver. Other
                        // schemes open compat.b as a plain file path. An open failure leaves
                        // inputStream null.
                        if ("content" == scheme || "file" == scheme) {
                            try {
                                inputStream = context.contentResolver.openInputStream(uri)
                            } catch (_: Exception) {
                                uri.toString()
                            }
                        } else {
                            try {
                                inputStream = FileInputStream(File(compat.b as String))
                            } catch (_: FileNotFoundException) {
                                uri.toString()
                            }
                        }
                        if (inputStream == null) {
                            o31.p(compat.c(), "Cannot load adaptive icon from uri: ")
                            return null
                        }
                        // use closes the stream after BitmapFactory decodes it, including when
                        // decoding throws.
                        icon = Icon.createWithAdaptiveBitmap(inputStream.use { BitmapFactory.decodeStream(it) })
                    }
                }
                else -> {
                    throw IllegalArgumentException("Unknown type")
                }
            }
            compat.g?.let { icon.setTintList(it) }
            // The tint mode is set only when it differs from IconCompat.k. The tint list is set
            // whenever compat.g is non-null.
            if (compat.h != IconCompat.k) {
                icon.setTintMode(compat.h)
            }
            return icon
        }

        /**
         * Reverses by code point instead of by char, so a surrogate pair stays intact. For
         * example, "a😀" becomes "😀a" rather than two swapped surrogate halves.
         */
        @JvmStatic
        fun reverseString(str: String): String {
            val sb = StringBuilder()
            var len = str.length
            while (len > 0) {
                // offsetByCodePoints steps back over a whole code point, moving len back by 2 for
                // a surrogate pair and by 1 otherwise.
                len = str.offsetByCodePoints(len, -1)
                sb.append(Character.toChars(str.codePointAt(len)))
            }
            return sb.toString()
        }
    }

    /**
     * Abstract operations over x0, w0 and o0 values that each subclass must provide. Nothing in
     * this class calls them.
     */
    abstract fun getFrom(ctx: x0): w0?
    abstract fun cas(ctx: x0, cmp: w0?, `val`: w0?): Boolean
    abstract fun casNodeValue(ctx: x0, cmp: o0?, `val`: o0?): Boolean
    abstract fun putIfVisible(ctx: x0, expected: Any?, update: Any?): Boolean
    abstract fun putNext(node: w0?, next: w0?)
    abstract fun putThread(node: w0?, thread: Thread?)
    abstract fun getNodeValue(ctx: x0): o0?

    open fun reset() {}
    /**
     * Each open hook has an empty body, so a subclass overrides only the callbacks it needs and
     * the rest do nothing.
     */
    open fun clear() {}
    open fun release() {}
    open fun onRetry(count: Int) {}
    open fun onLevelChanged(levelId: Int) {}
    open fun onSizeChanged(newSize: Long) {}
    open fun onTimeUpdate(time: Long) {}
    open fun doProgress(progress: Long) {}
    open fun onValueChanged(value: Long) {}
    open fun onIntervalUpdate(index: Int, start: Long, end: Long) {}
    open fun onIndexedTime(index: Int, time: Long) {}
    open fun next(data: f82) {}
    open fun onPlaybackSuspension(suspension: sf3) {}
    open fun loadState(source: sf, state: f82?) {}
}
