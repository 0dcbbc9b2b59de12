/*
 * Sends Bluetooth codec observations to Firestore and reads them back. Headset reports go to
 * "headphones_codecs", under a model id built from the sanitized device name, and the phone's own
 * codec list goes to "phones_codecs", under an id built from manufacturer, model and device. Each
 * submit call runs its input checks, asks CrowdsourceCache whether the same data was already sent,
 * signs in anonymously and then merges the data in a Firestore transaction, so counters and arrays
 * build up across phones. The cache is updated only after the transaction commits, and the
 * companion helpers flatten a nested map field before new data is merged into it.
 */
package unnamed

import android.bluetooth.BluetoothCodecConfig
import android.os.Build
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecUtilsKt
import com.jaltelin.bluetooth_codec_converter.domain.model.device.BluetoothDeviceModel
import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.HeadphoneCodecData
import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.PhoneCodecData
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.Transaction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

internal class CodecSubmitter(codecDataParser: CodecDataClient) {

    companion object {
        /**
         * Recursively flatten nested maps into a single level, joining nested keys with "_".
         * Only string elements of lists are kept.
         */
        @JvmStatic
        fun flattenNestedMap(prefix: String, map: Map<*, *>): LinkedHashMap<String, Any> {
            // Only lists and maps are carried over; any other value type is not copied. For
            // example, {"a": {"b": ["x", 1]}} with an empty prefix gives {"a_b": ["x"]}.
            val result = LinkedHashMap<String, Any>()
            for ((k, v) in map) {
                // At the top level the key is the bare key, so the first nested level gets no
                // leading "_".
                val key = if (prefix.isEmpty()) "$k" else "${prefix}_$k"
                when (v) {
                    is List<*> -> result[key] = v.filterIsInstance<String>()
                    is Map<*, *> -> result.putAll(flattenNestedMap(key, v))
                }
            }
            return result
        }

        /**
         * If the given field holds a map that contains nested maps, replace it inside the
         * transaction with its flattened form.
         * Returns true if a repair was written.
         */
        @JvmStatic
        fun repairNestedField(
            tx: Transaction,
            docRef: DocumentReference,
            snapshot: DocumentSnapshot,
            rootField: String,
        ): Boolean {
            // A field that is missing or not a map needs no repair.
            val field = snapshot.get(rootField) as? Map<*, *> ?: return false
            // A field whose values are all non-maps is already flat.
            if (field.values.none { it is Map<*, *> }) return false

            AppLogs.warn("Repairing nested '$rootField' in ${docRef.path}")
            // The whole field is written back in flattened form. Any non-list, non-map entries are
            // dropped with it.
            val updates = flattenNestedMap("", field)
            tx.update(docRef, rootField, updates)
            return true
        }
    }

    /** Where the submissions started on a headset connection (CoroutineBlock kind 20) run. */
    @JvmField val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val firestore by lazy { FirebaseFirestore.getInstance() }
    private val auth by lazy { FirebaseAuth.getInstance() }
    /**
     * Serializes sign-in attempts so concurrent submissions do not each start an anonymous
     * sign-in.
     */
    private val authLock = Mutex()

    /**
     * Documents are fetched one after another, and the list keeps the order of modelIds. If any
     * single get fails, the whole Result is a failure. A missing document still comes back as a
     * snapshot whose exists() is false.
     */
    suspend fun fetchHeadphoneCodecData(modelIds: ArrayList<String>): Result<List<DocumentSnapshot>> =
        withContext(Dispatchers.IO) {
            runCatching {
                modelIds.map { firestore.collection("headphones_codecs").document(it).get().await() }
            }
        }

    /**
     * Same as the headphone fetch, in the set's iteration order.
     */
    suspend fun fetchPhoneCodecData(documentIds: Set<String>): Result<List<DocumentSnapshot>> =
        withContext(Dispatchers.IO) {
            runCatching {
                documentIds.map { firestore.collection("phones_codecs").document(it).get().await() }
            }
        }

    suspend fun fetchOwnPhoneCodecData(): Result<DocumentSnapshot> =
        withContext(Dispatchers.IO) {
            runCatching {
                // Uses the same id formula as submitPhoneCodecData, so this reads the document
                // this phone writes.
                val documentId = PhoneCodecData.generateDocumentId(Build.MANUFACTURER, Build.MODEL, Build.DEVICE)
                firestore.collection("phones_codecs").document(documentId).get().await()
            }
        }

