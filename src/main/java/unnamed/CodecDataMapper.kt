/*
 * Turns crowdsourced headphone and phone codec records into database entries and writes them in
 * batches. Each map method first adds every record's reliable codecs to the shared allCodecs set,
 * then builds one entry per record with lowercased search text and a normalized codec list. Last,
 * it inserts the whole batch inside a Room transaction while holding the importer's mutex, so
 * writes from this mapper go one at a time.
 */
package unnamed

import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.HeadphoneCodecData
import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.PhoneCodecData
import androidx.room.withTransaction
import kotlinx.coroutines.sync.withLock

internal class CodecDataMapper(
    private val mapper: CodecDbImporter,
    private val allCodecs: LinkedHashSet<String>,
) {

    suspend fun mapHeadphones(list: List<HeadphoneCodecData>) {
        // allCodecs is a LinkedHashSet, so a codec seen in many records is kept once, in the order
        // it was first seen.
        list.forEach { allCodecs.addAll(it.getReliableCodecs()) }
        // For example, a device named "Buds X" with reliable codecs SBC and AAC gets the search
        // terms "buds x sbc aac".
        val entities = list.map { h ->
            HeadphoneCodecEntry(
                id = h.id,
                deviceName = h.deviceName,
                deviceClass = h.deviceClass,
                ouiPrefixes = h.ouiPrefixes,
                supportedCodecs = h.supportedCodecs,
                codecDetails = h.codecDetails,
                codecsByPhone = h.codecsByPhone,
                isLeAudioSupported = h.isLeAudioSupported,
                submissionCount = h.submissionCount,
                searchTerms = "${h.deviceName} ${h.getReliableCodecs().joinToString(" ")}".lowercase(),
                reliableCodecs = CodecDbImporter.normalizeCodecList(h.getReliableCodecs()),
            )
        }

        mapper.mutex.withLock {
            // The transaction makes the batch insert all-or-nothing.
            mapper.codecDao.database.withTransaction {
                mapper.codecDao.insertHeadphones(entities)
            }
        }
    }

    suspend fun mapPhones(list: List<PhoneCodecData>) {
        list.forEach { allCodecs.addAll(it.getReliableCodecs()) }
        val entities = list.map { p ->
            val market = mapper.marketNameFor(p.model) ?: ""
            val searchTerms = listOf(
                p.manufacturer, p.model, market, p.brand, p.device, p.product,
                p.getReliableCodecs().joinToString(" "),
            ).joinToString(" ").lowercase()

            // Version keys are kept while each list is cut down to reliable codecs. For example, a
            // version mapped to SBC and LDAC, with only SBC reliable, ends up with just SBC, and a
            // version left with no codecs keeps an empty list.
            val filteredCodecsByVersion = p.codecsByVersion.mapValues { (_, codecs) ->
                codecs.filter { it in p.getReliableCodecs() }
            }

            PhoneCodecEntry(
                id = p.id,
                manufacturer = p.manufacturer,
                model = p.model,
                device = p.device,
                brand = p.brand,
                product = p.product,
                codecs = p.getReliableCodecs(),
                codecsByVersion = filteredCodecsByVersion,
                latestAndroidVersion = p.latestAndroidVersion,
                latestSdkVersion = p.latestSdkVersion,
                submissionCount = p.submissionCount,
                searchTerms = searchTerms,
                reliableCodecs = CodecDbImporter.normalizeCodecList(p.getReliableCodecs()),
            )
        }

        mapper.mutex.withLock {
            mapper.codecDao.database.withTransaction {
                mapper.codecDao.insertPhones(entities)
            }
        }
    }
}
