/*
 * Fills local storage from a remote codec source, and turns search text plus an optional codec
 * into SQL WHERE fragments for paging and counting phones and headphones. importCodecDb skips the
 * import when both tables hold rows, force is off and the last-import stamp is under a day old.
 * Otherwise it clears storage and runs the headphone and phone collectors concurrently on the IO
 * dispatcher. It then merges the names they gather and stores the filtered list and a timestamp as
 * key/value records, which codecMetaFlow and isImportStale read back.
 */
package unnamed

import android.os.Build
import android.provider.Settings
import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.HeadphoneCodecData
import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.PhoneCodecData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * Imports the codec database into local storage and builds the search queries over it.
 */
class CodecDbImporter(
    private val database: CodecDataClient,
    val codecDao: DeviceDao,
    private val settings: AppContextHelper
) {
    private val json = Json { ignoreUnknownKeys = true }
    val mutex = Mutex()

    companion object {
        private val WHITESPACE = Regex("\\s+")

        // Returns a WHERE fragment and its positional parameters, in the same order as the ?
        // markers. Example: query "Sony  WH" with a null codec gives " WHERE staging = 0 AND
        // searchTarget LIKE ? ESCAPE '\' AND searchTarget LIKE ? ESCAPE '\'" with params
        // ["%sony%", "%wh%"], so every word must appear somewhere in searchTarget.
        fun buildSearchQuery(query: String, selectedCodec: String?): Pair<String, List<Any>> {
            val whereClauses = mutableListOf<String>()
            val params = mutableListOf<Any>()

            whereClauses.add("staging = 0")

            // Blank input splits into a single "", which the filter drops, so no term clause is
            // added.
            val terms = query.lowercase()
                .trim()
                .split(WHITESPACE)
                .filter { it.isNotEmpty() }

            terms.forEach { term ->
                whereClauses.add("searchTarget LIKE ? ESCAPE '\\'")
                params.add("%${escapeLike(term)}%")
            }

            // codecTokens is matched as a pipe-delimited list, the format normalizeCodecList
            // builds, so "%|x|%" hits a whole token only. These three codecs also match tokens
            // that begin with the name followed by " v".
            if (selectedCodec != null) {
                val canonical = CodecNormalizer.canonicalCodecName(selectedCodec)?.lowercase()
                when (canonical) {
                    "lhdc" -> {
                        whereClauses.add("(codecTokens LIKE ? OR codecTokens LIKE ?)")
                        params.add("%|lhdc|%")
                        params.add("%|lhdc v%")
                    }
                    "aptx adaptive" -> {
                        whereClauses.add("(codecTokens LIKE ? OR codecTokens LIKE ?)")
                        params.add("%|aptx adaptive|%")
                        params.add("%|aptx adaptive v%")
                    }
                    "l2hc" -> {
                        whereClauses.add("(codecTokens LIKE ? OR codecTokens LIKE ?)")
                        params.add("%|l2hc|%")
                        params.add("%|l2hc v%")
                    }
                    // A codec the normalizer cannot resolve adds the always-false clause "0", so
                    // nothing matches; the filter is not silently dropped.
                    null -> whereClauses.add("0")
                    else -> {
                        whereClauses.add("codecTokens LIKE ? ESCAPE '\\'")
                        params.add("%|${escapeLike(canonical)}|%")
                    }
                }
            }

            val where = if (whereClauses.isEmpty()) {
                ""
            } else {
                " WHERE " + whereClauses.joinToString(" AND ")
            }
            return Pair(where, params)
        }

        // The backslash is escaped first so the backslashes added for % and _ are not doubled
        // again; this pairs with ESCAPE '\'. Example: "50%_a" becomes "50\%\_a".
        private fun escapeLike(value: String): String {
            return value
                .replace("\\", "\\\\")
                .replace("%", "\\%")
                .replace("_", "\\_")
        }

        // Unresolvable names drop out and duplicates collapse after lowercasing. Canonical names A
        // and B give "|a|b|", and an empty result gives "" rather than "||".
        fun normalizeCodecList(codecs: List<String>): String {
            val canonical = codecs.mapNotNull {
                CodecNormalizer.canonicalCodecName(it)?.lowercase()
            }.distinct()
            return if (canonical.isEmpty()) "" else "|" + canonical.joinToString(separator = "|") + "|"
        }

        // Keeps resolvable, non-blank canonical names whose codec id is below 100, removes
        // duplicates and orders them by that id.
        fun filterCodecs(
            codecs: LinkedHashSet<String>
        ): List<String> {
            return codecs.mapNotNull { CodecNormalizer.canonicalCodecName(it) }
                .distinct()
                .filter { it.isNotBlank() && CodecNormalizer.getCodecId(it) < 100 }
                .sortedWith(compareBy { CodecNormalizer.getCodecId(it) })
        }
    }

    /** Phones matching a (search text, codec) filter, a page at a time. */
    fun phonesPagingSource(filter: Pair<String, String?>): CodecPagingSource<PhoneCodecData> {
        // The filter pair is (search text, codec). The count and page lambdas capture the same
        // where and params, so totals and pages use one query.
        val (where, params) = buildSearchQuery(filter.first, filter.second)
        return CodecPagingSource(
            codecDao.database,
            "phones",
            { codecDao.count(DeviceDao.PHONES, where, params) },
            { limit, offset -> codecDao.searchPhones(where, params, limit, offset) }
        )
    }

    /** Headphones matching a (search text, codec) filter, a page at a time. */
    fun headphonesPagingSource(filter: Pair<String, String?>): CodecPagingSource<HeadphoneCodecData> {
        val (where, params) = buildSearchQuery(filter.first, filter.second)
        return CodecPagingSource(
            codecDao.database,
            "headphones",
            { codecDao.count(DeviceDao.HEADPHONES, where, params) },
            { limit, offset -> codecDao.searchHeadphones(where, params, limit, offset) }
        )
    }

    /**
     * Emits the count of matching phones through the DAO's flow, using the same filter rules as
     * the paging source.
     */
    fun phonesCountFlow(query: String, codec: String?): Flow<Int> {
        val (where, params) = buildSearchQuery(query, codec)
        return codecDao.countFlow(DeviceDao.PHONES, where, params)
    }

    fun headphonesCountFlow(query: String, codec: String?): Flow<Int> {
        val (where, params) = buildSearchQuery(query, codec)
        return codecDao.countFlow(DeviceDao.HEADPHONES, where, params)
    }

    suspend fun countPhoneCodecs(): Int = codecDao.getDeviceCount()

    suspend fun countHeadphoneCodecs(): Int = codecDao.getCodecCount()

    /** The codecs the last import found (the filter chips), empty before the first import. */
    fun codecMetaFlow(): Flow<List<String>> =
        codecDao.recordFlow("available_codecs").map { value ->
            value?.let { json.decodeFromString(ListSerializer(String.serializer()), it) } ?: emptyList()
        }

    /**
     * Each time the fetcher calls back, a new mapper is built over the same set, and that set is
     * what this returns. The cast assumes the callback receives headphone lists.
     */
    suspend fun collectCodecs(importAll: Boolean): LinkedHashSet<String> {
        val codecs = LinkedHashSet<String>()
        withContext(Dispatchers.IO) {
            CodecDataFetcher(database, importAll) { CodecDataMapper(this@CodecDbImporter, codecs).mapHeadphones(it as List<HeadphoneCodecData>) }.fetchHeadphones()
        }
        return codecs
    }

    /**
     * Same as collectCodecs but over phone data, returning the names the phone mapper adds.
     */
    suspend fun collectCodecNames(importAll: Boolean): LinkedHashSet<String> {
        val names = LinkedHashSet<String>()
        withContext(Dispatchers.IO) {
            CodecDataFetcher(database, importAll) { CodecDataMapper(this@CodecDbImporter, names).mapPhones(it as List<PhoneCodecData>) }.fetchPhones()
        }
        return names
    }

    /**
     * The name this phone is sold under (the device name the system settings hold), for this
     * phone's own model only; other models have none here.
     */
    fun marketNameFor(model: String): String? {
        // Only this device's own model, compared case-insensitively, can be looked up.
        if (!model.equals(Build.MODEL, ignoreCase = true)) return null
        val name = Settings.Global.getString(settings.context.contentResolver, Settings.Global.DEVICE_NAME)
        // A blank name, or one equal to the model, yields null just as an absent setting does.
        return name?.takeIf { it.isNotBlank() && !it.equals(model, ignoreCase = true) }
    }

    suspend fun isImportStale(): Boolean {
        // The return inside also exits isImportStale itself. Example: a stamp of 1000 and a
        // current time of 86,401,001 give 86,400,001 > 86,400,000, so the import is stale. A
        // missing or non-numeric stamp falls through to true.
        codecDao.getLastImport()?.toLongOrNull()?.also { lastImportTime ->
            return System.currentTimeMillis() - lastImportTime > 24 * 60 * 60 * 1000
        }
        return true
    }

    suspend fun importCodecDb(force: Boolean): Result<Unit> = runCatching {
        val existingCodecDb = codecDao.getCodecCount() > 0 && codecDao.getDeviceCount() > 0
        if (existingCodecDb && !force && !isImportStale()) {
            AppLogs.info("Codec DB fresh; skipping import")
            return@runCatching
        }

        // The previous import is removed before fetching starts.
        codecDao.resetAll()
        codecDao.clearDevices()

        val codecs = try {
            // coroutineScope waits for both fetches; if either throws, it cancels the other and
            // rethrows into the catch. Headphone names are added before phone names, which sets
            // the set's first-seen order.
            coroutineScope {
                val fromCodecs = async { collectCodecs(force) }
                val fromNames = async { collectCodecNames(force) }
                LinkedHashSet<String>().apply {
                    addAll(fromCodecs.await())
                    addAll(fromNames.await())
                }
            }
        } catch (e: Exception) {
            // Do not leave a partially imported database behind
            codecDao.resetAll()
            codecDao.clearDevices()
            // Rethrowing lets runCatching return a failure, which onFailure logs.
            throw e
        }
        val filtered = filterCodecs(codecs)
        // Stored as a JSON string list, the form codecMetaFlow decodes.
        val codecsValue = json.encodeToString(ListSerializer(String.serializer()), filtered)

        // last_import holds epoch milliseconds as text, which isImportStale parses with
        // toLongOrNull.
        codecDao.insertRecords(
            KeyValueRecord("available_codecs", codecsValue),
            KeyValueRecord(
                "last_import",
                System.currentTimeMillis().toString()
            )
        )

        AppLogs.info("Codec DB import complete")
    }.onFailure { AppLogs.error(it, "Codec DB import failed") }
}