    /**
     * Returns false when the submission is skipped on purpose and true after a committed write.
     * Any thrown exception becomes a failed Result and is logged.
     */
    suspend fun submitHeadphoneCodecData(
        deviceName: String,
        macAddress: String,
        supportedCodecs: ArrayList<String>,
        connectedCodecs: ArrayList<Boolean>,
        manufacturerStr: String,
        hasLeAudio: Boolean,
    ): Result<Boolean> = runCatching {
        if (deviceName.isBlank()) {
            AppLogs.warn("Device name is blank, skipping submission")
            return@runCatching false
        }

        if (supportedCodecs.isEmpty()) {
            AppLogs.warn("Supported codecs is empty, skipping submission")
            return@runCatching false
        }

        val normalizedName = DeviceNameUtils.sanitizeDeviceName(deviceName)

        // Prevent saving if name is too generic (even after normalization)
        if (DeviceNameUtils.isGeneric(normalizedName)) {
            AppLogs.warn("Skipping submission: Name '$deviceName' -> '$normalizedName' is too generic.")
            return@runCatching false
        }

        // The local cache key marks LE Audio support as an extra entry
        val cachedData = if (hasLeAudio) supportedCodecs + "hasLeAudio" else supportedCodecs
        // The cache key includes the LE Audio marker, so the same MAC and codec list is sent again
        // when the LE Audio flag changes.
        if (CrowdsourceCache.checkHeadphoneCache(macAddress, cachedData)) {
            AppLogs.info("Headphone already submitted (from local cache), skipping")
            return@runCatching false
        }

        if (!signInAnonymously()) {
            AppLogs.warn("Not authenticated, skipping headphone codec submission")
            return@runCatching false
        }

        // The id depends only on the normalized name, so headsets with different MACs but the same
        // name share one document.
        val documentId = HeadphoneCodecData.generateModelId(normalizedName)
        val docRef = firestore.collection("headphones_codecs").document(documentId)

        val macHash = HeadphoneCodecData.hashMacAddress(macAddress)
        val oui = HeadphoneCodecData.extractOui(macAddress)
        val phoneId = HeadphoneCodecData.generatePhoneIdentifier()

        // Firestore may rerun this block on contention, so everything it writes is rebuilt inside
        // it. The read of the snapshot has to come before any write in the transaction.
        val success = firestore.runTransaction { tx ->
            val snapshot = tx.get(docRef)

            // Self-heal: flatten a nested "codecData" map written by older app versions
            repairNestedField(tx, docRef, snapshot, "codecData")

            // One timestamp serves both last_connection and last_updated, so the two match.
            val timestamp = Timestamp.now()
            val formatScores = mutableMapOf<String, Any>()
            // connectedCodecs is read in parallel by index. For supported [SBC, AAC, LDAC] and
            // connected [false, true], only AAC gets +1. LDAC is skipped because index 2 is not
            // below size 2.
            supportedCodecs.forEachIndexed { index, codec ->
                if (index < connectedCodecs.size && connectedCodecs[index]) {
                    formatScores[codec] = FieldValue.increment(1)
                }
            }

            // With merge, arrayUnion adds only values not already present. The maps keyed by
            // phoneId merge per key, so entries from other phones stay, and this phone's count
            // goes up by one.
            val updateData = mutableMapOf<String, Any>(
                "model_id" to documentId,
                "device" to normalizedName,
                "manufacturer" to manufacturerStr,
                "codecs" to FieldValue.arrayUnion(*supportedCodecs.toTypedArray()),
                "has_le_audio" to hasLeAudio,
                "oui_list" to FieldValue.arrayUnion(oui),
                "mac_hashes" to FieldValue.arrayUnion(macHash),
                "device_names" to mapOf(phoneId to normalizedName),
                "connect_log" to mapOf(
                    phoneId to mapOf(
                        "last_connection" to timestamp,
                        "count" to FieldValue.increment(1),
                    )
                ),
                "format_scores" to formatScores,
                "last_updated" to timestamp,
            )
            // A merge set creates the document if it does not exist.
            tx.set(docRef, updateData, SetOptions.merge())
            true
        }.await() as Boolean

        if (!success) return@runCatching false

        // Recorded only after the commit, so a failed write is tried again next time.
        CrowdsourceCache.markHeadphoneSubmitted(macAddress, cachedData)

        true
    }.onFailure { e ->
        AppLogs.error(e, "Failed to submit headphone data")
    }

