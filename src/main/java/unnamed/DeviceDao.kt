/*
 * Stores and reads codec data for phones and headphones in a Room database and keeps key-value
 * settings in codec_meta. Writes go through three insert adapters whose bind positions follow
 * their INSERT column lists, turning list and map fields into JSON text with the shared Json
 * instance. Reads turn rows back with readPhone and readHeadphone, which decode the same JSON.
 * Counts and searches take a where clause and a value list from the caller, and bindAll binds
 * those values by position. Flow variants rerun their query when the named table changes.
 * applyRecords drives resetAll and then insertRecords through a continuation frame, so one call
 * clears codec_meta and then writes two records.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.execSQL
import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.CodecSpecifics
import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.HeadphoneCodecData
import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.PhoneCodecData
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The codec database's DAO (Room's generated form, written out): the phones and headphones tables
 * that the import fills and the list screen searches, and the codec_meta settings. List and map
 * columns hold JSON text. Every value reaches SQL as a bound parameter.
 */
class DeviceDao(@JvmField val database: RoomDatabase) {

    private val headphoneInsert = object : EntityInsertAdapter<HeadphoneCodecEntry>() {
        // nullif(?, 0) turns a rowId of 0 into NULL, so SQLite assigns a fresh rowid, while any
        // other rowId targets that row; INSERT OR REPLACE removes a conflicting row before
        // inserting.
        override fun createQuery() =
            "INSERT OR REPLACE INTO `headphones` (`rowId`,`id`,`deviceName`,`deviceClass`,`ouiPrefixes`,`supportedCodecs`,`codecDetails`,`codecsByPhone`,`isLeAudioSupported`,`submissionCount`,`searchTarget`,`codecTokens`,`staging`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)"

        // Positions 1 to 13 follow the column list above. searchTerms fills searchTarget and
        // reliableCodecs fills codecTokens. The four list and map fields are stored as JSON text;
        // for example, an ouiPrefixes list of A and B becomes the text ["A","B"].
        override fun bind(statement: SQLiteStatement, entity: HeadphoneCodecEntry) {
            statement.bindLong(1, entity.rowId)
            statement.bindText(2, entity.id)
            statement.bindText(3, entity.deviceName)
            statement.bindText(4, entity.deviceClass)
            statement.bindText(5, json.encodeToString(STRINGS, entity.ouiPrefixes))
            statement.bindText(6, json.encodeToString(STRINGS, entity.supportedCodecs))
            statement.bindText(7, json.encodeToString(DETAILS, entity.codecDetails))
            statement.bindText(8, json.encodeToString(CODEC_MAP, entity.codecsByPhone))
            // bindBoolean stores the flag as an integer, which readHeadphone compares with 0.
            statement.bindBoolean(9, entity.isLeAudioSupported)
            statement.bindLong(10, entity.submissionCount.toLong())
            statement.bindText(11, entity.searchTerms)
            statement.bindText(12, entity.reliableCodecs)
            statement.bindBoolean(13, entity.staging)
        }
    }

