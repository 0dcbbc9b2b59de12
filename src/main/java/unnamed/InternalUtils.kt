/*
 * Static helpers grouped in one object, in separate clusters that share no data. The first cluster
 * estimates drain from level samples: findSpeedSample picks a drain window (findIdlePeriod first,
 * then the first usable record), calculateSpeed turns that window into a rate, and calculateRatio
 * turns it into the time for 100 points, which estimateRemainingTime scales by the current level.
 * runWhenUserUnlocked gates work on isUserUnlocked, which keeps the only mutable state here
 * (cachedUserManager and userUnlocked) under the class lock. The query-filter helpers form a
 * normalizer: toDnf recurses through children, uses isDnf to decide when to stop, and relies on
 * andFilters and appendFieldFilter to distribute AND over OR, with flattenFilter merging nested
 * composites that share an operator. The rest are standalone: a diff, keyset parsing,
 * serialization and grouping by output prefix, coroutine suspension helpers and small path, hash
 * and list utilities.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.Process
import android.os.UserManager
import com.google.android.gms.tasks.Task
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

object InternalUtils {
    /**
     * UserManager looked up by isUserUnlocked and kept between calls; it is set back to null once
     * unlock is confirmed, or when a call on it throws NullPointerException, so the next attempt
     * fetches a fresh one.
     */
    @JvmField
    var cachedUserManager: UserManager? = null

    /**
     * Read without the lock as the fast path of isUserUnlocked; this object only ever sets it to
     * true, so after the first positive answer no more UserManager calls are made.
     */
    @Volatile
    @JvmField
    var userUnlocked = false

    /**
     * Walks backward from the second-to-last sample and compares each earlier sample with the last
     * one, returning the first pair (the nearest to the end) that shows at least 10 points of
     * drain over at least 15 minutes. Returns null when there is no last sample or no pair
     * qualifies.
     */
    @JvmStatic
    fun findIdlePeriod(stats: AudioStats): ConfigEntry? {
        val samples = stats.samples
        val lastSample = CollectionOps.lastOrNull(samples) as LevelSample? ?: return null
        // Starting at size - 2 leaves out the last sample itself; with a single sample the loop
        // doesn't run and the result is null.
        for (index in samples.size - 2 downTo 0) {
            val earlierSample = samples[index] as LevelSample
            val earlierEstimate = earlierSample.externalDrainPoints
            // A negative estimate on an earlier sample ends the search when mode is positive; with
            // mode 0 or less the negative value is counted as 0 below.
            if (earlierEstimate < 0 && stats.mode > 0) {
                break
            }
            val lastEstimate = lastSample.externalDrainPoints.takeIf { it >= 0 } ?: 0
            val earlierEstimateValue = earlierEstimate.takeIf { it >= 0 } ?: 0
            val externalDrainPoints = lastEstimate - earlierEstimateValue
            // Level drop minus the external points gained between the two samples. Example:
            // earlier level 80 with estimate 2, last level 65 with estimate 5, gives 80 - 65 - 3 =
            // 12.
            val drainPoints = earlierSample.level - lastSample.level - externalDrainPoints
            val elapsedMillis = lastSample.atConnectedMillis - earlierSample.atConnectedMillis
            // The limits are 10 points and 15*60*1000 = 900,000 ms. Example: 12 points over
            // 1,200,000 ms qualifies and gives ConfigEntry(12, 1200000).
            if (drainPoints >= 10 && elapsedMillis >= 15 * 60 * 1000) {
                return ConfigEntry(drainPoints, elapsedMillis)
            }
        }
        return null
    }

    /**
     * Points per hour from the chosen drain window, or null when there is no window or the rate
     * isn't positive.
     */
    @JvmStatic
    fun calculateSpeed(stats: AudioStats): Double? {
        val speedEntry = findSpeedSample(stats) ?: return null
        val drainPercent = (speedEntry.first as Number).toInt()
        val elapsedMillis = (speedEntry.second as Number).toLong()
        // Example: 12 points over 1,200,000 ms is 12 / (1,200,000 / 3,600,000) = 12 / 0.333 = 36
        // per hour. Both sources of the window require a positive elapsed time, so the divisor
        // isn't zero.
        val pointsPerHour = drainPercent / (elapsedMillis / 3_600_000.0)
        return pointsPerHour.takeIf { it > 0 }
    }

    /**
     * Remaining time in milliseconds: the time for a full 100 points, scaled by the current level,
     * minus the time that has passed since the level last changed, clamped at 0.
     */
    @JvmStatic
    fun estimateRemainingTime(stats: AudioStats): Long? {
        val fullCycleMillis = calculateRatio(stats) ?: return null
        // Example: a ratio of 10,000,000 ms at level 40 gives 4,000,000 ms.
        val estimatedRemaining = fullCycleMillis * stats.currentLevel / 100L
        val latestDataAge = stats.levelChangedAtMillis
        // A negative levelChangedAtMillis, or an update time earlier than it, means no adjustment.
        // Example: changed at 1,000 and updated at 61,000 subtracts 60,000, giving 3,940,000.
        val ageAdjustment = if (latestDataAge < 0) 0L else {
            val diff = stats.updatedAtMillis - latestDataAge
            if (diff < 0) 0L else diff
        }
        val adjustedMinutes = estimatedRemaining - ageAdjustment
        if (adjustedMinutes < 0) return 0L
        return adjustedMinutes
    }

    /**
     * Extrapolates the drain window to 100 points: elapsed × 100 / points, using integer division.
     */
    @JvmStatic
    fun calculateRatio(stats: AudioStats): Long? {
        val data = findSpeedSample(stats) ?: return null
        val usedPercent = (data.first as Number).toInt()
        // Example: 1,200,000 × 100 / 12 = 10,000,000 ms. Both sources of the window require the
        // point count to be at least 1, so the divisor isn't zero.
        val scaled = (data.second as Number).toLong() * 100L / usedPercent
        return scaled
    }

    /**
     * Prefers the recent window from findIdlePeriod; otherwise it takes the first record whose
     * drain points and elapsed time are both positive. Null when neither exists.
     */
    @JvmStatic
    fun findSpeedSample(stats: AudioStats): ConfigEntry? =
        findIdlePeriod(stats)
            ?: stats.records
                .firstOrNull { it.drainPoints > 0 && it.elapsedMillis > 0 }
                ?.let { ConfigEntry(it.drainPoints, it.elapsedMillis) }

    /**
     * Truncates to whole minutes and leaves out the hours part when it is 0. Example: 5,430,000 ms
     * is 90 minutes, giving "1h 30m"; 59,999 ms gives "0m".
     */
    @JvmStatic
    fun formatDuration(millis: Long): String {
        val totalMinutes = millis / (60 * 1000)
        val hours = totalMinutes / 60
        val minutes = totalMinutes % 60
        val text = StringBuilder()
        if (hours > 0) {
            text.append(hours)
            text.append("h ")
        }
        text.append(minutes)
        text.append("m")
        return text.toString()
    }

    /**
     * Drains the whole generated sequence and returns its final element cast to ContactInfo.
     */
    @JvmStatic
    fun lastElement(source: SequenceSource): ContactInfo? {
        val iterator = SequenceUtils.generate(source, StepFunction(11)).iterator()
        if (iterator.hasNext()) {
            var element = iterator.next()
            while (iterator.hasNext()) element = iterator.next()
            return element as ContactInfo
        }
        // Reached only for an empty sequence; null is returned if failEmpty returns normally.
        LogKit.failEmpty("Sequence is empty.")
        return null
    }

    @JvmField
    val zeroValue = 0
    @JvmField
    val emptyArray = arrayOf<Serializer>()

    /**
     * Reads the list stored at the given field offset of target and makes sure it is mutable,
     * writing a mutable copy back into that field when it isn't. Callers get the object that is
     * now stored there.
     */
    @JvmStatic
    fun ensureMutableList(target: Any, offset: Long): ListBuilder {
        var list = BytesHolder.getObject(target, offset) as ListBuilder
        if (!(list as ListImpl).mutable) {
            val current = list as ListImpl
            val count = current.elementCount
            // The capacity grows to 10 for an empty list, otherwise to twice the count. Example: 6
            // elements give a copy with capacity 12.
            list = current.mutableCopyWithCapacity(if (count == 0) 10 else count shl 1)
            BytesHolder.putObject(target, offset, list)
        }
        return list
    }

    /**
     * Runs callable on executor right away if the user is already unlocked. Otherwise it waits for
     * the USER_UNLOCKED broadcast and returns a result that is linked to the task once it starts.
     */
    @JvmStatic
    fun runWhenUserUnlocked(
        context: Context,
        callable: Callable<*>,
        executor: Executor
    ): TaskCompletion<Any?> {
        val callableTask = CallableTask(callable)

        if (isUserUnlocked(context)) {
            val task = ListenableTask()
            task.task = ExecutorRunnable(task, callableTask)
            executor.execute(task)
            return task
        }

        // The shared handled flag decides which of the receiver and the re-check below starts the
        // task, so the callable starts at most once.
        val result = SettableResult()
        val handled = AtomicBoolean()
        val receiver = UnlockReceiver(handled, context, result, callableTask, executor)

        // The unlock state is checked again after registering, because an unlock that happens
        // between the first check and the registration would send no broadcast to this receiver.
        context.registerReceiver(receiver, IntentFilter("android.intent.action.USER_UNLOCKED"))
        // compareAndSet lets this path win only if the receiver hasn't already claimed the unlock.
        if (isUserUnlocked(context) && handled.compareAndSet(false, true)) {
            // The receiver may already be unregistered, and unregisterReceiver then throws
            // IllegalArgumentException, which is ignored.
            try {
                context.unregisterReceiver(receiver)
            } catch (ignored: IllegalArgumentException) {
            }
            val task = ListenableTask()
            task.task = ExecutorRunnable(task, callableTask)
            executor.execute(task)
            result.setFuture(task)
            return result
        }

        // When the result completes, UnlockCleanup runs on the completing thread with the same
        // flag, context and receiver.
        result.addListener(UnlockCleanup(result, handled, context, receiver, 10, false), SameThreadExecutor.INSTANCE)
        return result
    }

    /**
     * Double-checked: a lock-free read of the flag, then a re-check under the class lock. The user
     * counts as unlocked when the UserManager is missing, reports the user unlocked, or reports
     * the user as not running.
     */
    @JvmStatic
    fun isUserUnlocked(context: Context): Boolean {
        if (userUnlocked) return true
        synchronized(InternalUtils::class.java) {
            if (!userUnlocked) {
                var attempt = 1
                var unlocked: Boolean
                while (true) {
                    unlocked = false
                    // At most two attempts are made. If both throw NullPointerException, attempt 3
                    // skips this block and the method returns false without setting the flag.
                    if (attempt <= 2) {
                        var userManagerRef = cachedUserManager
                        if (userManagerRef == null) {
                            userManagerRef = context.getSystemService(UserManager::class.java)
                            cachedUserManager = userManagerRef
                        }
                        // With no UserManager service the user is treated as unlocked and the
                        // result is latched.
                        if (userManagerRef == null) {
                            unlocked = true
                            break
                        }
                        try {
                            if (userManagerRef.isUserUnlocked || !userManagerRef.isUserRunning(Process.myUserHandle())) {
                                unlocked = true
                            }
                        } catch (e: NullPointerException) {
                            // the cached manager went stale; fetch it again
                            cachedUserManager = null
                            // The manager is dropped so that the retry looks it up again through
                            // getSystemService.
                            attempt++
                            continue
                        }
                    }
                    // The cached manager isn't needed once unlock is latched, so it is released.
                    if (unlocked) {
                        cachedUserManager = null
                    }
                    break
                }
                if (unlocked) {
                    userUnlocked = true
                }
                return unlocked
            }
        }
        // Reached when another thread set the flag while this one waited for the lock.
        return true
    }

    /**
     * Removes base's text from the front of path's text, turns backslashes into '/', and resolves
     * what is left against ResourceRoot.root. Example: base "lib/" and path "lib/x\y.class" give
     * "x/y.class".
     */
    @JvmStatic
    fun relativePath(path: PathRef, base: PathRef): PathRef {
        val prefix = base.bytes.utf8()
        val root = ResourceRoot.root
        val relative = StringOps.removePrefix(path.bytes.utf8(), prefix).replace('\\', '/')
        return root.resolve(relative)
    }

    // Rounds a positive duration up to whole milliseconds.
    @JvmStatic
    fun roundUpToMillis(duration: Long): Long {
        // Only 1 or 0 is possible here, so the noMatch call at the end isn't reached. Zero and
        // negative durations give 0.
        val positive = if (duration > 0L) 1 else 0
        if (positive == 1) {
            // Adding 999,999 ns pushes any partial millisecond past the next boundary, so dropping
            // the sub-millisecond part rounds up. Example: 1,000,001 ns becomes 2,000,000 ns,
            // which is 2 ms.
            val rounded = DurationMath.plus(duration, DurationFactory.of(999999L, TimeUnitKind.NANOSECONDS))
            // When the sum's low bit is set and it isn't infinite, the value shifted right by one
            // is returned directly; every other sum goes through the millisecond conversion.
            if ((rounded.toInt() and 1) == 1 && !DurationMath.isInfinite(rounded)) {
                return rounded shr 1
            }
            return DurationMath.toLong(rounded, TimeUnitKind.MILLISECONDS)
        }
        if (positive == 0) {
            return 0L
        }
        WhenBranches.noMatch()
        return 0L
    }

    /**
     * Takes the last path segment, after the last '/' or else the last '\', and reports whether it
     * does not end in ".class", ignoring case. Example: "a/B.CLASS" gives false.
     */
    @JvmStatic
    fun isNotClassFile(path: PathRef): Boolean {
        var bytes = path.bytes
        var index = ByteSeq.lastIndexOf(bytes, PathSeparators.slash)
        if (index == -1) {
            index = ByteSeq.lastIndexOf(path.bytes, PathSeparators.backslash)
        }
        if (index != -1) {
            // Checked only when there is no separator: a two-byte path with a drive letter, such
            // as a bare drive, has an empty name and so counts as not a class file.
            bytes = ByteSeq.substring(bytes, index + 1, 0, 2)
        } else if (path.driveLetter() != null && bytes.size() == 2) {
            bytes = ByteSeq.empty
        }
        return !StringUtils2.endsWith(bytes.utf8(), ".class", true)
    }

    /**
     * Mixes the descriptor name, the content hash of the type parameters, and two list-style
     * hashes (factor 31, seed 1, null counted as 0) over the element names and over the element
     * kinds.
     */
    @JvmStatic
    fun hashCodeOf(descriptor: ConverterContext, typeParams: Array<ConverterContext>): Int {
        val result = descriptor.name().hashCode() * 31 + typeParams.contentHashCode()
        var remaining = descriptor.elementCount()
        var namesHash = 1
        while (remaining > 0) {
            var next = namesHash * 31
            // The post-decrement walks indices upward. Example: with 3 elements, remaining goes 3,
            // 2, 1, so the indices are 0, 1, 2.
            val element = descriptor.elementAt(descriptor.elementCount() - remaining--)
            next += element.name()?.hashCode() ?: 0
            namesHash = next
        }
        var remainingKinds = descriptor.elementCount()
        var kindsHash = 1
        while (remainingKinds > 0) {
            kindsHash = kindsHash * 31 + (descriptor.elementAt(descriptor.elementCount() - remainingKinds--).kind()?.hashCode() ?: 0)
        }
        return (result * 31 + namesHash) * 31 + kindsHash
    }

    /**
     * Builds text of the form "name(…, …)", with one piece per element index from 0 to
     * elementCount - 1, each produced by the Callback.
     */
    @JvmStatic
    fun formatTypeName(descriptor: ConverterContext): String {
        return CollectionOps.joinToString(BaseQuery.intRangeUntil(0, descriptor.elementCount()), ", ", "${descriptor.name()}(", ")", Callback(descriptor, 26), 24)
    }

    /**
     * Used as the comparator that sorts the diagonals at the end of computeDiff.
     */
    @JvmField
    val defaultInstance = ValueCache(7)

    // Myers diff: splits ranges at their middle snake, searching from both ends.
    @JvmStatic
    fun computeDiff(callback: ResultUtils): DiffCalculator {
        // An explicit stack of Rect2 ranges takes the place of recursion. Each range with a snake
        // is split into the part before it and the part after it, and each range without one is
        // returned to pool for reuse.
        val oldSize = callback.oldListSize()
        val newSize = callback.newListSize()
        val diagonals = ArrayList<Any>()
        val stack = ArrayList<Rect2>()
        val initial = Rect2().apply {
            this.oldStart = 0
            this.oldEnd = oldSize
            this.newStart = 0
            this.newEnd = newSize
        }
        stack.add(initial)
        // Sized so that the diagonal k maps to index k + mid. Example: sizes 3 and 4 give max =
        // 8/2*2+1 = 9 and mid = 4, which covers k from -4 to 4, including the k + 1 reads.
        val max = (oldSize + newSize + 1) / 2 * 2 + 1
        val forward = IntArray(max)
        val mid = max / 2
        val backward = IntArray(max)
        val pool = ArrayList<Rect2>()
        while (stack.isNotEmpty()) {
            val range = stack.removeAt(stack.size - 1)

            val snake = run l1@{
                // A range with an empty side has no snake; it falls through to null and is pooled.
                if (range.oldSize() >= 1 && range.newSize() >= 1) {
                    // The forward and backward searches must meet within half of the total edit
                    // length, rounded up.
                    val dMax = (range.newSize() + range.oldSize() + 1) / 2
                    // Seeds both arrays so that at d = 0 the forward pass starts at oldStart and
                    // the backward pass at oldEnd.
                    forward[1 + mid] = range.oldStart
                    backward[1 + mid] = range.oldEnd
                    for (d in 0 until dMax) {
                        // The two passes can only meet after the forward step when the size
                        // difference is odd, and after the backward step when it is even.
                        val checkForward = Math.abs(range.oldSize() - range.newSize()) % 2 == 1
                        val delta = range.oldSize() - range.newSize()
                        val low = -d
                        var k = low
                        while (k <= d) {
                            val prevX: Int
                            var x: Int
                            // Picks the predecessor diagonal: at k = -d the path can only come
                            // from k + 1 (a move down, x unchanged), at k = d only from k - 1 (x +
                            // 1); in between it takes the one that reached further.
                            if (k != low && (k == d || forward[k + 1 + mid] <= forward[k - 1 + mid])) {
                                prevX = forward[k - 1 + mid]
                                x = prevX + 1
                            } else {
                                prevX = forward[k + 1 + mid]
                                x = prevX
                            }
                            // Recovers y from the diagonal, where k = (x - oldStart) - (y -
                            // newStart).
                            var y = x - range.oldStart + range.newStart - k
                            // The snake start is the point before the non-diagonal step; a move
                            // down keeps x, so the earlier y is one less.
                            val prevY = if (d != 0 && x == prevX) y - 1 else y
                            // Follows equal items diagonally for as far as they match.
                            while (x < range.oldEnd && y < range.newEnd && callback.areItemsSame(x, y)) {
                                x++
                                y++
                            }
                            forward[k + mid] = x
                            if (checkForward) {
                                // A forward diagonal k lines up with the backward diagonal delta -
                                // k. The backward pass has only finished d - 1 rounds, hence the
                                // bound, and an overlap means its x is at or before the forward x.
                                val backwardK = delta - k
                                if (backwardK >= low + 1 && backwardK <= d - 1 && backward[backwardK + mid] <= x) {
                                    val endX = x
                                    val endY = y
                                    return@l1 Snake().apply {
                                        this.startX = prevX
                                        this.startY = prevY
                                        this.endX = endX
                                        this.endY = endY
                                        this.reverse = false
                                    }
                                }
                            }
                            k += 2
                        }
                        val checkBackward = (range.oldSize() - range.newSize()) % 2 == 0
                        val backDelta = range.oldSize() - range.newSize()
                        var backK = low
                        while (backK <= d) {
                            val prevX: Int
                            var x: Int
                            // Mirror of the forward step, moving toward the range start; larger x
                            // values are worse here, so the comparison is reversed.
                            if (backK != low && (backK == d || backward[backK + 1 + mid] >= backward[backK - 1 + mid])) {
                                prevX = backward[backK - 1 + mid]
                                x = prevX - 1
                            } else {
                                prevX = backward[backK + 1 + mid]
                                x = prevX
                            }
                            // Backward diagonals are measured from the end: backK = (oldEnd - x) -
                            // (newEnd - y).
                            var y = range.newEnd - (range.oldEnd - x - backK)
                            val prevY = if (d != 0 && x == prevX) y + 1 else y
                            while (x > range.oldStart && y > range.newStart && callback.areItemsSame(x - 1, y - 1)) {
                                x--
                                y--
                            }
                            backward[backK + mid] = x
                            if (checkBackward) {
                                val forwardK = backDelta - backK
                                // The passes overlap once the forward pass on the matching
                                // diagonal has reached at least this x.
                                if (forwardK >= low && forwardK <= d && forward[forwardK + mid] >= x) {
                                    val beginX = x
                                    val beginY = y
                                    return@l1 Snake().apply {
                                        this.startX = beginX
                                        this.startY = beginY
                                        this.endX = prevX
                                        this.endY = prevY
                                        this.reverse = true
                                    }
                                }
                            }
                            backK += 2
                        }
                    }
                }
                null
            }

            if (snake != null) {
                if (snake.diagonalSize() > 0) {
                    diagonals.add(
                        when {
                            // If the snake includes one non-diagonal step, the diagonal part
                            // starts at the snake start for a reverse snake; for a forward snake
                            // it starts one step in. Example: a forward snake from (2,3) to (5,7)
                            // has a y span larger than its x span, so its diagonal starts at
                            // (2,4).
                            snake.endY - snake.startY != snake.endX - snake.startX -> if (snake.reverse) DiagonalSnake(snake.startX, snake.startY, snake.diagonalSize()) else if (snake.endY - snake.startY > snake.endX - snake.startX) DiagonalSnake(snake.startX, snake.startY + 1, snake.diagonalSize()) else DiagonalSnake(snake.startX + 1, snake.startY, snake.diagonalSize())
                            else -> DiagonalSnake(snake.startX, snake.startY, snake.endX - snake.startX)
                        }
                    )
                }

                // Reuses a pooled Rect2 when one is available instead of allocating.
                val left = if (pool.isEmpty()) Rect2() else pool.removeAt(pool.size - 1)
                left.oldStart = range.oldStart
                left.newStart = range.newStart
                left.oldEnd = snake.startX
                left.newEnd = snake.startY
                stack.add(left)
                range.oldEnd = range.oldEnd
                range.newEnd = range.newEnd
                // The current range object is reused for the part after the snake. Pushing left
                // first means right is popped first, which doesn't matter because the diagonals
                // are sorted at the end.
                range.oldStart = snake.endX
                range.newStart = snake.endY
                stack.add(range)
            } else {
                pool.add(range)
            }
        }

        // The ranges finish in stack order rather than by position, so the diagonals are put in
        // order here.
        diagonals.sortWith(defaultInstance)
        return DiffCalculator(callback, diagonals, forward, backward)
    }

    @JvmField
    val defaultRegistry = Registry(7)

    /**
     * Parses bytes into a record and turns it into parameters through the global store. A type URL
     * with no registered parser is kept as a WrappedKeyset holding the raw serialization, which
     * serializeKeyset writes back unchanged.
     */
    @JvmStatic
    fun parseKeyset(bytes: ByteArray): AbstractParameters {
        val record: ProtoRecord
        try {
            // Parse errors are rethrown as GeneralSecurityException, so callers handle a single
            // exception type.
            record = ProtoRecord.parseFrom(bytes, ProtoExtensions.empty)
        } catch (e: IOException) {
            throw GeneralSecurityException("Failed to parse proto", e)
        }

        val store = ProtoStore.global
        val info = KeysetInfo.create(record.typeUrl(), OutputPrefixes.fromProto(record.outputPrefixType()), record.value())
        if (!(store.registry.get() as RegistryMap).parsers.containsKey(info.typeUrl as String)) {
            return WrappedKeyset(info)
        }
        return store.parse(info)
    }

    /**
     * Groups the primitives of the enabled keys by output prefix, keeping keyset order within each
     * prefix. It returns null after LogKit.fail when there is no valid primary or a prefix has an
     * unsupported length.
     */
    @JvmStatic
    @Throws(GeneralSecurityException::class)
    fun buildPrimitiveSet(keyset: KeysetHandleView, registry: PrimitiveRegistry): PrimitiveGroup? {
        if (!KeyChecks.hasValidPrimary(keyset)) {
            LogKit.fail("keyset doesn't contain a valid primary key")
            return null
        }

        val map = HashMap<PrefixKey, MutableList<Any?>>()

        for (i in 0 until (keyset.entries as List<*>).size) {
            val entry = keyset.entryAt(i)
            // Keys that aren't enabled are skipped entirely.
            if (entry.status == KeyStatus.enabled) {
                val primitive = registry.getPrimitive(entry) as KeyPrimitive
                val key = entry.key
                val prefix: PrefixKey

                // Private keys take their prefix from their public key; a key that is neither
                // private nor prefixed throws.
                if (key is PrivateKeyBase) {
                    prefix = (key.publicKey() as PublicKeyBase).outputPrefix()
                } else if (key is PrefixedKey) {
                    prefix = key.outputPrefix()
                } else {
                    throw GeneralSecurityException(
                        Strings.concat(
                            "Cannot get output prefix for key of class ",
                            key.javaClass.name,
                            " with parameters ",
                            key.parameters().toString()
                        )
                    )
                }

                val primitiveEntry = PrimitiveEntry(primitive, entry.id)
                val prefixBytes = prefix.bytes
                val prefixSize = prefixBytes.size

                // Only 0-byte and 5-byte prefixes are accepted. Keys that share a prefix all go
                // into the same list.
                if (prefixSize == 0 || prefixSize == 5) {
                    val list = if (map.containsKey(prefix)) map[prefix]!! else ArrayList<Any?>().also { map[prefix] = it }
                    list.add(primitiveEntry)
                } else {
                    LogKit.fail("PrefixMap only supports 0 and 5 byte prefixes")
                    return null
                }
            }
        }

        // Runs after the grouping loop, so the primary is checked only once every enabled key has
        // been placed.
        keyset.checkPrimary()
        return PrimitiveGroup(PrefixLookup(map))
    }

    @JvmStatic
    @Throws(GeneralSecurityException::class)
    fun serializeKeyset(parameters: AbstractParameters): ByteArray {
        // A WrappedKeyset reuses the serialization it kept during parsing; anything else is
        // serialized through the global store.
        val info = if (parameters is WrappedKeyset) parameters.serialization else ProtoStore.global.serialize(parameters)
        val builder = ProtoRecord.newBuilder()
        builder.setTypeUrl(info.typeUrl as String)
        builder.setValue(info.value as ProtoBytes)
        builder.setOutputPrefixType(OutputPrefixes.toProto(info.outputPrefix as PrefixType))
        return (builder.build() as ProtoRecord).toByteArray()
    }

    @JvmField
    val clientTelemetry = MetricName("CLIENT_TELEMETRY", 1L)
    @JvmField
    val clientNotificationTelemetry = MetricName("CLIENT_NOTIFICATION_TELEMETRY", 1L)
    @JvmField
    val telemetryMetrics = arrayOf(clientTelemetry, clientNotificationTelemetry)

    /**
     * Suspends for millis milliseconds. A zero or negative delay returns Unit at once without
     * suspending.
     */
    @JvmStatic
    fun delay(millis: Long, continuation: Continuation2<Unit>): Any {
        if (millis > 0L) {
            val cancellable = SuspendableContinuation(1, ContinuationUtils.intercepted(continuation))
            cancellable.initCancellability()

            // For Long.MAX_VALUE nothing here schedules a resume.
            if (millis < Long.MAX_VALUE) {
                asDispatcher(cancellable.context).scheduleResumeAfterDelay(millis, cancellable)
            }

            // COROUTINE_SUSPENDED is passed up so the caller suspends; any other result means the
            // continuation has already finished, and Unit is returned.
            val result = cancellable.getResult()

            if (result === CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result
            }
        }
        return UnitValue.instance
    }

    /**
     * True only for the three notice subclasses checked below; any other notice gives false.
     */
    @JvmStatic
    fun isKnownType(notice: SwitchNotice): Boolean {
        if (notice is PendingSwitchNotice) {
            return true
        } else if (notice is ActiveSwitchNotice) {
            return true
        } else if (notice is FinishedSwitchNotice) {
            return true
        }
        return false
    }

    /**
     * Computes fieldFilter AND composite. A conjunction simply gains the field filter; a
     * disjunction is distributed, giving OR(a AND b, a AND c) for a AND (b OR c).
     */
    @JvmStatic
    fun appendFieldFilter(fieldFilter: FieldQueryFilter, composite: CompositeQueryFilter): CompositeQueryFilter {
        val filters = composite.filters
        // A new list is built, so the filters of the input composite aren't changed.
        if (composite.isConjunction()) {
            val list = Collections.singletonList(fieldFilter)

            val combined = ArrayList(filters)

            combined.addAll(list)
            return CompositeQueryFilter(composite.operator, combined)
        } else {
            // Each child is combined with andFilters, so nested composites are distributed and
            // flattened recursively.
            val list = ArrayList<QueryFilter>()
            for (child in Collections.unmodifiableList(filters)) {
                val combined = andFilters(fieldFilter, child as QueryFilter)
                list.add(combined)
            }
            return CompositeQueryFilter(2, list)
        }
    }

    /**
     * Returns true when no flag is bound, otherwise the value of the single bound flag. Binding
     * the flag more than once fails the check.
     */
    @JvmStatic
    fun isFragmentContextFixEnabled(context: Context): Boolean {
        (ServiceModule3.entryPoint(context, ServiceLocator::class.java) as ModuleComponent).javaClass
        val flagState = FlagHolder.state
        val flags = FlagSet.instance
        FlagChecks.check(flags.count <= 1, "Cannot bind the flag @DisableFragmentGetContextFix more than once.")

        return if (flags.isEmpty()) {
            true
        } else {
            flags.valueIterator().next() as Boolean
        }
    }

    /**
     * Every filter operation here goes through this check, which rejects any filter that is
     * neither a field filter nor a composite filter.
     */
    @JvmStatic
    fun validateFilter(filter: QueryFilter) {
        Checks.hardAssert(filter is FieldQueryFilter || filter is CompositeQueryFilter, "Only field filters and composite filters are accepted.")
    }

    /**
     * Computes first AND second for any mix of field and composite filters. The result goes
     * through flattenFilter, so same-operator nesting is merged.
     */
    @JvmStatic
    fun andFilters(first: QueryFilter, second: QueryFilter): QueryFilter {
        var left: CompositeQueryFilter
        val result: CompositeQueryFilter
        val right: CompositeQueryFilter
        validateFilter(first)
        validateFilter(second)
        val firstIsField = first is FieldQueryFilter
        // Two field filters become a conjunction (operator 1) of both.
        if (firstIsField && second is FieldQueryFilter) {
            result = CompositeQueryFilter(1, Arrays.asList(first, second))
        } else if (firstIsField && second is CompositeQueryFilter) {
            result = appendFieldFilter(first as FieldQueryFilter, second)
        } else {
            val firstIsComposite = first is CompositeQueryFilter
            if (firstIsComposite && second is FieldQueryFilter) {
                result = appendFieldFilter(second, first as CompositeQueryFilter)
            } else {
                left = first as CompositeQueryFilter
                right = second as CompositeQueryFilter
                val filters = left.filters
                val operator = left.operator
                // An empty composite on either side fails the assertion.
                Checks.hardAssert(!(filters.isEmpty() || Collections.unmodifiableList(right.filters).isEmpty()), "Found an empty composite filter")
                // Two conjunctions are joined by concatenating their children under the left
                // operator.
                if (left.isConjunction() && right.isConjunction()) {
                    val list = Collections.unmodifiableList(right.filters)
                    val combined = ArrayList(left.filters)
                    combined.addAll(list)
                    result = CompositeQueryFilter(operator, combined)
                } else {
                    // Otherwise the disjunction (the left one if it is an OR) is spread: each of
                    // its children is ANDed with the other filter. Example: (a OR b) AND (c AND d)
                    // becomes (a AND c AND d) OR (b AND c AND d).
                    val outer = if (operator == 2) left else right
                    if (operator == 2) {
                        left = right
                    }
                    val list = ArrayList<QueryFilter>()

                    for (child in Collections.unmodifiableList(outer.filters)) {
                        val combined = andFilters(child as QueryFilter, left)
                        list.add(combined)
                    }
                    result = CompositeQueryFilter(2, list)
                }
            }
        }

        return flattenFilter(result)
    }

    /**
     * Removes redundant nesting: a one-child composite is replaced by its child, and children
     * whose operator matches the parent's are spliced into the parent. Example: AND(a, AND(b, c),
     * OR(d, e)) becomes AND(a, b, c, OR(d, e)).
     */
    @JvmStatic
    fun flattenFilter(filter: QueryFilter): QueryFilter {
        validateFilter(filter)
        if (filter is FieldQueryFilter) {
            return filter
        }

        val composite = filter as CompositeQueryFilter
        val filters = composite.filters
        val operator = composite.operator
        val list = Collections.unmodifiableList(filters)

        if (list.size == 1) {
            return flattenFilter(list.get(0) as QueryFilter)
        }

        var result = composite
        val children = composite.filters

        // The loop only looks for a composite child; the first one found triggers a single pass
        // over all the children, followed by the break. Without any composite child the filter is
        // returned as it is.
        for (child in children) {
            if (child !is CompositeQueryFilter) {
                continue
            }

            val flattened = ArrayList<QueryFilter>()
            for (item in list) {
                val flat = flattenFilter(item as QueryFilter)
                flattened.add(flat)
            }

            val merged = ArrayList<QueryFilter>()
            for (item in flattened) {
                if (item is FieldQueryFilter) {
                    merged.add(item)
                } else {
                    if (item !is CompositeQueryFilter) continue
                    // A flattened child with a different operator stays nested; one with the same
                    // operator has its children merged in.
                    if (!Operators.same(item.operator, operator)) {
                        merged.add(item)
                    } else {
                        merged.addAll(Collections.unmodifiableList(item.filters))
                    }
                }
            }

            // When the merge leaves a single filter, that filter is returned in place of a
            // one-child composite.
            result = when {
                merged.size == 1 -> return merged.get(0)
                else -> CompositeQueryFilter(operator, merged)
            }

            break
        }

        return result
    }

    /**
     * Uses the context's interceptor when it is a DispatcherHolder, otherwise
     * NoopDispatcher.instance. Example: a context with no interceptor gets the noop dispatcher.
     */
    @JvmStatic
    fun asDispatcher(context: CoroutineContextHolder): DispatcherHolder {
        val element = context.get(InterceptorKey.key)
        val dispatcher = (element as? DispatcherHolder)

        return (if (dispatcher != null) dispatcher else NoopDispatcher.instance)
    }

    /**
     * Returns the last element. An empty list calls noSuchElement and then gives null if that call
     * returns.
     */
    @JvmStatic
    fun getLast(list: ArrayList<Any?>): Any? {
        val hasElements = list.isNotEmpty()

        val element: Any? = null

        if (hasElements) {
            return list.get((list.size - 1))
        }

        Logger2.noSuchElement()

        return element
    }

    /**
     * Example: OR(a, AND(b, c)) is in DNF; AND(a, OR(b, c)) and OR(a, OR(b, c)) are not.
     */
    @JvmStatic
    fun isDnf(filter: QueryFilter): Boolean {
        if (filter is FieldQueryFilter) {
            return true
        }

        val isComposite = filter is CompositeQueryFilter

        // a conjunction of field filters only
        if (isComposite) {
            val composite = filter as CompositeQueryFilter
            if (composite.filters.none { it is CompositeQueryFilter } && composite.isConjunction()) {
                return true
            }
        }

        // a disjunction of field filters and such conjunctions
        if (isComposite) {
            val composite = filter as CompositeQueryFilter
            if (composite.operator == 2) {
                for (child in Collections.unmodifiableList(composite.filters)) {
                    if (child !is FieldQueryFilter) {
                        if (child is CompositeQueryFilter && child.filters.none { it is CompositeQueryFilter } && child.isConjunction()) {
                            continue
                        }
                        return false
                    }
                }
                return true
            }
        }

        return false
    }

    /**
     * Rewrites a filter into a disjunction of conjunctions. It converts and flattens the children
     * first; if the result still isn't in DNF it must be a conjunction, whose children are then
     * ANDed together one by one.
     */
    @JvmStatic
    fun toDnf(filter: QueryFilter): QueryFilter {
        var numberOfFilters: Int
        val isConjunction: Boolean
        validateFilter(filter)

        if (filter is FieldQueryFilter) {
            return filter
        }

        val compositeFilter = filter as CompositeQueryFilter

        numberOfFilters = Collections.unmodifiableList(compositeFilter.filters).size

        // A one-child composite converts to whatever its single child converts to.
        if (numberOfFilters == 1) {
            val filters = filter.filterList()
            return toDnf(filters.get(0) as QueryFilter)
        }

        val arrayList = ArrayList<QueryFilter>()
        for (child in Collections.unmodifiableList(compositeFilter.filters)) {
            val converted = toDnf(child as QueryFilter)
            arrayList.add(converted)
        }

        // Converting the children can produce nesting with the same operator, which is merged
        // before the check.
        val normalized = flattenFilter(CompositeQueryFilter(compositeFilter.operator, arrayList))

        if (isDnf(normalized)) {
            return normalized
        }

        Checks.hardAssert(normalized is CompositeQueryFilter, "field filters are already in DNF form.")

        val composite = normalized as CompositeQueryFilter
        isConjunction = composite.isConjunction()
        val filters = composite.filters

        Checks.hardAssert(isConjunction, "Disjunction of filters all of which are already in DNF form is itself in DNF form.")
        numberOfFilters = Collections.unmodifiableList(filters).size
        Checks.hardAssert(numberOfFilters > 1, "Single-filter composite filters are already in DNF form.")

        // Folds from the left with andFilters, which distributes each OR. Example: AND(OR(a,b),
        // OR(c,d)) becomes OR(AND(a,c), AND(a,d), AND(b,c), AND(b,d)).
        var dnfFilter = Collections.unmodifiableList(filters)[0] as QueryFilter
        for (i in 1 until Collections.unmodifiableList(filters).size) {
            val next = Collections.unmodifiableList(filters).get(i) as QueryFilter
            val combined = andFilters(dnfFilter, next)
            dnfFilter = combined
        }

        return dnfFilter
    }

    /**
     * Replaces each KeyInFilter with an OR of EQUAL filters, one per listed value, and rebuilds
     * composites recursively with their original operators. Example: key in [x, y] becomes OR(key
     * == x, key == y).
     */
    @JvmStatic
    fun expandKeyFilters(filter: QueryFilter): QueryFilter {
        validateFilter(filter)
        val list = ArrayList<QueryFilter>()

        if (filter is FieldQueryFilter) {
            // Field filters other than KeyInFilter are returned unchanged.
            if (filter !is KeyInFilter) return filter
            val fieldFilter: FieldQueryFilter = filter
            for (value in fieldFilter.value.arrayValue().values()) {
                val equality = FieldQueryFilter.create(fieldFilter.field, FilterOperator.EQUAL, value)
                list.add(equality)
            }

            return CompositeQueryFilter(2, list)
        }

        val composite = filter as CompositeQueryFilter

        for (child in Collections.unmodifiableList(composite.filters)) {
            val expanded = expandKeyFilters(child as QueryFilter)
            list.add(expanded)
        }

        return CompositeQueryFilter(composite.operator, list)
    }

    /**
     * Hand-written suspend state machine. On entry (label 0) it suspends once; a resume (label 1)
     * rethrows a failed result, and any other label reports an illegal state.
     */
    @JvmStatic
    fun resumeOnce(continuation: Continuation3<Unit>) {
        val frame: ContinuationImpl2
        // A frame of this type with the sign bit set in label is reused after the bit is cleared;
        // any other continuation gets a new frame wrapping it.
        if (continuation is ContinuationImpl2 && (continuation.label and Int.MIN_VALUE) != 0) {
            frame = continuation
            frame.label = continuation.label - Int.MIN_VALUE
        } else {
            frame = ContinuationImpl2(continuation)
        }

        val result = frame.result
        val label = frame.label

        // The failure check runs before label is set to 1, so a failed result never reaches the
        // suspension.
        if (label != 0) {
            if (label != 1) {
                Logger2.illegalState("call to 'resume' before 'invoke' with coroutine")
                return
            }
            ResultUtils.throwOnFailure(result)
        } else {
            ResultUtils.throwOnFailure(result)
            frame.label = 1
            val cancellable = SuspendableContinuation(1, ContinuationUtils.intercepted(frame))
            cancellable.initCancellability()
            if (cancellable.getResult() === CoroutineSingletons.COROUTINE_SUSPENDED) {
                return
            }
        }
        // Reached when the suspension completes at once or after a resume that didn't fail; this
        // function never returns normally on those paths.
        throw NothingValueException(4)
    }

    /**
     * Returns the generated component of the application. An application that isn't a HiltApp goes
     * to failWithClass, and null is returned if that call returns.
     */
    @JvmStatic
    fun getHiltComponent(context: Context): Any? {
        val applicationContext = context.getApplicationContext()
        val application: Application = ContextResolver.findApplication(applicationContext)

        var component: Any?
        if (application is HiltApp) {
            component = application.generatedComponent()
        } else {
            val javaClass = application.javaClass
            ServiceModule.failWithClass(javaClass, "Hilt BroadcastReceiver must be attached to an @HiltAndroidApp Application. Found: ")

            component = null
        }

        return component
    }

    /**
     * Awaits a Play services Task from a coroutine, returning its result directly when the task is
     * already complete.
     */
    @JvmStatic
    fun awaitTask(task: Task<Any?>, continuation: Continuation3<Any?>): Any? {
        // The exception is checked before cancellation, so a task that failed is rethrown and not
        // reported as cancelled.
        if (task.isComplete) {
            val exception = task.exception
            if (exception != null) {
                throw exception
            } else if (task.isCanceled) {
                throw CancellationException("Task $task was cancelled normally.")
            } else {
                return task.result
            }
        } else {
            // Suspends until the task completes; the listener runs on InlineExecutor and resumes
            // the continuation through Callback2.
            val cancellable = SuspendableContinuation(1, ContinuationUtils.intercepted(continuation))
            cancellable.initCancellability()
            task.addOnCompleteListener(InlineExecutor.instance, Callback2(cancellable, 28))

            // Gives COROUTINE_SUSPENDED, or the value if the continuation was already resumed.
            return cancellable.getResult()
        }
    }

    /**
     * Yields: it checks that the context is still active, then re-dispatches the continuation and
     * returns COROUTINE_SUSPENDED.
     */
    @JvmStatic
    fun suspendAndYield(continuation: Continuation3<Unit>): Any {
        val context = continuation.context
        // Runs before any dispatch, so an inactive context stops here instead of being re-queued.
        ResultUtils.ensureActive(context)

        val intercepted = ContinuationUtils.intercepted(continuation)
        val handler = intercepted as? CacheHandler<Unit>
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val unit = UnitValue.instance

        val outcome: Any
        // A continuation that isn't a CacheHandler can't be re-dispatched, so Unit is returned
        // without suspending.
        if (handler == null) {
            outcome = unit
        } else {
            val dispatcher = handler.dispatcher

            // When the dispatcher wouldn't normally dispatch, the context gains a YieldMarker so
            // that the dispatch call still receives the continuation.
            if (ResultUtils.needsDispatch(dispatcher, context)) {
                handler.pendingState = unit
                handler.resumeMode = 1
                dispatcher.dispatch(context, handler)
            } else {
                val yieldContext = context.plus(YieldMarker(YieldMarker.key))
                handler.pendingState = unit
                handler.resumeMode = 1
                dispatcher.dispatch(yieldContext, handler)
            }
            outcome = suspended
        }
        if (outcome === suspended) {
            return outcome
        }
        return unit
    }

    /**
     * Always returns a read-only list: the shared empty list, a singleton, or an unmodifiable list
     * over the elements.
     */
    @JvmStatic
    fun listOf(vararg elements: Any?): List<Any?> {
        val length = elements.size

        if (length != 0) {
            if (length != 1)
                return Collections.unmodifiableList(Arrays.asList(*elements))
            else
                return Collections.singletonList(elements[0])
        } else {
            return Collections.EMPTY_LIST
        }
    }

    /**
     * Returns the SHA-1 digest of the package's signature. The result is null when there are no
     * signatures, more than one, or no SHA-1 digest can be obtained.
     */
    @JvmStatic
    fun getSignatureSha1(context: Context, packageName: String): ByteArray? {
        val info: PackageInfo = ServiceModule2.of(context).getPackageInfo(64, packageName)
        var messageDigest: MessageDigest? = null

        val signatures = info.signatures

        // Only a package with exactly one signature gets a digest.
        if (signatures != null && signatures.size == 1) {
            // Asks for the digest twice at most, stopping at the first success.
            for (attempt in 0..1) {
                try {
                    messageDigest = MessageDigest.getInstance("SHA1")

                    if (messageDigest != null) break
                } catch (ignored: NoSuchAlgorithmException) {
                }
            }

            if (messageDigest == null) return null
            val digest = messageDigest.digest(signatures[0].toByteArray())
            return digest
        } else return null
    }
}
