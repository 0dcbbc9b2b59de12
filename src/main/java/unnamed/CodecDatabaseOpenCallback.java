package unnamed;

import com.jaltelin.bluetooth_codec_converter.data.crowdsource.local.CodecDatabase_Impl;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Opens the codec database: creates and drops the phones, headphones and codec_meta tables, checks
 * their layout, and sets up change tracking on each open. The CREATE statements in onCreate and
 * the snapshots in onValidateSchema must change together, or a fresh database fails its own check.
 */
public final class CodecDatabaseOpenCallback extends DatabaseOpenDelegate {
    public final CodecDatabase_Impl database;

    public CodecDatabaseOpenCallback(CodecDatabase_Impl database) {
        // The first hash is the same string that onCreate stores in room_master_table; keep the
        // two identical if either changes.
        super("0c8b4b2fcf9d1bbabf6d76fc179746a0", 1, "bc759c7c0f1af56af0c2ca0b9fd31340");
        this.database = database;
    }

    @Override
    public void onCreate(SqlDatabase connection) {
        // Column names, types and NOT NULL flags here must match the phones snapshot exactly,
        // including rowId as the only primary key.
        SqlHelper.execSQL(connection, "CREATE TABLE IF NOT EXISTS `phones` (`rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT NOT NULL, `manufacturer` TEXT NOT NULL, `model` TEXT NOT NULL, `device` TEXT NOT NULL, `brand` TEXT NOT NULL, `product` TEXT NOT NULL, `supportedCodecs` TEXT NOT NULL, `codecsByVersion` TEXT NOT NULL, `latestAndroidVersion` TEXT NOT NULL, `latestSdkVersion` INTEGER NOT NULL, `submissionCount` INTEGER NOT NULL, `searchTarget` TEXT NOT NULL, `codecTokens` TEXT NOT NULL, `staging` INTEGER NOT NULL)");
        // Validation expects this index to be non-unique with both columns ascending, in this
        // order.
        SqlHelper.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_phones_staging_submissionCount` ON `phones` (`staging`, `submissionCount`)");
        SqlHelper.execSQL(connection, "CREATE TABLE IF NOT EXISTS `headphones` (`rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT NOT NULL, `deviceName` TEXT NOT NULL, `deviceClass` TEXT NOT NULL, `ouiPrefixes` TEXT NOT NULL, `supportedCodecs` TEXT NOT NULL, `codecDetails` TEXT NOT NULL, `codecsByPhone` TEXT NOT NULL, `isLeAudioSupported` INTEGER NOT NULL, `submissionCount` INTEGER NOT NULL, `searchTarget` TEXT NOT NULL, `codecTokens` TEXT NOT NULL, `staging` INTEGER NOT NULL)");
        SqlHelper.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_headphones_staging_submissionCount` ON `headphones` (`staging`, `submissionCount`)");
        SqlHelper.execSQL(connection, "CREATE TABLE IF NOT EXISTS `codec_meta` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))");
        // The master table is not dropped by dropAllTables, so the stored hash outlives a table
        // reset.
        SqlHelper.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with INSERT OR REPLACE keeps at most one hash row, even if onCreate runs
        // again.
        SqlHelper.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0c8b4b2fcf9d1bbabf6d76fc179746a0')");
    }

    @Override
    public void dropAllTables(SqlDatabase connection) {
        SqlHelper.execSQL(connection, "DROP TABLE IF EXISTS `phones`");
        SqlHelper.execSQL(connection, "DROP TABLE IF EXISTS `headphones`");
        SqlHelper.execSQL(connection, "DROP TABLE IF EXISTS `codec_meta`");
    }

    @Override
    public void onPostMigrate(SqlDatabase connection) {
    }

    @Override
    public void onOpen(SqlDatabase connection) {
        boolean queryOnly;
        TableChangeTracker changeTracker = this.database.getChangeTracker();
        TriggerTracker trackerState = changeTracker.tracker;
        SqlStatement statement = connection.prepare("PRAGMA query_only");
        try {
            statement.step();
            queryOnly = statement.readBoolean();
        }
        catch(Throwable throwable) {
            // Closes the statement with the original error attached and rethrows it; the success
            // path closes it separately afterwards.
            try {
                throw throwable;
            }
            finally {
                CursorCloser.closeFinally(statement, throwable);
            }
        }
        CursorCloser.closeFinally(statement, null);
        if(!queryOnly) {
            SqlHelper.execSQL(connection, "PRAGMA temp_store = MEMORY");
            SqlHelper.execSQL(connection, "PRAGMA recursive_triggers = 1");
            // Dropping first discards any log left by an earlier connection, so tracking starts
            // from an empty table.
            SqlHelper.execSQL(connection, "DROP TABLE IF EXISTS room_table_modification_log");
            if(trackerState.useTempTable) {
                SqlHelper.execSQL(connection, "CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)");
            }
            else {
                // Without temp tables, removing the word TEMP turns the same statement into a
                // regular table definition.
                SqlHelper.execSQL(connection, StringUtils2.replace("CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)", "TEMP", ""));
            }
            RoomLockState lockState = (RoomLockState) trackerState.observedState;
            ReentrantLock lock = lockState.lock;
            // The initialized flag is written under the lock so that readers taking the same lock
            // see it.
            lock.lock();
            try {
                lockState.initialized = true;
            }
            finally {
                lock.unlock();
            }
        }
        // Acquires and releases the tracker's monitor.
        synchronized(changeTracker.monitor) {
        }
    }

    @Override
    public void onPreMigrate(SqlDatabase connection) {
    }

    @Override
    public void dropFtsSyncTriggers(SqlDatabase connection) {
        // Names are collected first and the query statement is closed before any trigger is
        // dropped, so no DDL runs while it is still stepping.
        GrowableList triggerNames = NavControllerHelper.newList();
        SqlStatement statement = connection.prepare("SELECT name FROM sqlite_master WHERE type = \'trigger\'");
        try {
            while(statement.step()) {
                triggerNames.add(statement.getText(0));
            }
        }
        catch(Throwable throwable) {
            try {
                throw throwable;
            }
            finally {
                CursorCloser.closeFinally(statement, throwable);
            }
        }
        CursorCloser.closeFinally(statement, null);
        for(Object name: NavControllerHelper.build(triggerNames)) {
            String s = (String)name;
            // Only triggers with this prefix are dropped; all other triggers stay in place.
            if(StringUtils2.startsWith(s, "room_fts_content_sync_", false)) {
                SqlHelper.execSQL(connection, "DROP TRIGGER IF EXISTS " + s);
            }
        }
    }

    @Override
    public SchemaValidationResult onValidateSchema(SqlDatabase connection) {
        Map phoneColumns = new LinkedHashMap();
        phoneColumns.put("rowId", new ColumnInfoSnapshot("rowId", "INTEGER", true, 1, null, 1));
        phoneColumns.put("id", new ColumnInfoSnapshot("id", "TEXT", true, 0, null, 1));
        phoneColumns.put("manufacturer", new ColumnInfoSnapshot("manufacturer", "TEXT", true, 0, null, 1));
        phoneColumns.put("model", new ColumnInfoSnapshot("model", "TEXT", true, 0, null, 1));
        phoneColumns.put("device", new ColumnInfoSnapshot("device", "TEXT", true, 0, null, 1));
        phoneColumns.put("brand", new ColumnInfoSnapshot("brand", "TEXT", true, 0, null, 1));
        phoneColumns.put("product", new ColumnInfoSnapshot("product", "TEXT", true, 0, null, 1));
        phoneColumns.put("supportedCodecs", new ColumnInfoSnapshot("supportedCodecs", "TEXT", true, 0, null, 1));
        phoneColumns.put("codecsByVersion", new ColumnInfoSnapshot("codecsByVersion", "TEXT", true, 0, null, 1));
        phoneColumns.put("latestAndroidVersion", new ColumnInfoSnapshot("latestAndroidVersion", "TEXT", true, 0, null, 1));
        phoneColumns.put("latestSdkVersion", new ColumnInfoSnapshot("latestSdkVersion", "INTEGER", true, 0, null, 1));
        phoneColumns.put("submissionCount", new ColumnInfoSnapshot("submissionCount", "INTEGER", true, 0, null, 1));
        phoneColumns.put("searchTarget", new ColumnInfoSnapshot("searchTarget", "TEXT", true, 0, null, 1));
        phoneColumns.put("codecTokens", new ColumnInfoSnapshot("codecTokens", "TEXT", true, 0, null, 1));
        phoneColumns.put("staging", new ColumnInfoSnapshot("staging", "INTEGER", true, 0, null, 1));
        LinkedHashSet phoneForeignKeys = new LinkedHashSet();
        LinkedHashSet phoneIndices = new LinkedHashSet();
        phoneIndices.add(new IndexInfoSnapshot("index_phones_staging_submissionCount", false, ListUtils.listOf(new String[]{"staging", "submissionCount"}), ListUtils.listOf(new String[]{"ASC", "ASC"})));
        TableInfoSnapshot expectedPhones = new TableInfoSnapshot("phones", phoneColumns, phoneForeignKeys, phoneIndices);
        TableInfoSnapshot foundPhones = TableInfoReader.read(connection, "phones");
        if(!expectedPhones.equals(foundPhones)) {
            return new SchemaValidationResult("phones(com.jaltelin.bluetooth_codec_converter.data.crowdsource.local.PhoneEntity).\n Expected:\n" + expectedPhones + "\n Found:\n" + foundPhones, false);
        }
        Map headphoneColumns = new LinkedHashMap();
        headphoneColumns.put("rowId", new ColumnInfoSnapshot("rowId", "INTEGER", true, 1, null, 1));
        headphoneColumns.put("id", new ColumnInfoSnapshot("id", "TEXT", true, 0, null, 1));
        headphoneColumns.put("deviceName", new ColumnInfoSnapshot("deviceName", "TEXT", true, 0, null, 1));
        headphoneColumns.put("deviceClass", new ColumnInfoSnapshot("deviceClass", "TEXT", true, 0, null, 1));
        headphoneColumns.put("ouiPrefixes", new ColumnInfoSnapshot("ouiPrefixes", "TEXT", true, 0, null, 1));
        headphoneColumns.put("supportedCodecs", new ColumnInfoSnapshot("supportedCodecs", "TEXT", true, 0, null, 1));
        headphoneColumns.put("codecDetails", new ColumnInfoSnapshot("codecDetails", "TEXT", true, 0, null, 1));
        headphoneColumns.put("codecsByPhone", new ColumnInfoSnapshot("codecsByPhone", "TEXT", true, 0, null, 1));
        headphoneColumns.put("isLeAudioSupported", new ColumnInfoSnapshot("isLeAudioSupported", "INTEGER", true, 0, null, 1));
        headphoneColumns.put("submissionCount", new ColumnInfoSnapshot("submissionCount", "INTEGER", true, 0, null, 1));
        headphoneColumns.put("searchTarget", new ColumnInfoSnapshot("searchTarget", "TEXT", true, 0, null, 1));
        headphoneColumns.put("codecTokens", new ColumnInfoSnapshot("codecTokens", "TEXT", true, 0, null, 1));
        headphoneColumns.put("staging", new ColumnInfoSnapshot("staging", "INTEGER", true, 0, null, 1));
        LinkedHashSet headphoneForeignKeys = new LinkedHashSet();
        LinkedHashSet headphoneIndices = new LinkedHashSet();
        headphoneIndices.add(new IndexInfoSnapshot("index_headphones_staging_submissionCount", false, ListUtils.listOf(new String[]{"staging", "submissionCount"}), ListUtils.listOf(new String[]{"ASC", "ASC"})));
        TableInfoSnapshot expectedHeadphones = new TableInfoSnapshot("headphones", headphoneColumns, headphoneForeignKeys, headphoneIndices);
        TableInfoSnapshot foundHeadphones = TableInfoReader.read(connection, "headphones");
        if(!expectedHeadphones.equals(foundHeadphones)) {
            return new SchemaValidationResult("headphones(com.jaltelin.bluetooth_codec_converter.data.crowdsource.local.HeadphoneEntity).\n Expected:\n" + expectedHeadphones + "\n Found:\n" + foundHeadphones, false);
        }
        Map metaColumns = new LinkedHashMap();
        metaColumns.put("key", new ColumnInfoSnapshot("key", "TEXT", true, 1, null, 1));
        metaColumns.put("value", new ColumnInfoSnapshot("value", "TEXT", true, 0, null, 1));
        LinkedHashSet metaForeignKeys = new LinkedHashSet();
        LinkedHashSet metaIndices = new LinkedHashSet();
        TableInfoSnapshot expectedMeta = new TableInfoSnapshot("codec_meta", metaColumns, metaForeignKeys, metaIndices);
        TableInfoSnapshot foundMeta = TableInfoReader.read(connection, "codec_meta");
        if(!expectedMeta.equals(foundMeta)) {
            return new SchemaValidationResult("codec_meta(com.jaltelin.bluetooth_codec_converter.data.crowdsource.local.CodecMetaEntity).\n Expected:\n" + expectedMeta + "\n Found:\n" + foundMeta, false);
        }
        // Reached only when all three tables match.
        return new SchemaValidationResult(null, true);
    }
}