    private val phoneInsert = object : EntityInsertAdapter<PhoneCodecEntry>() {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `phones` (`rowId`,`id`,`manufacturer`,`model`,`device`,`brand`,`product`,`supportedCodecs`,`codecsByVersion`,`latestAndroidVersion`,`latestSdkVersion`,`submissionCount`,`searchTarget`,`codecTokens`,`staging`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Positions 1 to 15 follow the phones column list; codecs goes into supportedCodecs as a
        // JSON array and codecsByVersion as a JSON object of string lists.
        override fun bind(statement: SQLiteStatement, entity: PhoneCodecEntry) {
            statement.bindLong(1, entity.rowId)
            statement.bindText(2, entity.id)
            statement.bindText(3, entity.manufacturer)
            statement.bindText(4, entity.model)
            statement.bindText(5, entity.device)
            statement.bindText(6, entity.brand)
            statement.bindText(7, entity.product)
            statement.bindText(8, json.encodeToString(STRINGS, entity.codecs))
            statement.bindText(9, json.encodeToString(CODEC_MAP, entity.codecsByVersion))
            statement.bindText(10, entity.latestAndroidVersion)
            // Int values are widened to Long for binding.
            statement.bindLong(11, entity.latestSdkVersion.toLong())
            statement.bindLong(12, entity.submissionCount.toLong())
            statement.bindText(13, entity.searchTerms)
            statement.bindText(14, entity.reliableCodecs)
            statement.bindBoolean(15, entity.staging)
        }
    }

    private val recordInsert = object : EntityInsertAdapter<KeyValueRecord>() {
        override fun createQuery() = "INSERT OR REPLACE INTO `codec_meta` (`key`,`value`) VALUES (?,?)"

        override fun bind(statement: SQLiteStatement, entity: KeyValueRecord) {
            statement.bindText(1, entity.key)
            statement.bindText(2, entity.value)
        }
    }

    /**
     * Reads the codec_meta value stored under the key last_import.
     */
    suspend fun getLastImport(): String? = getRecord("last_import")

    /**
     * Runs read-only and outside a transaction; the key is bound as a parameter, never spliced
     * into the SQL.
     */
    suspend fun getRecord(key: String): String? =
        performSuspending(database, true, false) { connection ->
            connection.prepare("SELECT value FROM codec_meta WHERE `key` = ?").use { statement ->
                statement.bindText(1, key)
                // Gives null both when no row has the key and when its value is NULL; only the
                // first matching row is read.
                if (statement.step() && !statement.isNull(0)) statement.getText(0) else null
            }
        }

    /** The stored setting under [key], read again each time codec_meta changes. */
    fun recordFlow(key: String): Flow<String?> =
        createFlow(database, false, arrayOf("codec_meta")) { connection ->
            connection.prepare("SELECT value FROM codec_meta WHERE `key` = ?").use { statement ->
                statement.bindText(1, key)
                // Same null rule as getRecord, rerun whenever codec_meta is written.
                if (statement.step() && !statement.isNull(0)) statement.getText(0) else null
            }
        }

    /** Rows in the headphones table (the codec entries). */
    suspend fun getCodecCount(): Int = count(HEADPHONES, "", emptyList())

    /** Rows in the phones table. */
    suspend fun getDeviceCount(): Int = count(PHONES, "", emptyList())

    /** Drops the stored settings (available codecs, last import time). */
    suspend fun resetAll() {
        // The flags make this a write inside a transaction, as in every write below.
        performSuspending(database, false, true) { connection ->
            connection.execSQL("DELETE FROM codec_meta")
        }
    }

    /** Empties both device tables in one transaction. */
    suspend fun clearDevices() {
        // Both deletes run in the same transaction, so a failure in the second rolls back the
        // first.
        performSuspending(database, false, true) { connection ->
            connection.execSQL("DELETE FROM phones")
            connection.execSQL("DELETE FROM headphones")
        }
    }

    suspend fun insertRecords(vararg records: KeyValueRecord) {
        // All records passed in one call are written in a single transaction.
        performSuspending(database, false, true) { connection ->
            recordInsert.insert(connection, records)
        }
    }

    suspend fun insertHeadphones(entries: List<HeadphoneCodecEntry>) {
        // The whole list is written in one transaction, with the statement run once per entry.
        performSuspending(database, false, true) { connection ->
            headphoneInsert.insert(connection, entries)
        }
    }

    suspend fun insertPhones(entries: List<PhoneCodecEntry>) {
        performSuspending(database, false, true) { connection ->
            phoneInsert.insert(connection, entries)
        }
    }

    /** Matching rows of phones (table 0) or headphones (table 1) for a where clause and its values. */
    suspend fun count(table: Int, where: String, params: List<Any?>): Int =
        performSuspending(database, true, false) { connection -> readCount(connection, table, where, params) }

    /** The same count, read again each time the table changes. */
    fun countFlow(table: Int, where: String, params: List<Any?>): Flow<Int> =
        createFlow(database, false, arrayOf(tableName(table))) { connection ->
            readCount(connection, table, where, params)
        }

    /** One page of phones for a where clause, most submitted first. */
    suspend fun searchPhones(where: String, params: List<Any?>, limit: Int, offset: Int): List<PhoneCodecData> =
        performSuspending(database, true, false) { connection ->
            connection.prepare("SELECT * FROM phones$where ORDER BY submissionCount DESC, rowId ASC LIMIT ? OFFSET ?").use { statement ->
                bindAll(statement, params + listOf(limit, offset))
                // limit and offset are appended after the caller's values, so the where clause's
                // placeholders come first. Rows arrive highest submissionCount first, with ties
                // ordered by ascending rowId, which keeps successive pages for the same clause
                // from overlapping.
                val rows = ArrayList<PhoneCodecData>()
                while (statement.step()) rows.add(readPhone(statement))
                rows
            }
        }

    /** One page of headphones for a where clause, most submitted first. */
    suspend fun searchHeadphones(where: String, params: List<Any?>, limit: Int, offset: Int): List<HeadphoneCodecData> =
        performSuspending(database, true, false) { connection ->
            connection.prepare("SELECT * FROM headphones$where ORDER BY submissionCount DESC, rowId ASC LIMIT ? OFFSET ?").use { statement ->
                bindAll(statement, params + listOf(limit, offset))
                // Same paging and order as searchPhones, read with readHeadphone.
                val rows = ArrayList<HeadphoneCodecData>()
                while (statement.step()) rows.add(readHeadphone(statement))
                rows
            }
        }

    /**
     * PHONES and HEADPHONES are the table numbers that count and countFlow take.
     */
    companion object {
        const val PHONES = 0
        const val HEADPHONES = 1

        /**
         * ignoreUnknownKeys lets stored JSON carry object keys that the decoded types lack without
         * failing the read.
         */
        private val json = Json { ignoreUnknownKeys = true }
        private val STRINGS = ListSerializer(String.serializer())
        private val DETAILS = ListSerializer(CodecSpecifics.serializer())
        /**
         * A map from text keys to lists of text, used for codecsByPhone and codecsByVersion.
         */
        private val CODEC_MAP = MapSerializer(String.serializer(), ListSerializer(String.serializer()))

        /**
         * Only 0 selects phones; any other number, 2 included, selects headphones.
         */
        private fun tableName(table: Int) = if (table == PHONES) "phones" else "headphones"

        /**
         * where is appended right after the table name, so a non-empty clause must begin with a
         * space, for example " WHERE deviceName LIKE ?" with one value in params. An empty clause
         * counts every row.
         */
        private fun readCount(connection: SQLiteConnection, table: Int, where: String, params: List<Any?>): Int =
            connection.prepare("SELECT COUNT(*) FROM ${tableName(table)}$where").use { statement ->
                bindAll(statement, params)
                // Gives 0 if the statement yields no row.
                if (statement.step()) statement.getInt(0) else 0
            }

        /** Binds the values in order: text, whole numbers, decimals, flags or null. */
        @JvmStatic
        fun bindAll(statement: SQLiteStatement, params: List<Any?>) {
            // Placeholders are numbered from 1, so the value at list index 0 binds to the first ?.
            params.forEachIndexed { index, value ->
                val position = index + 1
                // Order matters here. Boolean is checked before Number, and Float and Double
                // before the general Number case, so 2.5 binds as the double 2.5 rather than 2,
                // while an Int or Long 7 binds as 7. Any other object binds as its toString text.
                when (value) {
                    null -> statement.bindNull(position)
                    is String -> statement.bindText(position, value)
                    is Boolean -> statement.bindBoolean(position, value)
                    is Float, is Double -> statement.bindDouble(position, (value as Number).toDouble())
                    is Number -> statement.bindLong(position, value.toLong())
                    else -> statement.bindText(position, value.toString())
                }
            }
        }

        /**
         * Finds the column by name on each call, so the readers below work with SELECT * whatever
         * the column order.
         */
        private fun SQLiteStatement.text(column: String) = getText(getColumnNames().indexOf(column))

        private fun SQLiteStatement.int(column: String) = getInt(getColumnNames().indexOf(column))

        /** A phones row as the list shows it; supportedCodecs holds the reliable codecs. */
        @JvmStatic
        fun readPhone(statement: SQLiteStatement) = PhoneCodecData(
            id = statement.text("id"),
            manufacturer = statement.text("manufacturer"),
            model = statement.text("model"),
            device = statement.text("device"),
            brand = statement.text("brand"),
            product = statement.text("product"),
            supportedCodecs = json.decodeFromString(STRINGS, statement.text("supportedCodecs")),
            codecsByVersion = json.decodeFromString(CODEC_MAP, statement.text("codecsByVersion")),
            latestAndroidVersion = statement.text("latestAndroidVersion"),
            latestSdkVersion = statement.int("latestSdkVersion"),
            submissionCount = statement.int("submissionCount"),
        )

        /** A headphones row as the list shows it. */
        @JvmStatic
        fun readHeadphone(statement: SQLiteStatement) = HeadphoneCodecData(
            id = statement.text("id"),
            deviceName = statement.text("deviceName"),
            deviceClass = statement.text("deviceClass"),
            ouiPrefixes = json.decodeFromString(STRINGS, statement.text("ouiPrefixes")),
            supportedCodecs = json.decodeFromString(STRINGS, statement.text("supportedCodecs")),
            codecDetails = json.decodeFromString(DETAILS, statement.text("codecDetails")),
            codecsByPhone = json.decodeFromString(CODEC_MAP, statement.text("codecsByPhone")),
            isLeAudioSupported = statement.int("isLeAudioSupported") != 0,
            submissionCount = statement.int("submissionCount"),
        )

        /**
         * Replaces the settings with two records, in compiled form with its frame kept in
         * [SuspendStateContinuation]: empties codec_meta (resetAll), then writes both records.
         * Resumed with null records, it reads them from the frame.
         */
        @JvmStatic
        fun applyRecords(dao: DeviceDao?, first: KeyValueRecord?, second: KeyValueRecord?, continuation: Continuation<*>): Any? {
            // The passed continuation is reused as the frame only when it is a
            // SuspendStateContinuation with the sign bit of its label set. That bit is then
            // cleared, so label holds the step to continue at. Any other continuation gets a fresh
            // frame that wraps it.
            val frame = if (continuation is SuspendStateContinuation && continuation.label and Int.MIN_VALUE != 0) {
                continuation.label -= Int.MIN_VALUE
                continuation
            } else {
                SuspendStateContinuation(dao, continuation)
            }
            // Label 0 starts the call, 1 continues after resetAll and 2 after insertRecords; any
            // other value throws.
            when (frame.label) {
                0 -> {
                    ResultUtils.throwOnFailure(frame.result)
                    // The arguments are kept in the frame, so a resumption at label 1, which
                    // passes no records, still finds them.
                    frame.dao = dao
                    frame.firstRecord = first
                    frame.secondRecord = second
                    // The label is set before resetAll starts, so a resumption after it lands in
                    // branch 1.
                    frame.label = 1
                    val step: suspend () -> Unit = { dao!!.resetAll() }
                    // When resetAll suspends, the marker goes back to the caller and the frame is
                    // resumed later; when it finishes at once, control falls through to the insert
                    // below.
                    if (step.startCoroutineUninterceptedOrReturn(frame as Continuation<Unit>) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                // Rethrows a failure of resetAll, so the records are not written after a failed
                // clear.
                1 -> ResultUtils.throwOnFailure(frame.result)
                2 -> {
                    ResultUtils.throwOnFailure(frame.result)
                    return Unit
                }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // Values are read from the frame rather than the arguments, so this works both
            // straight after label 0 and after a resumption at label 1.
            val owner = frame.dao!!
            val records = arrayOf(frame.firstRecord!!, frame.secondRecord!!)
            // The frame drops its references before the insert starts.
            frame.dao = null
            frame.firstRecord = null
            frame.secondRecord = null
            // Label 2 makes a resumption after insertRecords only check for failure and return
            // Unit.
            frame.label = 2
            val step: suspend () -> Unit = { owner.insertRecords(*records) }
            // A suspended insert returns the marker; one that finishes at once returns Unit on the
            // next line.
            if (step.startCoroutineUninterceptedOrReturn(frame as Continuation<Unit>) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            return Unit
        }
    }
}
