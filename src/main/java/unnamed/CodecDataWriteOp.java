/*
 * Merges one headphone codec submission into a stored record inside a transaction, reading the
 * document before writing either a full new record or a field update. A missing document is seeded
 * from the submission, an unreadable one goes to CodecSubmitter.handleCorruptField, and an
 * unchanged one is left unwritten. Otherwise the stored names, prefixes, codecs, details and this
 * phone's list are each combined with the submission. Every path returns TRUE except the repair
 * path.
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

public final class CodecDataWriteOp implements TransactionFunction {
    public final DocumentRef docRef;
    /**
     * When true, the submission is marked as LE Audio, and the unchanged-data shortcut is bypassed
     * for records not yet flagged as supporting it.
     */
    public final boolean leAudioOnly;
    public final List codecs;
    public final String phoneId;
    public final String userId;
    public final String deviceName;
    public final String ouiPrefix;
    public final List codecDetailsList;
    public final String deviceClass;
    public final String deviceId;

    public CodecDataWriteOp(DocumentRef docRef, CodecSubmitter codecSubmitter, boolean leAudioOnly, List codecs, String phoneId, String userId, String deviceName, String ouiPrefix, List codecDetailsList, String deviceClass, String deviceId) {
        this.docRef = docRef;
        this.leAudioOnly = leAudioOnly;
        this.codecs = codecs;
        this.phoneId = phoneId;
        this.userId = userId;
        this.deviceName = deviceName;
        this.ouiPrefix = ouiPrefix;
        this.codecDetailsList = codecDetailsList;
        this.deviceClass = deviceClass;
        this.deviceId = deviceId;
    }

    @Override
    public final Boolean apply(FirestoreTransaction transaction) throws FirestoreException {
        // Shared by the first name count of a new record and the submission-count increment.
        Long one = 1L;
        DocumentSnapshot snapshot = transaction.get(this.docRef);
        Document document = snapshot.document;
        if (document != null) {
            HeadphoneCodecData headphoneCodecData;
            try {
                headphoneCodecData = (HeadphoneCodecData) snapshot.toObject(HeadphoneCodecData.class);
                if (headphoneCodecData == null) {
                    return Boolean.TRUE;
                }
            } catch (Exception e) {
                // A document that cannot be read is repaired where possible instead of failing the transaction
                if (!CodecSubmitter.handleCorruptField(transaction, this.docRef, snapshot, "codecsByPhone")) {
                    throw e;
                }
                // After a repair the submission itself is not merged in this run.
                return Boolean.FALSE;
            }
            // The skip check is bypassed for an LE Audio submission to a record not flagged as
            // supporting it, so that submission reaches the write that sets hasLeAudio.
            if (!this.leAudioOnly || headphoneCodecData.isLeAudioSupported) {
                List<String> phoneCodecs = headphoneCodecData.getCodecsByPhone().get(this.phoneId);
                // Codecs this phone reported before; a phone with no entry compares against an
                // empty set.
                Set knownCodecs = phoneCodecs != null ? CollectionOps.toSet(phoneCodecs) : EmptySet.INSTANCE;
                Set newCodecs = CollectionOps.toSet(this.codecs);
                boolean allCodecsKnown = true;
                // Subset test that stops at the first new codec; an empty submission counts as all
                // known.
                for (Object codec : newCodecs) {
                    if (!knownCodecs.contains(codec)) {
                        allCodecsKnown = false;
                        break;
                    }
                }
                boolean isContributor = headphoneCodecData.getContributors().contains(this.userId);
                // Both conditions are needed: a new user must still be counted even when the
                // codecs are already known.
                if (allCodecsKnown && isContributor) {
                    DebugLog.INSTANCE.debug("Headphone data unchanged for this user. Skipping write.");
                    return Boolean.TRUE;
                }
            }
            Map<String, Long> nameCounts = headphoneCodecData.getNameCounts();
            // The copy keeps the stored order and appends a new name last; for example {A=2} with
            // name B becomes {A=2, B=1}.
            LinkedHashMap updatedNameCounts = new LinkedHashMap(nameCounts);
            Long l = (Long) updatedNameCounts.get(this.deviceName);
            updatedNameCounts.put(this.deviceName, Long.valueOf((l == null ? 0L : l.longValue()) + 1));
            // Finds the highest count; the strict < keeps the first of tied entries, so {A=2, B=2}
            // picks A and a new name wins only by outnumbering.
            Iterator it = updatedNameCounts.entrySet().iterator();
            Object obj = null;
            if (it.hasNext()) {
                obj = it.next();
                if (it.hasNext()) {
                    long longValue = ((Number) ((Map.Entry) obj).getValue()).longValue();
                    do {
                        Object next = it.next();
                        long longValue2 = ((Number) ((Map.Entry) next).getValue()).longValue();
                        if (longValue < longValue2) {
                            obj = next;
                            longValue = longValue2;
                        }
                    } while (it.hasNext());
                }
            }
            // The most frequently reported name becomes the device name
            Map.Entry entry = (Map.Entry) obj;
            String str = entry != null ? (String) entry.getKey() : null;
            if (str == null) {
                str = this.deviceName;
            }
            // Union of stored and submitted codecs with duplicates dropped, then sorted; [SBC,
            // AAC] plus [AAC, LDAC] gives each of the three names once.
            List supportedCodecs = CollectionOps.sorted(CollectionOps.toList(CollectionOps.toMutableSet(CollectionOps.plusAll(headphoneCodecData.getSupportedCodecs(), this.codecs))));
            List ouiPrefixes = CollectionOps.sorted(CollectionOps.toList(CollectionOps.toMutableSet(CollectionOps.plusElement(headphoneCodecData.getOuiPrefixes(), this.ouiPrefix))));
            Iterable existingDetails = headphoneCodecData.getCodecDetails();
            // Stored details keyed by codec name with capacity at least 16; a later entry with the
            // same name replaces an earlier one.
            int capacity = MapBuilder.mapCapacity(CollectionUtils2.collectionSizeOrDefault(existingDetails, 10));
            Map linkedHashMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
            for (Object obj2 : existingDetails) {
                linkedHashMap.put(((CodecSpecifics) obj2).getCodecName(), obj2);
            }
            int capacity2 = MapBuilder.mapCapacity(CollectionUtils2.collectionSizeOrDefault(this.codecDetailsList, 10));
            Map linkedHashMap2 = new LinkedHashMap(capacity2 < 16 ? 16 : capacity2);
            for (Object obj3 : this.codecDetailsList) {
                linkedHashMap2.put(((CodecSpecifics) obj3).getCodecName(), obj3);
            }
            Iterable codecNames = SetOps.plus(linkedHashMap.keySet(), linkedHashMap2.keySet());
            ArrayList arrayList = new ArrayList(CollectionUtils2.collectionSizeOrDefault(codecNames, 10));
            for (Object name : codecNames) {
                String str2 = (String) name;
                CodecSpecifics codecSpecifics = (CodecSpecifics) linkedHashMap.get(str2);
                CodecSpecifics codecSpecifics2 = (CodecSpecifics) linkedHashMap2.get(str2);
                // Present on both sides: take the higher sample rate and bit depth and the
                // submitted channel mode unless blank; stored 48000/16/Stereo with submitted
                // 96000/24/blank gives 96000/24/Stereo.
                if (codecSpecifics != null && codecSpecifics2 != null) {
                    codecSpecifics2 = new CodecSpecifics(str2, Math.max(codecSpecifics.getMaxSampleRate(), codecSpecifics2.getMaxSampleRate()), Math.max(codecSpecifics.getMaxBitsPerSample(), codecSpecifics2.getMaxBitsPerSample()), !StringUtils.isBlank(codecSpecifics2.getChannelMode()) ? codecSpecifics2.getChannelMode() : codecSpecifics.getChannelMode());
                } else if (codecSpecifics != null) {
                    codecSpecifics2 = codecSpecifics;
                }
                arrayList.add(codecSpecifics2);
            }
            Map<String, List<String>> codecsByPhone = headphoneCodecData.getCodecsByPhone();
            String str3 = this.phoneId;
            List list = codecsByPhone.get(str3);
            if (list == null) {
                list = EmptyList.INSTANCE;
            }
            // This phone's list is merged like supportedCodecs, starting empty for a phone with no
            // entry.
            List mergedPhoneCodecs = CollectionOps.sorted(CollectionOps.toList(CollectionOps.toMutableSet(CollectionOps.plusAll(list, this.codecs))));
            // In a Firestore update the dotted key replaces only this phone's entry inside
            // codecsByPhone, leaving other phones' lists as stored; timestamp takes the server's
            // time.
            Map update = MapBuilder.mutableMapOf(new ConfigEntry[]{new ConfigEntry("deviceName", str), new ConfigEntry("nameCounts", updatedNameCounts), new ConfigEntry("ouiPrefixes", ouiPrefixes), new ConfigEntry("supportedCodecs", supportedCodecs), new ConfigEntry("codecDetails", arrayList), new ConfigEntry(TextConcat.concat("codecsByPhone.", str3), mergedPhoneCodecs), new ConfigEntry("timestamp", ServerTimestampFieldValue.INSTANCE)});
            String str4 = this.deviceClass;
            // Written only when non-blank, so an empty class never overwrites a stored one.
            if (str4 != null && !StringUtils.isBlank(str4)) {
                update.put("deviceClass", str4);
            }
            // Only ever set to true here; a non-LE submission leaves the stored flag as it is.
            if (this.leAudioOnly) {
                update.put("hasLeAudio", Boolean.TRUE);
            }
            // Array union and increment are applied only for a user not yet listed, so repeat
            // submissions do not raise submissionCount.
            if (!headphoneCodecData.getContributors().contains(this.userId)) {
                update.put("contributors", new ArrayUnionFieldValue(Arrays.asList(new Object[]{this.userId})));
                update.put("submissionCount", new IncrementFieldValue(one));
            }
            transaction.update(this.docRef, ((FirebaseFirestore) transaction.firestore).g.I(update));
        } else {
            // New record: the submitted name starts at count 1, a null class is stored as an empty
            // string, and the phone map and contributors hold only this submission's values.
            Map singletonMap = Collections.singletonMap(this.deviceName, one);
            String deviceClassValue = this.deviceClass;
            if (deviceClassValue == null) {
                deviceClassValue = "";
            }
            List ouiPrefixes = NavControllerHelper.listOf(this.ouiPrefix);
            Map singletonMap2 = Collections.singletonMap(this.phoneId, this.codecs);
            List contributors = NavControllerHelper.listOf(this.userId);
            transaction.set(this.docRef, new HeadphoneCodecData(this.deviceId, this.deviceName, singletonMap, deviceClassValue, ouiPrefixes, this.codecs, this.codecDetailsList, singletonMap2, this.leAudioOnly, null, 1, contributors, 512, null), SetOptions.WRITE_OPTIONS);
        }
        return Boolean.TRUE;
    }
}