    /**
     * The connected headset's submission (CoroutineBlock kind 20 starts it on a connection): the
     * names of its selectable codecs and, for each, whether it is the codec in use now.
     */
    suspend fun submitConnectedHeadphone(model: BluetoothDeviceModel, codecConfigs: List<BluetoothCodecConfig>) {
        // Without device info there is nothing to identify, so nothing is sent.
        val info = model.deviceInfo ?: return
        // Null or blank codec names are dropped.
        val codecNames = codecConfigs.mapNotNullTo(ArrayList()) { config ->
            CodecUtilsKt.extractCodecName(config).takeIf { !it.isNullOrBlank() }
        }
        // When no codec config is set, active is null and every entry in connected is false.
        val active = model.codecConfig?.let { CodecUtilsKt.extractCodecName(it) }
        // Built from codecNames by index, so the pairing that submitHeadphoneCodecData relies on
        // holds.
        val connected = codecNames.mapTo(ArrayList()) { it == active }
        AppLogs.info("Submitting headphone: ${info.name}, Codecs: $codecNames")
        // A missing name becomes "" and is then skipped by the blank-name check. A missing MAC
        // becomes "".
        val submitted = submitHeadphoneCodecData(info.name ?: "", info.mac ?: "", codecNames, connected,
            info.deviceClass ?: "", info.isLeAudioSupported)
        // A false result (skipped on purpose) and a failure log nothing more here.
        if (submitted.getOrNull() == true) AppLogs.info("Successfully submitted headphone data for: ${info.name}")
    }

    suspend fun submitPhoneCodecData(supportedCodecs: ArrayList<String>): Result<Boolean> = runCatching {
        if (supportedCodecs.isEmpty()) {
            AppLogs.warn("Empty codecs, skipping phone submission")
            return@runCatching false
        }
        // These are the codecs already recorded as sent for this phone.
        val knownCodecs: Set<String> = CrowdsourceCache.submittedPhoneCodecs.value

        // For example, supported [SBC, AAC, LDAC] with known {SBC, AAC} gives {LDAC}.
        val newCodecs = supportedCodecs.toSet() - knownCodecs

        if (newCodecs.isEmpty()) {
            // The call is skipped only when there are no new codecs and this exact list is cached.
            // Otherwise the versions entry is still written.
            if (CrowdsourceCache.isPhoneCodecCached(supportedCodecs)) {
                AppLogs.info("Phone codecs already submitted (from local cache), skipping")
                return@runCatching false
            }
        }

        if (!signInAnonymously()) {
            AppLogs.warn("Not authenticated, skipping phone codec submission")
            return@runCatching false
        }

        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        val device = Build.DEVICE
        val documentId = PhoneCodecData.generateDocumentId(manufacturer, model, device)
        val docRef = firestore.collection("phones_codecs").document(documentId)
        val androidVersion = Build.VERSION.RELEASE
        val apiLevel = Build.VERSION.SDK_INT
        // The key combines the release and API level, so each OS version keeps its own codec list
        // in "versions".
        val versionKey = PhoneCodecData.createVersionKey(androidVersion, apiLevel)

        val success = firestore.runTransaction { tx ->
            val snapshot = tx.get(docRef)

            // Self-heal: flatten a nested "versions" map written by older app versions
            repairNestedField(tx, docRef, snapshot, "versions")

            // With merge, only this versionKey entry is replaced, and lists stored for other
            // versions remain.
            val updateData = mutableMapOf<String, Any>(
                "versions" to mapOf(versionKey to supportedCodecs),
                "last_updated" to Timestamp.now(),
            )
            if (newCodecs.isNotEmpty()) {
                // The union of known and new codecs is sent, and arrayUnion ignores values already
                // in the document.
                updateData["codecs"] = FieldValue.arrayUnion(*(knownCodecs + newCodecs).toTypedArray())
            }

            tx.set(docRef, updateData, SetOptions.merge())
            true
        }.await() as Boolean

        if (!success) return@runCatching false

        CrowdsourceCache.markPhoneCodecSubmitted(supportedCodecs)
        // This keeps the in-memory set in step with what was merged, so the next call computes
        // newCodecs against it.
        CrowdsourceCache.submittedPhoneCodecs.update(knownCodecs + newCodecs)

        true
    }.onFailure { e ->
        AppLogs.error(e, "Failed to submit phone data")
    }

    suspend fun signInAnonymously(): Boolean {
        // This fast path skips the lock when a user already exists. The check is repeated under
        // the lock because another caller may have signed in meanwhile.
        if (auth.currentUser != null) return true
        authLock.withLock {
            if (auth.currentUser != null) return true

            return try {
                AppLogs.info("Signing in anonymously...")
                auth.signInAnonymously().await()
                // Success means a current user exists after the sign-in task completes. Any
                // exception is logged and reported as false.
                auth.currentUser != null
            } catch (e: Exception) {
                AppLogs.error(e, "Anonymous auth failed")
                false
            }
        }
    }
}
