/*
 * Streams a JSON catalog, parses each entry into headphone data (label 0) or phone data (label 1),
 * and passes the results in chunks to a transform suspend block. The body is a hand-built state
 * machine: before each hand-off that may suspend, it saves the response, parser, stream, buffer,
 * iterator and chunk size in fields and sets state, and a resumption restores them and continues
 * the loop. However the run ends, the byte stream is closed before the HTTP response, and any
 * throwable that ended the run is passed to each close.
 */
package unnamed

import kotlin.coroutines.intrinsics.CoroutineSingletons
import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.HeadphoneCodecData
import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.PhoneCodecData

import java.io.Closeable
import java.io.InputStream

import okhttp3.Response

class CodecDataLoader(
    @JvmField val parser: CodecDataClient,
    @JvmField val useCache: Boolean,
    @JvmField val transform: SuspendLambdaBase,
    completion: Continuation2<Any?>?,
    @JvmField val label: Byte
) : SuspendLambdaBase(2, completion), Function2<CoroutineScope2, Continuation2<Any?>, Any?> {

    /**
     * Kept across suspensions so the response can still be closed on the final resumption.
     */
    @JvmField
    var response: Response? = null

    @JvmField
    var currentParser: CodecDataClient? = null

    /**
     * Holds the sink function while mid-stream (state 1), but the stream itself as a Closeable
     * after the last chunk (state 2).
     */
    @JvmField
    var producer: Any? = null

    @JvmField
    var stream: InputStream? = null

    @JvmField
    var buffer: ArrayList<Any?>? = null

    @JvmField
    var iterator: Iterator<CodecJsonEntry>? = null

    /**
     * Chunk limit saved for resumption: 800 for headphones, 1500 for phones.
     */
    @JvmField
    var chunkSize: Short = 0

    // 0: first run, 1: resumed after a full chunk, 2: resumed after the last chunk
    @JvmField
    var state: Byte = 0

    /**
     * The transform is cast to CodecDataMapper, and any label other than 0 becomes 1.
     */
    override fun create(value: Any?, completion: Continuation2<Any?>): Continuation2<Any?> =
        when (label.toInt()) {
            0 -> CodecDataLoader(parser, useCache, transform as CodecDataMapper, completion, 0)
            else -> CodecDataLoader(parser, useCache, transform as CodecDataMapper, completion, 1)
        }

    /**
     * Starts a fresh copy at state 0 with Unit as the initial result.
     */
    override fun invoke(scope: CoroutineScope2, completion: Continuation2<Any?>): Any? =
        (create(scope, completion) as CodecDataLoader).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? =
        if (label.toInt() == 0) {
            loadHeadphones(result)
        } else {
            loadPhones(result)
        }

    @Suppress("UNCHECKED_CAST")
    private fun loadHeadphones(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        // State is read once on entry and decides which locals are rebuilt: fresh from the
        // network, restored from fields, or only the handles still needed for closing.
        val resumedFrom = state.toInt()
        var source = parser
        val resp: Response
        val resource: Closeable
        lateinit var input: InputStream
        lateinit var sink: Function2<Any?, Any?, Any?>
        lateinit var chunk: ArrayList<Any?>
        lateinit var items: Iterator<CodecJsonEntry>
        var limit: Short = 0
        when (resumedFrom) {
            0 -> {
                ResultUtils.throwOnFailure(result)
                resp = source.fetchJson("https://cdn.devicecatalog.example/v1/headphones.json", useCache)
                sink = transform as CodecDataMapper as Function2<Any?, Any?, Any?>
                // If the body cannot be opened, the response is closed here, because the outer try
                // that normally closes it has not been entered yet.
                input = try {
                    resp.body().byteStream()
                } catch (t: Throwable) {
                    Closeables.closeFinally(resp, t)
                    throw t
                }
                resource = input
            }
            1 -> {
                limit = chunkSize
                items = iterator!!
                chunk = buffer!!
                input = stream!!
                resource = input
                sink = producer as Function2<Any?, Any?, Any?>
                source = currentParser!!
                resp = response!!
            }
            // After the last chunk, only the stream and the response remain to be released.
            2 -> {
                resource = producer as Closeable
                resp = response!!
            }
            else -> {
                Errors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        try {
            if (resumedFrom == 2) {
                ResultUtils.throwOnFailure(result)
            } else {
                if (resumedFrom == 1) {
                    ResultUtils.throwOnFailure(result)
                    // The previous chunk was handed off as a copy, and the clear that follows the
                    // hand-off was skipped by the suspension, so the buffer is emptied here before
                    // the loop continues.
                    chunk.clear()
                } else {
                    // Example: 2000 entries that all parse are handed off as 800, 800 and a final
                    // 400.
                    limit = 800
                    chunk = ArrayList(800)
                    val lazyJson = source.jsonLazy
                    items = JsonStreams.decode(lazyJson, input, CodecJsonEntry.serializer()).iterator()
                }
                while (items.hasNext()) {
                    val item = items.next()
                    var parsed: HeadphoneCodecData?
                    try {
                        parsed = source.parseHeadphoneCodecData(item)
                    } catch (e: Exception) {
                        LogFactory.logger.error(e, "Failed to parse headphone")
                        parsed = null
                    }
                    if (parsed != null) {
                        chunk.add(parsed)
                    }
                    if (chunk.size >= limit) {
                        // Every local the loop needs is stored before the call, because a
                        // suspension returns out of this method and a resumption re-enters it
                        // through the state 1 branch.
                        val list = CollectionUtils2.toList(chunk)
                        response = resp
                        currentParser = source
                        producer = sink
                        stream = input
                        buffer = chunk
                        iterator = items
                        chunkSize = limit
                        state = 1
                        if (sink.invoke(list, this) == suspended) {
                            return suspended
                        }
                        chunk.clear()
                    }
                }
                // Leftover items go out with state 2, and the per-item fields are cleared since no
                // more parsing follows; an empty buffer means no final call is made.
                if (!chunk.isEmpty()) {
                    val list = CollectionUtils2.toList(chunk)
                    response = resp
                    currentParser = null
                    producer = resource
                    stream = null
                    buffer = null
                    iterator = null
                    state = 2
                    if (sink.invoke(list, this) == suspended) {
                        return suspended
                    }
                }
            }
        } catch (t: Throwable) {
            // Closes the stream first and then the response, passing the triggering throwable to
            // each; if closing the stream throws, that error becomes the one rethrown.
            val failure = try {
                Closeables.closeFinally(resource, t)
                t
            } catch (closeError: Throwable) {
                closeError
            }
            Closeables.closeFinally(resp, failure)
            throw failure
        }
        // On normal completion the stream is closed before the response, and a failure while
        // closing the stream still closes the response before it is rethrown.
        try {
            Closeables.closeFinally(resource, null)
        } catch (t: Throwable) {
            Closeables.closeFinally(resp, t)
            throw t
        }
        Closeables.closeFinally(resp, null)
        return Unit
    }

    /**
     * Follows loadHeadphones step for step but differs in the source, the chunk size and the
     * handling of per-item errors.
     */
    @Suppress("UNCHECKED_CAST")
    private fun loadPhones(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val resumedFrom = state.toInt()
        var source = parser
        val resp: Response
        val resource: Closeable
        lateinit var input: InputStream
        lateinit var sink: Function2<Any?, Any?, Any?>
        lateinit var chunk: ArrayList<Any?>
        lateinit var items: Iterator<CodecJsonEntry>
        var limit: Short = 0
        when (resumedFrom) {
            0 -> {
                ResultUtils.throwOnFailure(result)
                resp = source.fetchJson("https://cdn.devicecatalog.example/v1/phones.json", useCache)
                sink = transform as CodecDataMapper as Function2<Any?, Any?, Any?>
                input = try {
                    resp.body().byteStream()
                } catch (t: Throwable) {
                    Closeables.closeFinally(resp, t)
                    throw t
                }
                resource = input
            }
            1 -> {
                limit = chunkSize
                items = iterator!!
                chunk = buffer!!
                input = stream!!
                resource = input
                sink = producer as Function2<Any?, Any?, Any?>
                source = currentParser!!
                resp = response!!
            }
            2 -> {
                resource = producer as Closeable
                resp = response!!
            }
            else -> {
                Errors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        try {
            if (resumedFrom == 2) {
                ResultUtils.throwOnFailure(result)
            } else {
                if (resumedFrom == 1) {
                    ResultUtils.throwOnFailure(result)
                    chunk.clear()
                } else {
                    // Phone chunks hold 1500 items, so 3200 parsed entries arrive as 1500, 1500
                    // and 200.
                    chunk = ArrayList(1500)
                    val lazyJson = source.jsonLazy
                    items = JsonStreams.decode(lazyJson, input, CodecJsonEntry.serializer()).iterator()
                    limit = 1500
                }
                while (items.hasNext()) {
                    // A parse exception is not caught per item here; it ends the whole load
                    // through the outer catch, which closes the stream and the response.
                    val parsed: PhoneCodecData? = source.parsePhoneCodecData(items.next())
                    if (parsed != null) {
                        chunk.add(parsed)
                    }
                    if (chunk.size >= limit) {
                        val list = CollectionUtils2.toList(chunk)
                        response = resp
                        currentParser = source
                        producer = sink
                        stream = input
                        buffer = chunk
                        iterator = items
                        chunkSize = limit
                        state = 1
                        if (sink.invoke(list, this) == suspended) {
                            return suspended
                        }
                        chunk.clear()
                    }
                }
                if (!chunk.isEmpty()) {
                    val list = CollectionUtils2.toList(chunk)
                    response = resp
                    currentParser = null
                    producer = resource
                    stream = null
                    buffer = null
                    iterator = null
                    state = 2
                    if (sink.invoke(list, this) == suspended) {
                        return suspended
                    }
                }
            }
        } catch (t: Throwable) {
            val failure = try {
                Closeables.closeFinally(resource, t)
                t
            } catch (closeError: Throwable) {
                closeError
            }
            Closeables.closeFinally(resp, failure)
            throw failure
        }
        try {
            Closeables.closeFinally(resource, null)
        } catch (t: Throwable) {
            Closeables.closeFinally(resp, t)
            throw t
        }
        Closeables.closeFinally(resp, null)
        return Unit
    }
}
