/*
 * Serves two unrelated jobs through the same five fields, whose meaning depends on the constructor
 * used. Built with a document reference, runTransaction reads the stored PhoneCodecData through
 * the given transaction. It then either creates a record from the device's Build values or updates
 * the codec lists, latest version and vote counts. Built with an installation fetcher, then checks
 * the installation ID and token tasks and starts a fetch, chaining a config request when the fetch
 * status is 0. Each method casts the fields to the types its own constructor stored, so only the
 * method that matches the constructor can be used.
 */
package unnamed;

import kotlin.collections.EmptyList;
import android.os.Build;

import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.PhoneCodecData;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public final class PhoneWriteBlock implements Continuation, TransactionStep {
    /**
     * For a transaction these hold the document reference, version string, reported codec list,
     * voted codecs and voter IDs; for a fetch they hold the fetcher, ID task, token task, date and
     * map.
     */
    public final Object key;
    public final Object version;
    public final Object codecs;
    public final Object votes;
    public final Object voters;

    public PhoneWriteBlock(cu0 documentReference, CodecSubmitter codecSubmitter, String androidVersion, ArrayList mergedCodecs, Set votes, Set voterIds) {
        this.key = documentReference;
        this.version = androidVersion;
        this.codecs = mergedCodecs;
        this.votes = votes;
        this.voters = voterIds;
    }

    public PhoneWriteBlock(InstallationFetcher installationFetcher, Task task, Task installationTokenTask, Date date, HashMap hashMap) {
        this.key = installationFetcher;
        this.version = task;
        this.codecs = installationTokenTask;
        this.votes = date;
        this.voters = hashMap;
    }

    @Override
    public final Boolean runTransaction(px2 transaction) throws TransactionException {
        cu0 key = (cu0) this.key;
        String version = (String) this.version;
        ArrayList codecs = (ArrayList) this.codecs;
        Set votes = (Set) this.votes;
        Set voterIds = (Set) this.voters;
        gu0 snapshot = transaction.w(key);
        snapshot.getClass();
        // When snapshot.c is set, the existing record is updated; otherwise control falls through
        // to the code after this block, which builds a new record.
        if (snapshot.c != null) {
            PhoneCodecData phoneCodecData;
            try {
                phoneCodecData = (PhoneCodecData) snapshot.b(PhoneCodecData.class);
                if (phoneCodecData == null) {
                    return Boolean.TRUE;
                }
            } catch (Exception e) {
                // If the stored data cannot be read, repairNestedField is tried on the
                // codecsByVersion field; when it returns true the step returns FALSE, otherwise
                // the original exception is rethrown.
                if (CodecSubmitter.repairNestedField(transaction, key, snapshot, "codecsByVersion")) {
                    return Boolean.FALSE;
                }
                throw e;
            }
            List versionCodecs = (List) phoneCodecData.getCodecsByVersion().get(version);
            if (versionCodecs == null) {
                versionCodecs = EmptyList.INSTANCE;
            }
            // The stored list for this version, or an empty list when the version is missing, is
            // compared with the reported codecs after both pass through CollectionUtils2.sorted.
            boolean equals = CollectionUtils2.sorted(versionCodecs).equals(CollectionUtils2.sorted(codecs));
            // When the lists match and no votes were cast, nothing is written and the step still
            // returns TRUE.
            if (equals && votes.isEmpty()) {
                LogFactory.LOGGER.info(BitUtils.concat("Phone codecs for version ", version, " match, skipping update"));
                return Boolean.TRUE;
            }
            Map updates = MapFactory.mapOf(new ValuePair("timestamp", FieldValues.TIMESTAMP));
            if (!equals) {
                int sdkInt = Build.VERSION.SDK_INT;
                int latestSdkVersion = phoneCodecData.getLatestSdkVersion();
                // The higher of the device and stored SDK levels wins: with 33 stored, a device on
                // 34 records its own release and 34, while a device on 31 keeps the stored release
                // and 33.
                ValuePair pair = sdkInt >= latestSdkVersion ? new ValuePair(Build.VERSION.RELEASE, Integer.valueOf(sdkInt)) : new ValuePair(phoneCodecData.getLatestAndroidVersion(), Integer.valueOf(latestSdkVersion));
                String latestAndroidVersion = (String) pair.first;
                int intValue = ((Number) pair.second).intValue();
                // The stored list and the per-version list are both merged with the reported
                // codecs, then rebuilt through distinct and normalize.
                updates.put("supportedCodecs", CollectionUtils2.normalize(CollectionUtils2.toMutableList(CollectionUtils2.distinct(CollectionUtils2.plus(phoneCodecData.getSupportedCodecs(), codecs)))));
                updates.put("codecsByVersion." + version, CollectionUtils2.normalize(CollectionUtils2.toMutableList(CollectionUtils2.distinct(CollectionUtils2.plus(versionCodecs, codecs)))));
                updates.put("latestAndroidVersion", latestAndroidVersion);
                updates.put("latestSdkVersion", Integer.valueOf(intValue));
                updates.put("submissionCount", FieldValues.of(1L));
            }
            if (!votes.isEmpty()) {
                Map codecVotes = phoneCodecData.getCodecVotes();
                // The vote map's capacity comes from MapFactory.mapCapacity on the size of the
                // vote set and is never below 16.
                int capacity = MapFactory.mapCapacity(CollectionUtils.sizeOrDefault(votes, 10));
                LinkedHashMap incrementedVotes = new LinkedHashMap(capacity >= 16 ? capacity : 16);
                Iterator iterator = votes.iterator();
                while (iterator.hasNext()) {
                    Object codec = iterator.next();
                    Long count = (Long) phoneCodecData.getCodecVotes().get((String) codec);
                    // Each voted codec gets its stored count plus one, or 1 if it had none: stored
                    // {aac=2} with votes {aac, ldac} gives {aac=3, ldac=1}.
                    incrementedVotes.put(codec, Long.valueOf((count != null ? count.longValue() : 0L) + 1));
                }
                codecVotes.getClass();
                // The increments are laid over a copy of the stored votes, so codecs not voted on
                // this time keep their counts.
                LinkedHashMap mergedVotes = new LinkedHashMap(codecVotes);
                mergedVotes.putAll(incrementedVotes);
                updates.put("codecVotes", mergedVotes);
                // voterCount is only added to the updates when voterIds is empty.
                if (voterIds.isEmpty()) {
                    updates.put("voterCount", FieldValues.of(1L));
                }
            }
            transaction.R(key, ((FirebaseFirestore) transaction.c).g.u(updates));
            return Boolean.TRUE;
        }
        String manufacturer = Build.MANUFACTURER;
        manufacturer.getClass();
        String model = Build.MODEL;
        model.getClass();
        String device = Build.DEVICE;
        device.getClass();
        String brand = Build.BRAND;
        brand.getClass();
        String product = Build.PRODUCT;
        product.getClass();
        // A new record maps only the current version to the reported codecs; each reported codec
        // starts with one vote, and a repeated codec collapses into a single key.
        Map codecsByVersion = Collections.singletonMap(version, codecs);
        codecsByVersion.getClass();
        String release = Build.VERSION.RELEASE;
        release.getClass();
        int sdkVersion = Build.VERSION.SDK_INT;
        int capacity = MapFactory.mapCapacity(CollectionUtils.sizeOrDefault(codecs, 10));
        LinkedHashMap initialVotes = new LinkedHashMap(capacity >= 16 ? capacity : 16);
        Iterator codecIterator = codecs.iterator();
        while (codecIterator.hasNext()) {
            initialVotes.put((String) codecIterator.next(), 1L);
        }
        // The new record goes to transaction.O with WriteOptions.MERGE.
        transaction.O(key, new PhoneCodecData(null, manufacturer, model, device, brand, product, codecs, codecsByVersion, release, sdkVersion, null, 0, initialVotes, 1, 3073, null), WriteOptions.MERGE);
        return Boolean.TRUE;
    }

    @Override
    public final Object then(Task task) {
        InstallationFetcher installationFetcher = (InstallationFetcher) this.key;
        Task installationIdTask = (Task) this.version;
        Task installationTokenTask = (Task) this.codecs;
        Date date = (Date) this.votes;
        HashMap hashMap = (HashMap) this.voters;
        // Success is judged from the two stored tasks, the ID task first; a failure becomes a
        // failed Task holding an InstallationException that wraps that task's exception.
        if (!installationIdTask.isSuccessful()) {
            return Tasks.forException(new InstallationException("Firebase Installations failed to get installation ID for fetch.", installationIdTask.getException(), (byte) 0));
        }
        if (!installationTokenTask.isSuccessful()) {
            return Tasks.forException(new InstallationException("Firebase Installations failed to get installation auth token for fetch.", installationTokenTask.getException(), (byte) 0));
        }
        String installationId = (String) installationIdTask.getResult();
        String token = ((InstallationToken) installationTokenTask.getResult()).token;
        try {
            FetchResult fetch = installationFetcher.fetch(installationId, token, date, hashMap);
            int status = fetch.status;
            // A non-zero fetch status returns the FetchResult as it is; status 0 asks the client
            // for fetch.config and, on success, maps the result through ResultAdapter on the
            // fetcher's executor.
            return (status != 0) ? Tasks.forResult(fetch) : ((FetchClient) installationFetcher.client).requestConfig(fetch.config).onSuccessTask((Executor) installationFetcher.executor, new ResultAdapter(fetch, (byte) 6));
        } catch (FetchException e) {
            return Tasks.forException(e);
        }
    }
}
