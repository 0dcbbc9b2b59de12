/*
 * Holds one implementation of many small interfaces, and `kind` picks the branch in `release`,
 * `readPoint` and `toString`. The companion keeps shared instances for kinds 1 to 11, and the
 * secondary constructors create kind 26 from a TLS session and kind 21 from a transport source.
 * Other methods, such as suspend-block fan-out, idea upload and proto message lookup, behave the
 * same for every kind.
 */
package unnamed

import android.os.Build
import com.google.android.gms.tasks.Task
import java.security.cert.Certificate
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.Executor
import java.util.logging.Level
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession

/**
 * Shared implementation of several small interfaces; [kind] selects the behaviour
 * where a method differs between instances.
 */
open class MultiKindAdapter2(val kind: Int) : ByteRangeCopier, TimeMarkSource, SpecialCheck, ScaleTarget, Releasable, SuspendListHandler, DefaultProvider, VoidResultHandler, ReadPointSource, MessageInfoProvider {
    override fun copyRange(
        bytes: ByteArray,
        offset: Int,
        length: Int
    ): ByteArray? {
        // The end index is exclusive and equals offset + length, so offset 2 and length 3 copies
        // indices 2, 3 and 4; an end past the array pads with zeros.
        return Arrays.copyOfRange(bytes, offset, length + offset)
    }

    override fun mark(): TimeMarkValue {
        // Marks are nanoseconds measured from the shared `SeriesUtilsKind9.epoch`, so marks from
        // different instances can be compared.
        val elapsed = System.nanoTime() - SeriesUtilsKind9.epoch
        return TimeMarkValue(elapsed)
    }

    fun isSpecial(): Boolean {
        // This is true only when a subclass also implements `SpecialMarker`.
        return this is SpecialMarker
    }

    fun applyScale(
        length: Float,
        center: Float,
        interpolation: Float,
        target: ScaleTargetFp
    ) {
        // Only `length` reaches the target, and the second argument is always 0.
        target.scaleTo(length, 0.0f)
    }

    fun release(item: Any?): Int {
        // Kind 27 requires a `ReleaseTargetA` and every other kind a `DefaultReleaseTarget`; a
        // wrong type or null makes the cast throw, otherwise the result is 5.
        when (kind) {
            27 -> {
                item as ReleaseTargetA
            }
            else -> {
                item as DefaultReleaseTarget
            }
        }
        return 5
    }

    suspend fun forEachSuspend(
        list: List<*>,
        collector: ItemCollector,
    ) {
        val blocks = ArrayList<suspend () -> Unit>()
        // The collector fills `blocks` through `BlockCollector`, and nothing runs until it
        // returns.
        collector.collect(
            BlockCollector(
                list,
                blocks,
                null,
            ),
        )
        val bufferHolder = BufferHolder()
        // Every block runs even after a failure. If B throws X and C throws Y, X is rethrown with
        // Y attached as suppressed.
        for (item in blocks) {
            try {
                item()
            } catch (error: Throwable) {
                val cause = bufferHolder.value
                if (cause == null) {
                    bufferHolder.value = error
                } else {
                    cause.addSuppressed(error)
                }
            }
        }
        val fatal = bufferHolder.value
        if (fatal != null) {
            throw fatal
        }
    }

    suspend fun submitIdea(idea: IdeaSubmission): Result<Unit> {
        val result: Result<Unit> = runCatching {
            val metadata: HashMap<String, Any?> =
                hashMapOf(
                    "text" to idea.text,
                    "email" to idea.email,
                    "source" to idea.source,
                    "appVersion" to "2.6.1",
                    "appVersionCode" to 1125,
                    "androidSdk" to Build.VERSION.SDK_INT,
                    "deviceModel" to "${Build.MANUFACTURER} ${Build.MODEL}",
                    "locale" to Locale.getDefault().toLanguageTag(),
                    "createdAt" to FieldValue.serverTimestamp(),
                )
            // `createdAt` is filled in by the server timestamp rather than the device clock.
            val task: Task<*> = KineticFirebase.getInstance()
                .collection("idea_submissions")
                .add(metadata)
            // Suspends until the write finishes; a failure here is caught by `runCatching`, logged
            // below and returned as a failed `Result`.
            awaitTask(task)
            AppLogs.tag("APP")
            AppLogs.i("Idea submission uploaded (source=%s)", idea.source)
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            AppLogs.tag("APP")
            AppLogs.e(error, "Idea submission upload failed")
        }
        return result
    }

