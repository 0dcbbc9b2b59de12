package unnamed

import android.os.IBinder
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecUtils
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.BufferedReader

/**
 * Reads the Bluetooth manager and AudioFlinger service dumps through ServiceManager
 * and parses sample rates out of the AudioFlinger output.
 */
object BluetoothDumpReader {

    // Last Bluetooth manager dump and the elapsed realtime it was read at; reused for 1.5 s.
    @Volatile @JvmField var cachedDump: String? = null
    /**
     * Elapsed realtime in ms, so wall-clock changes do not affect the 1.5 s reuse window.
     */
    @Volatile @JvmField var cachedDumpTime: Long = 0

    /** Serializes Bluetooth manager dump reads. */
    @JvmField val mutex = Mutex()

    /**
     * Matches only "yes" rows; group 1 is a 4 to 6 digit rate, groups 2 and 3 are hex fields.
     */
    @JvmField val SINK_LINE_PATTERN =
        Regex("""^\s*\d+\s+yes\s+\d+/\s*\d+\s+\d+\s+\d+\s+\S\s+0x[0-9a-fA-F]+\s+[0-9a-fA-F]{8}\s+[0-9a-fA-F]{8}\s+(\d{4,6})\s+\S+\s+([0-9a-fA-F]+)\s+([0-9a-fA-F]+)""")

    /**
     * The alternation lists every supported rate; the word boundaries stop a rate matching inside
     * a longer number.
     */
    @JvmField val SAMPLE_RATE_PATTERN = Regex("""\s+yes\s+.*?\b(${CodecUtils.A2DP_SAMPLE_RATES_HZ.joinToString("|")})\b""")

    /**
     * Matches "yes" and "no" rows; group 1 is the number before the slash, group 2 the next
     * number, groups 3 and 4 hex fields.
     */
    @JvmField val FLINGER_LINE_PATTERN =
        Regex("""^\s*\d+\s+(?:yes|no)\s+(\d+)/\s*\d+\s+(\d+)\s+\d+\s+\S\s+0x[0-9a-fA-F]+\s+[0-9a-fA-F]{8}\s+[0-9a-fA-F]{8}\s+\d{4,6}\s+\S+\s+([0-9a-fA-F]+)\s+([0-9a-fA-F]+)""")

    @JvmStatic
    fun openAudioFlingerStream(): BufferedReader {
        // The caller must close the reader; AutoCloseInputStream then closes the descriptor.
        val pfd = dumpService("media.audio_flinger")
        return ParcelFileDescriptor.AutoCloseInputStream(pfd).bufferedReader()
    }

    /**
     * Returns the read end of a pipe that receives the target service's dump.
     * The write end is closed before returning.
     */
    @JvmStatic
    fun dumpService(service: String): ParcelFileDescriptor {
        val pipe = ParcelFileDescriptor.createPipe()
        val write = pipe[1]
        try {
            val serviceManager = Class.forName("android.os.ServiceManager")
            val binder = serviceManager.getMethod("getService", String::class.java)
                .invoke(null, service) as IBinder
            // The dump is written asynchronously; our copy of the write end must be closed or the
            // reader never sees EOF. A failed close is logged, not thrown.
            binder.dumpAsync(write.fileDescriptor, emptyArray())
        } catch (t: Throwable) {
            runCatching { write.close() }
            runCatching { pipe[0].close() }
            throw t
        }
        runCatching { write.close() }.onFailure {
            AppLogs.tag("SVC/Dump")
            AppLogs.logger.verbose(it)
        }
        return pipe[0]
    }

    /**
     * Collects the positive rates of matching AudioFlinger rows from the dump lines,
     * skipping rows whose first value equals [excludeHz].
     * Returns a deduplicated set in the order found.
     */
    @JvmStatic
    fun collectRates(r: Sequence<String>, excludeHz: Int): LinkedHashSet<Int> {
        // Keeps first-seen order and ignores repeats; no matching rows gives an empty set.
        val set = LinkedHashSet<Int>()

        for (line in r) {
            // Rows after this marker are never read.
            if (line.contains("Historical Thread Log")) break

            val m = FLINGER_LINE_PATTERN.find(line) ?: continue
            val fmt = m.groupValues[3].toIntOrNull(16) ?: continue
            val mask = m.groupValues[4].toIntOrNull(16) ?: continue

            // Fields are parsed as hex; rows outside these values are dropped.
            if (fmt != 1 && fmt != 14) continue
            if (mask == 4) continue

            val inRate  = m.groupValues[1].toIntOrNull()
            val outRate = m.groupValues[2].toIntOrNull()

            when {
                // An excluded row adds nothing, even with a positive second rate.
                inRate == excludeHz -> Unit
                outRate != null && outRate > 0 -> set.add(outRate)
            }
        }

        return set
    }

    /**
     * Pulls the current sink sample rate from the audioflinger dump.
     * Falls back to the first supported rate listed on a "yes" row when no sink row matches.
     */
    @JvmStatic
    fun parseSampleRate(r: BufferedReader): Int? {
        var fallback: Int? = null
        r.use {
            for (raw in r.lineSequence()) {
                // Stop at the historical thread log section.
                if (raw.contains("Historical Thread Log")) break

                // Only the first match is kept as the fallback.
                if (fallback == null) {
                    SAMPLE_RATE_PATTERN.find(raw)?.groupValues?.get(1)?.toIntOrNull()?.let {
                        fallback = it
                    }
                }

                SINK_LINE_PATTERN.find(raw)?.let {
                    val maybeRate = it.groupValues[1].toIntOrNull()
                    if (maybeRate != null && maybeRate in CodecUtils.A2DP_SAMPLE_RATES_HZ) {
                        // An unparsable field skips this row, not the whole scan.
                        val m = it.groupValues[2].toIntOrNull(16) ?: return@let
                        val f = it.groupValues[3].toIntOrNull(16) ?: return@let
                        // The first qualifying row wins over the fallback; use closes the reader
                        // on this early return too.
                        if (m == 1 && f != 4) return maybeRate
                    }
                }
            }
        }
        return fallback
    }

    /**
     * Concurrent callers wait on the lock, then take the cache instead of each starting a dump.
     */
    suspend fun readBluetoothDump(): String? = mutex.withLock {
        val now = SystemClock.elapsedRealtime()
        val cached = cachedDump
        if (cached != null && now - cachedDumpTime < 1500) {
            return@withLock cached
        }

        val result = try {
            dumpService("bluetooth_manager")
                .let { ParcelFileDescriptor.AutoCloseInputStream(it) }
                .bufferedReader().use { r -> r.readText() }
        } catch (t: Throwable) {
            AppLogs.tag("SVC/Dump")
            AppLogs.e(t, "dumpBluetoothManager failed")
            null
        }

        // Failures leave the cache alone, so the next call retries.
        if (result != null) {
            cachedDump = result
            cachedDumpTime = now
        }
        result
    }

}
