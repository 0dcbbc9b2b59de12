/*
 * Runs inside a Firestore transaction to record one user's codec report for a single headphone
 * document. apply reads the document through the transaction. If the document does not exist,
 * apply creates it with a merge set seeded only from this report. If it exists, apply converts it
 * to HeadphoneCodecData and skips reports this user has already fully made. Otherwise it merges
 * name counts, codec lists, OUI prefixes and per-codec details into one update. A conversion
 * failure goes to CodecSubmitter.repairNestedField, which either ends the attempt with FALSE or
 * lets the exception abort the transaction.
 */
package unnamed;

import kotlin.collections.EmptyList;
import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.CodecSpecifics;
import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.HeadphoneCodecData;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HeadphoneWriteBlock implements TransactionFunction {
    public final DocumentReference docKey;
    public final boolean hasLeAudio;
    public final ArrayList codecs;
    public final String phoneModel;
    public final String userId;
    public final String deviceName;
    public final String ouiPrefix;
    public final ArrayList specifics;
    public final String deviceClass;
    public final String deviceId;

    public HeadphoneWriteBlock(DocumentReference documentReference, CodecSubmitter codecSubmitter, boolean hasLeAudio, ArrayList codecs, String phoneModel, String userId, String deviceName, String ouiPrefix, ArrayList specifics, String deviceClass, String deviceId) {
        this.docKey = documentReference;
        this.hasLeAudio = hasLeAudio;
        this.codecs = codecs;
        this.phoneModel = phoneModel;
        this.userId = userId;
        this.deviceName = deviceName;
        this.ouiPrefix = ouiPrefix;
        this.specifics = specifics;
        this.deviceClass = deviceClass;
        this.deviceId = deviceId;
    }

    @Override // unnamed.TransactionFunction
    public final Boolean apply(Transaction transaction) throws TransactionException {
        DocumentSnapshot snapshot = transaction.asSnapshot(this.docKey);
        DocumentFields document = snapshot.document;
        boolean hasLeAudio = this.hasLeAudio;
        ArrayList codecs = this.codecs;
        String phoneModel = this.phoneModel;
        String userId = this.userId;
        String deviceName = this.deviceName;
        String ouiPrefix = this.ouiPrefix;
        ArrayList specifics = this.specifics;
        String deviceClass = this.deviceClass;
        // A null document means the headphone is not stored yet, so the else branch creates it
        // instead of updating it.
        if (document != null) {
            HeadphoneCodecData data;
            try {
                data = (HeadphoneCodecData) snapshot.getAs(HeadphoneCodecData.class);
                if (data == null) {
                    return Boolean.TRUE;
                }
            } catch (Exception e) {
                // If the repair helper reports false, the original conversion exception is
                // rethrown and the transaction fails.
                if (!CodecSubmitter.repairNestedField(transaction, this.docKey, snapshot, "codecsByPhone")) {
                    throw e;
                }
                return Boolean.FALSE;
            }
            // Skip the write when this user already reported all of these codecs for this phone
            if (!hasLeAudio || data.isLeAudioSupported) {
                List phoneList = (List) data.getCodecsByPhone().get(phoneModel);
                // When this phone has no stored list, the known set is empty, so any non-empty
                // codec report counts as new.
                Set knownCodecs = phoneList != null ? CollectionUtils2.toSet(phoneList) : EmptyCodecList.instance;
                Set newCodecs = CollectionUtils2.toSet(codecs);
                boolean allKnown = true;
                // An empty report leaves allKnown true, so only the contributor check decides
                // whether to skip.
                if (!newCodecs.isEmpty()) {
                    Iterator codecIterator = newCodecs.iterator();
                    while (codecIterator.hasNext()) {
                        if (!knownCodecs.contains((String) codecIterator.next())) {
                            allKnown = false;
                            break;
                        }
                    }
                }
                boolean isContributor = data.getContributors().contains(userId);
                if (allKnown && isContributor) {
                    LogFactory.logger.info("Headphone data unchanged for this user. Skipping write.");
                    return Boolean.TRUE;
                }
            }
            Map nameCounts = data.getNameCounts();
            // getClass() throws NullPointerException if the stored map is null, before it is
            // copied.
            nameCounts.getClass();
            // A LinkedHashMap keeps insertion order, which the tie-break below relies on. Copying
            // it means the stored map is never changed in place.
            LinkedHashMap updatedCounts = new LinkedHashMap(nameCounts);
            Long count = (Long) updatedCounts.get(deviceName);
            // Example: stored {"A":2} and a report named "B" give {"A":2,"B":1}, so "A" still wins
            // below.
            updatedCounts.put(deviceName, Long.valueOf((count != null ? count.longValue() : 0L) + 1));
            // The most frequently reported name becomes the device name
            Iterator entries = updatedCounts.entrySet().iterator();
            Object best = null;
            if (!entries.hasNext()) {
                entries = null;
            }
            if (entries != null) {
                best = entries.next();
                if (entries.hasNext()) {
                    long bestCount = ((Number) ((Map.Entry) best).getValue()).longValue();
                    do {
                        Object candidate = entries.next();
                        long candidateCount = ((Number) ((Map.Entry) candidate).getValue()).longValue();
                        // The strict comparison keeps the earliest entry on ties. For
                        // {"A":2,"B":2}, "A" is chosen even if "B" is the name just reported.
                        if (bestCount < candidateCount) {
                            best = candidate;
                            bestCount = candidateCount;
                        }
                    } while (entries.hasNext());
                }
            }
            Map.Entry entry = (Map.Entry) best;
            if (entry != null) {
                String topName = (String) entry.getKey();
                if (topName != null) {
                    deviceName = topName;
                }
            }
            // The stored and submitted codecs go through the same combine, toMutableSet, distinct
            // and toList chain that is used for the prefixes and the per-phone list.
            List supportedCodecs = CollectionUtils2.toList(CollectionUtils2.distinct(CollectionUtils2.toMutableSet(CollectionUtils2.plusCodecs(data.getSupportedCodecs(), codecs))));
            List prefixes = CollectionUtils2.toList(CollectionUtils2.distinct(CollectionUtils2.toMutableSet(CollectionUtils2.plusOuiPrefixes(data.getOuiPrefixes(), ouiPrefix))));
            Iterable codecDetails = data.getCodecDetails();
            // The map is sized from the number of stored details, with 10 used when the iterable
            // is not a collection, and never below 16.
            int existingCapacity = MapUtils.capacity(CollectionUtils.collectionSizeOrDefault(codecDetails, 10));
            LinkedHashMap existingByName = new LinkedHashMap(existingCapacity < 16 ? 16 : existingCapacity);
            Iterator detailIterator = codecDetails.iterator();
            while (detailIterator.hasNext()) {
                Object detail = detailIterator.next();
                // Details are keyed by codec name, so a later entry with the same name replaces an
                // earlier one. Each codec therefore appears once in the merge.
                existingByName.put(((CodecSpecifics) detail).getCodecName(), detail);
            }
            int submittedCapacity = MapUtils.capacity(CollectionUtils.collectionSizeOrDefault(specifics, 10));
            LinkedHashMap submittedByName = new LinkedHashMap(submittedCapacity < 16 ? 16 : submittedCapacity);
            Iterator specificsIterator = specifics.iterator();
            while (specificsIterator.hasNext()) {
                Object detail = specificsIterator.next();
                submittedByName.put(((CodecSpecifics) detail).getCodecName(), detail);
            }
            // The loop visits every codec name found in either the stored or the submitted
            // details.
            Iterable allNames = SetUtils.plus(existingByName.keySet(), submittedByName.keySet());
            ArrayList mergedDetails = new ArrayList(CollectionUtils.collectionSizeOrDefault(allNames, 10));
            Iterator nameIterator = allNames.iterator();
            while (nameIterator.hasNext()) {
                String codecName = (String) nameIterator.next();
                CodecSpecifics existing = (CodecSpecifics) existingByName.get(codecName);
                CodecSpecifics submitted = (CodecSpecifics) submittedByName.get(codecName);
                if (existing != null) {
                    // Numeric limits take the larger value, and the channel mode comes from the
                    // submission unless it is blank. Example: stored 48000/16/"Stereo" and
                    // submitted 96000/24/"" merge to 96000/24/"Stereo".
                    existing = submitted != null ? new CodecSpecifics(codecName, Math.max(existing.getMaxSampleRate(), submitted.getMaxSampleRate()), Math.max(existing.getMaxBitsPerSample(), submitted.getMaxBitsPerSample()), StringUtilsKt.isNullOrBlank(submitted.getChannelMode()) ? existing.getChannelMode() : submitted.getChannelMode()) : existing;
                } else {
                    // The name came from one of the two key sets and is not stored, so the
                    // submitted entry must exist here. getClass() enforces that.
                    submitted.getClass();
                    existing = submitted;
                }
                mergedDetails.add(existing);
            }
            List phoneCodecs = (List) data.getCodecsByPhone().get(phoneModel);
            if (phoneCodecs == null) {
                phoneCodecs = EmptyList.instance;
            }
            // The "codecsByPhone." + phoneModel key is a dotted field path. The update replaces
            // only this phone's list and leaves other phones' entries untouched. The timestamp is
            // filled in by the server.
            Map fields = MapUtils.mapOf(new KeyValuePair[]{new KeyValuePair("deviceName", deviceName), new KeyValuePair("nameCounts", updatedCounts), new KeyValuePair("ouiPrefixes", prefixes), new KeyValuePair("supportedCodecs", supportedCodecs), new KeyValuePair("codecDetails", mergedDetails), new KeyValuePair(BitUtils.concat("codecsByPhone.", phoneModel), CollectionUtils2.toList(CollectionUtils2.distinct(CollectionUtils2.toMutableSet(CollectionUtils2.plusCodecs(phoneCodecs, codecs))))), new KeyValuePair("timestamp", FieldValues.serverTimestamp)});
            // deviceClass is written only when non-blank, so an empty report never blanks an
            // existing class.
            if (deviceClass != null && !StringUtilsKt.isNullOrBlank(deviceClass)) {
                fields.put("deviceClass", deviceClass);
            }
            // hasLeAudio is only ever set to true here. A report without LE Audio leaves the
            // stored flag as it is.
            if (hasLeAudio) {
                fields.put("hasLeAudio", Boolean.TRUE);
            }
            // The contributor union and the submissionCount increment happen only for a user not
            // yet listed. Repeat reports therefore do not raise the count.
            if (!data.getContributors().contains(userId)) {
                fields.put("contributors", new ArrayUnionValue(Arrays.asList(new String[]{userId})));
                fields.put("submissionCount", FieldValues.increment(1L));
            }
            transaction.update(this.docKey, ((FirebaseFirestore) transaction.firestore).g.u(fields));
        } else {
            Map nameCounts = Collections.singletonMap(deviceName, 1L);
            nameCounts.getClass();
            String deviceClassOrEmpty = deviceClass == null ? "" : deviceClass;
            List prefixes = ParcelWriter.of(ouiPrefix);
            Map codecsByPhone = Collections.singletonMap(phoneModel, codecs);
            codecsByPhone.getClass();
            // The new document starts with this user as its only contributor, a count of 1 and a
            // name count of 1 for the reported name. It is written with merge options.
            transaction.set(this.docKey, new HeadphoneCodecData(this.deviceId, deviceName, nameCounts, deviceClassOrEmpty, prefixes, codecs, specifics, codecsByPhone, hasLeAudio, null, 1, ParcelWriter.of(userId), 512, null), WriteOptions.merge);
        }
        return Boolean.TRUE;
    }
}
