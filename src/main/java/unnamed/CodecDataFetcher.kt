/*
 * Streams the headphone and phone catalogues as a sequence of JSON objects and hands parsed
 * records to collector in fixed-size batches, so the whole list is never held in memory. Both
 * methods fetch through the client with forceRefresh, decode one object at a time, buffer each
 * parsed record, flush when the buffer is full and flush the remainder at the end.
 */
package unnamed

import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.HeadphoneCodecData
import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.PhoneCodecData
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeToSequence
import kotlin.io.use

/**
 * Headphones flush every 800 parsed records; for example, 2000 records reach collector as 800, 800
 * and then 400.
 */
private const val BATCH_SIZE = 800
private const val PHONE_BATCH_SIZE = 1500

class CodecDataFetcher(
    private val fetcher: CodecDataClient,
    private val forceRefresh: Boolean,
    private val collector: suspend (List<Any>) -> Unit
) {
    /**
     * The URL is built from baseUrl on every fetch call, so a new value applies from the next call
     * onward.
     */
    companion object {
        /** Where the catalogue's JSON files are served from; a run points it at its own server. */
        @JvmField
        var baseUrl = "https://data.example/api/v1/"
    }

    suspend fun fetchHeadphones() {
        val url = baseUrl + "headphones.json"
        val headphoneBatch = ArrayList<HeadphoneCodecData>(BATCH_SIZE)
        fetcher.fetchJson(url, forceRefresh).use { response ->
            response.body!!.byteStream().use { inputStream ->
                (fetcher.api.value as Json).decodeToSequence<JsonObject>(inputStream).forEach { element ->
                    var data: HeadphoneCodecData? = null
                    // A record that throws while parsing is logged and skipped, and the stream
                    // carries on with the next object.
                    try {
                        data = fetcher.parseHeadphoneCodecData(element)
                    } catch (e: Exception) {
                        AppLogs.logError(e, "Failed to parse headphone")
                    }
                    if (data != null) {
                        headphoneBatch.add(data)
                    }
                    if (headphoneBatch.size >= BATCH_SIZE) {
                        // A copy is passed because the same buffer is cleared and refilled as soon
                        // as collector returns.
                        collector(headphoneBatch.toList())
                        headphoneBatch.clear()
                    }
                }
                // Skipped when the buffer is empty, so this final flush never sends an empty list.
                if (headphoneBatch.isNotEmpty()) {
                    collector(headphoneBatch.toList())
                }
            }
        }
    }

    /**
     * Parsing is not wrapped in try here, so an exception from parsePhoneCodecData ends the whole
     * fetch; only null results are skipped.
     */
    suspend fun fetchPhones() {
        val url = baseUrl + "phones.json"
        val phoneBatch = ArrayList<PhoneCodecData>(PHONE_BATCH_SIZE)
        fetcher.fetchJson(url, forceRefresh).use { response ->
            response.body!!.byteStream().use { inputStream ->
                (fetcher.api.value as Json).decodeToSequence<JsonObject>(inputStream).forEach { element ->
                    val data = fetcher.parsePhoneCodecData(element)
                    if (data != null) {
                        phoneBatch.add(data)
                    }
                    if (phoneBatch.size >= PHONE_BATCH_SIZE) {
                        collector(phoneBatch.toList())
                        phoneBatch.clear()
                    }
                }
                if (phoneBatch.isNotEmpty()) {
                    collector(phoneBatch.toList())
                }
            }
        }
    }
}
