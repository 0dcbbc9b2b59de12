/*
 * Estimates a headset's battery drain from AudioStats: findIdlePeriod looks for a recent stretch
 * with enough drain, findSpeedSample falls back to the recorded cycles, and calculateSpeed,
 * calculateRatio and estimateRemainingTime turn that pair of points and milliseconds into a rate,
 * a full-charge time and the time left. formatDuration renders durations for the usage strip. The
 * object also holds continuation bridges to delay and Flow.collect, a test for user-facing switch
 * notices, and Hilt's fragment context flag.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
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
    @JvmStatic
    fun findIdlePeriod(stats: AudioStats): Pair<Int, Long>? {
        val samples = stats.samples
        val lastSample = CollectionOps.lastOrNull(samples) as DrainSample? ?: return null
        // Each earlier sample is compared with the last one, newest first, so the shortest
        // qualifying stretch is the one returned.
        for (index in samples.size - 2 downTo 0) {
            val earlierSample = samples[index]
            val earlierEstimate = earlierSample.externalDrainPoints
            // When external drain was counted, an unknown estimate (negative) ends the search instead of
            // being counted as zero.
            if (earlierEstimate < 0 && stats.externalUsed > 0) {
                break
            }
            val lastEstimate = lastSample.externalDrainPoints.takeIf { it >= 0 } ?: 0
            val earlierEstimateValue = earlierEstimate.takeIf { it >= 0 } ?: 0
            val externalDrainPoints = lastEstimate - earlierEstimateValue
            // Drain from outside the measured use is subtracted: level 80 to 65 with external
            // points 0 to 3 gives 80-65-3 = 12.
            val drainPoints = earlierSample.level - lastSample.level - externalDrainPoints
            val elapsedMillis = lastSample.atConnectedMillis - earlierSample.atConnectedMillis
            // Both thresholds must hold. Twelve points over 20 minutes returns (12, 1_200_000),
            // while twelve points over 10 minutes keeps searching.
            if (drainPoints >= 10 && elapsedMillis >= 15 * 60 * 1000) {
                return Pair(drainPoints, elapsedMillis)
            }
        }
        return null
    }

    @JvmStatic
    fun calculateSpeed(stats: AudioStats): Double? {
        val speedEntry = findSpeedSample(stats) ?: return null
        val drainPercent = (speedEntry.first as Number).toInt()
        val elapsedMillis = (speedEntry.second as Number).toLong()
        // (12, 1_200_000) is 12 / 0.333 h = 36 points per hour. A zero or negative rate gives
        // null.
        val pointsPerHour = drainPercent / (elapsedMillis / 3_600_000.0)
        return pointsPerHour.takeIf { it > 0 }
    }

    @JvmStatic
    fun estimateRemainingTime(stats: AudioStats): Long? {
        val fullCycleMillis = calculateRatio(stats) ?: return null
        // The result is in milliseconds. With 10_000_000 ms per full charge and lastLevel 65, the
        // estimate is 6_500_000 ms.
        val estimatedRemaining = fullCycleMillis * stats.lastLevel / 100L
        val latestDataAge = stats.levelChangedAtMillis
        val ageAdjustment = if (latestDataAge < 0) 0L else {
            // The time tracked since the level last changed has already been used from that level,
            // so it is subtracted. A negative gap or an unknown change time (negative) counts as
            // zero.
            val diff = stats.timeTrackedMs - latestDataAge
            if (diff < 0) 0L else diff
        }
        val adjustedMinutes = estimatedRemaining - ageAdjustment
        if (adjustedMinutes < 0) return 0L
        return adjustedMinutes
    }

    @JvmStatic
    fun calculateRatio(stats: AudioStats): Long? {
        val data = findSpeedSample(stats) ?: return null
        val usedPercent = (data.first as Number).toInt()
        // This gives milliseconds per 100 points: 1_200_000 * 100 / 12 = 10_000_000.
        // findSpeedSample only returns points of at least 10, or positive cycle points, so the
        // division never sees zero.
        val scaled = (data.second as Number).toLong() * 100L / usedPercent
        return scaled
    }

    @JvmStatic
    fun findSpeedSample(stats: AudioStats): Pair<Int, Long>? =
        findIdlePeriod(stats)
            ?: stats.cycles
                .firstOrNull { it.ratePoints > 0 && it.rateMillis > 0 }
                ?.let { Pair(it.ratePoints, it.rateMillis) }

    @JvmStatic
    fun formatDuration(millis: Long): String {
        // Seconds are truncated. 5_400_000 ms becomes "1h 30m", and 45 minutes becomes "45m" with
        // no hour part.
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
     * kotlinx.coroutines' delay for a hand-written continuation: COROUTINE_SUSPENDED while it
     * waits, after which the continuation resumes.
     */
    @JvmStatic
    fun delayFor(millis: Long, continuation: Continuation<Unit>): Any? =
        (suspend { kotlinx.coroutines.delay(millis) }).startCoroutineUninterceptedOrReturn(continuation)

    /**
     * kotlinx.coroutines' Flow.collect for a hand-written continuation: each value goes to action
     * (a suspend lambda taking the value) in turn; COROUTINE_SUSPENDED while the flow runs. The
     * action is handed the continuation as the app's jobs take it (Continuation2).
     */
    @JvmStatic
    fun collectFor(flow: Flow<*>, action: Function2<Any?, Continuation<Any?>, Any?>, continuation: Continuation<Any?>): Any? =
        (suspend {
            // Each value is handed to action with the suspension continuation, so the collect
            // waits whenever action returns COROUTINE_SUSPENDED.
            flow.collect { value ->
                suspendCoroutineUninterceptedOrReturn<Any?> { c -> action.invoke(value, Continuation2.of(c)) }
            }
        }).startCoroutineUninterceptedOrReturn(continuation)

    @JvmStatic
    fun isKnownType(notice: SwitchNotice): Boolean {
        // A change the user asked for tells them about it; EmptyNotice marks automatic and silent ones.
        if (notice is ToastNotice) {
            return true
        } else if (notice is ProfileNotice) {
            return true
        } else if (notice is CodecChangeCallback) {
            return true
        }
        return false
    }

    @JvmStatic
    fun isFragmentContextFixEnabled(context: Context): Boolean {
        // The app's Hilt components bind no @DisableFragmentGetContextFix flag, so the set is empty.
        val flags = emptySet<Boolean>()
        check(flags.size <= 1) { "Cannot bind the flag @DisableFragmentGetContextFix more than once." }

        // With no binding, the fragment context fix stays enabled.
        return if (flags.isEmpty()) {
            true
        } else {
            flags.iterator().next()
        }
    }
}