    override fun provideExecutor(container: ResumptionEpoch): Any? {
        val key = QualifiedKey(Listener::class.java, Executor::class.java)
        // The executor is looked up under the (`Listener`, `Executor`) key and wrapped as a
        // coroutine dispatcher; a missing or non-Executor entry makes the cast fail.
        val executor = container.get(key) as Executor
        return CoroutineLauncher.dispatcherFor(executor)
    }

    override fun onVoidResult(
        sink: ValueSink?,
        index: Int,
        obj: Any?,
        extra: Int
    ): Int {
        obj as Void?
        sink!!.put(index)
        return 0
    }

    override fun readPoint(
        reader: JsonReader?,
        scale: Float
    ): Any? {
        when (kind) {
            6 -> {
                return TextLayoutHelper.parsePoint(reader, scale)
            }
            else -> {
                // A peek code of 1 is treated as an array start; without it the two numbers are
                // read bare.
                val isArray = reader!!.peek() == 1
                if (isArray) {
                    reader.beginArray()
                }
                val x = reader.nextDouble().toFloat()
                val y = reader.nextDouble().toFloat()
                // Any values after x and y are skipped so the reader ends positioned after the
                // point.
                while (reader.hasNext()) {
                    reader.skipValue()
                }
                if (isArray) {
                    reader.endArray()
                }
                // Coordinates are percentages: x = 50 with scale 2 gives 50 / 100 * 2 = 1.0.
                return PointValue(x / 100.0f * scale, y / 100.0f * scale)
            }
        }
    }

    override fun toString(): String {
        return when (this.kind) {
            // Kind 9 describes itself as a nanoTime source, matching `mark`.
            9 -> "TimeSource(System.nanoTime())"
            else -> super.toString()
        }
    }

    override fun get(): Any? {
        // Each call returns a new `ProvidedValue`.
        return ProvidedValue()
    }

    override fun supportsMessageType(c: Class<*>?): Boolean {
        return ProtoMessage::class.java.isAssignableFrom(c)
    }

    override fun messageInfoFor(c: Class<*>?): ProtoMessageInfo? {
        if (ProtoMessage::class.java.isAssignableFrom(c)) {
            try {
                // Message info comes from the class's default instance through dynamic method 3.
                return ProtoMessage.defaultInstanceFor(c!!.asSubclass(ProtoMessage::class.java))
                    .dynamicMethod(3) as ProtoMessageInfo
            } catch (th: Exception) {
                // A lookup failure goes to `CoroutineErrors.fail`, and a non-message class goes to
                // `unsupported`.
                CoroutineErrors.fail(
                    "Unable to get message info for " + c!!.getName(),
                    th
                )
                return null
            }
        }
        CoroutineErrors.unsupported("Unsupported message type: " + c!!.getName())
        return null
    }

    companion object {
        @JvmField val KIND_1 = MultiKindAdapter2(1)
        @JvmField val KIND_2 = MultiKindAdapter2(2)
        @JvmField val KIND_3 = MultiKindAdapter2(3)
        @JvmField val KIND_4 = MultiKindAdapter2(4)
        @JvmField val KIND_5 = MultiKindAdapter2(5)
        @JvmField val KIND_6 = MultiKindAdapter2(6)
        @JvmField val KIND_7 = MultiKindAdapter2(7)
        @JvmField val KIND_8 = MultiKindAdapter2(8)
        @JvmField val KIND_9 = MultiKindAdapter2(9)
        @JvmField val KIND_10 = MultiKindAdapter2(10)
        @JvmField val KIND_11 = MultiKindAdapter2(11)

        @JvmStatic
        fun checkSecretKeyAccess(access: MultiKindAdapter2?) {
            // A non-null access passes; null is reported through `SecurityErrors.raise`.
            if (access != null) {
                return
            }
            SecurityErrors.raise("SecretKeyAccess is required")
        }
    }
    constructor(session: SSLSession) : this(26) {
        val cipherSuite: String
        val localCertificate: Certificate
        val peerCertificate: Certificate
        cipherSuite = session.cipherSuite
        val localCertificates = session.localCertificates
        if (localCertificates != null) {
            // Only the first local certificate is taken.
            localCertificate = localCertificates[0]
        }
        try {
            val peerCertificates = session.peerCertificates
            if (peerCertificates != null) {
                peerCertificate = peerCertificates[0]
            }
        } catch (th: SSLPeerUnverifiedException) {
            // An unverified peer is logged at FINE and not rethrown, so construction still
            // completes.
            TlsLog.logger.log(
                Level.FINE, "Peer cert not available for peerHost=" + session.peerHost, th
            )
        }
    }

    /**
     * The transport source is not kept; only kind 21 is set.
     */
    constructor(tu: TransportSource) : this(21)
}
