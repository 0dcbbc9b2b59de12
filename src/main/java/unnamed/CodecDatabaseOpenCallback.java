/*
 * A room open delegate for a one-version schema with three tables. phones and headphones each use
 * an autoincrement rowId key and a composite (staging, submissionCount) index, and codec_meta is a
 * text key/value table. The room library calls createAllTables on a fresh database, onOpen on each
 * open, onPreMigrate before migrations and onValidateSchema to compare the live tables against the
 * snapshots built here. The only state held is the owning database, which onOpen passes the
 * connection to. Validation stops at the first table that differs, so a mismatch in phones hides
 * any mismatch in headphones or codec_meta.
 */
package unnamed;

import com.jaltelin.bluetooth_codec_converter.data.crowdsource.local.CodecDatabase_Impl;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLiteConnection;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Opens the codec database: creates and drops the phones, headphones and codec_meta tables, checks
 * their layout, and sets up change tracking on each open. The CREATE statements in createAllTables and
 * the snapshots in onValidateSchema must change together, or a fresh database fails its own check.
 */
public final class CodecDatabaseOpenCallback extends RoomOpenDelegate {
    /**
     * The owning generated database; in this class it is read only in onOpen, to start
     * invalidation tracking on the opening connection.
     */
    public final CodecDatabase_Impl database;

    public CodecDatabaseOpenCallback(CodecDatabase_Impl database) {
        // The first hash string must stay identical to the literal that createAllTables writes
        // into room_master_table; a schema change that updates one without the other leaves the
        // stored value out of step with this delegate.
        super(1, "0c8b4b2fcf9d1bbabf6d76fc179746a0", "bc11674e2ccf0b6f6f759e73a00851bd");
        this.database = database;
    }

    @Override
    public void createAllTables(SQLiteConnection connection) {
        // IF NOT EXISTS turns each statement into a no-op for a table that already exists, so a
        // rerun never replaces or alters an existing layout. rowId is the real primary key; the
        // text id column has no unique constraint, so two rows may share an id.
        SqlHelper.execSQL(connection, "CREATE TABLE IF NOT EXISTS `phones` (`rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT NOT NULL, `manufacturer` TEXT NOT NULL, `model` TEXT NOT NULL, `device` TEXT NOT NULL, `brand` TEXT NOT NULL, `product` TEXT NOT NULL, `supportedCodecs` TEXT NOT NULL, `codecsByVersion` TEXT NOT NULL, `latestAndroidVersion` TEXT NOT NULL, `latestSdkVersion` INTEGER NOT NULL, `submissionCount` INTEGER NOT NULL, `searchTarget` TEXT NOT NULL, `codecTokens` TEXT NOT NULL, `staging` INTEGER NOT NULL)");
        // The index is declared without a sort order, which SQLite records as ascending, matching
        // the ASC, ASC pair in onValidateSchema; renaming it means renaming it in the validation
        // snapshot too.
        SqlHelper.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_phones_staging_submissionCount` ON `phones` (`staging`, `submissionCount`)");
        // Follows the phones layout: an autoincrement rowId key, a non-unique text id, every
        // column NOT NULL, and its own staging/submissionCount index on the next line.
        SqlHelper.execSQL(connection, "CREATE TABLE IF NOT EXISTS `headphones` (`rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT NOT NULL, `deviceName` TEXT NOT NULL, `deviceClass` TEXT NOT NULL, `ouiPrefixes` TEXT NOT NULL, `supportedCodecs` TEXT NOT NULL, `codecDetails` TEXT NOT NULL, `codecsByPhone` TEXT NOT NULL, `isLeAudioSupported` INTEGER NOT NULL, `submissionCount` INTEGER NOT NULL, `searchTarget` TEXT NOT NULL, `codecTokens` TEXT NOT NULL, `staging` INTEGER NOT NULL)");
        SqlHelper.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_headphones_staging_submissionCount` ON `headphones` (`staging`, `submissionCount`)");
        // key is the primary key, so a plain insert of an existing key fails with a constraint
        // error; unlike the other two tables there is no autoincrement rowId column.
        SqlHelper.execSQL(connection, "CREATE TABLE IF NOT EXISTS `codec_meta` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))");
        SqlHelper.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the row with id 42, so running this again updates the
        // stored hash instead of failing on the duplicate id.
        SqlHelper.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0c8b4b2fcf9d1bbabf6d76fc179746a0')");
    }

    @Override
    public void dropAllTables(SQLiteConnection connection) {
        // Drops only the three entity tables; room_master_table stays, and createAllTables later
        // rewrites its row.
        SqlHelper.execSQL(connection, "DROP TABLE IF EXISTS `phones`");
        SqlHelper.execSQL(connection, "DROP TABLE IF EXISTS `headphones`");
        SqlHelper.execSQL(connection, "DROP TABLE IF EXISTS `codec_meta`");
    }

    @Override
    public void onPostMigrate(SQLiteConnection connection) {
    }

    @Override
    public void onOpen(SQLiteConnection connection) {
        // Runs on each open, including the first one after creation, so change tracking is bound
        // to whichever connection is opening the database.
        this.database.initInvalidationTracker(connection);
    }

    @Override
    public void onCreate(SQLiteConnection connection) {
    }

    @Override
    public void onPreMigrate(SQLiteConnection connection) {
        // Removes the room library's FTS content-sync triggers before migration steps touch the
        // tables; none of the three tables here is declared as FTS.
        DBUtil.dropFtsSyncTriggers(connection);
    }

    @Override
    public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
        // Expected phones layout. Each Column gives the name, declared type, NOT NULL flag and
        // primary-key position, where 1 marks rowId as the only key column and 0 means outside the
        // key; null means no default value is expected.
        Map phoneColumns = new LinkedHashMap();
        phoneColumns.put("rowId", new TableInfo.Column("rowId", "INTEGER", true, 1, null, 1));
        phoneColumns.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, 1));
        phoneColumns.put("manufacturer", new TableInfo.Column("manufacturer", "TEXT", true, 0, null, 1));
        phoneColumns.put("model", new TableInfo.Column("model", "TEXT", true, 0, null, 1));
        phoneColumns.put("device", new TableInfo.Column("device", "TEXT", true, 0, null, 1));
        phoneColumns.put("brand", new TableInfo.Column("brand", "TEXT", true, 0, null, 1));
        phoneColumns.put("product", new TableInfo.Column("product", "TEXT", true, 0, null, 1));
        phoneColumns.put("supportedCodecs", new TableInfo.Column("supportedCodecs", "TEXT", true, 0, null, 1));
        phoneColumns.put("codecsByVersion", new TableInfo.Column("codecsByVersion", "TEXT", true, 0, null, 1));
        phoneColumns.put("latestAndroidVersion", new TableInfo.Column("latestAndroidVersion", "TEXT", true, 0, null, 1));
        phoneColumns.put("latestSdkVersion", new TableInfo.Column("latestSdkVersion", "INTEGER", true, 0, null, 1));
        phoneColumns.put("submissionCount", new TableInfo.Column("submissionCount", "INTEGER", true, 0, null, 1));
        phoneColumns.put("searchTarget", new TableInfo.Column("searchTarget", "TEXT", true, 0, null, 1));
        phoneColumns.put("codecTokens", new TableInfo.Column("codecTokens", "TEXT", true, 0, null, 1));
        phoneColumns.put("staging", new TableInfo.Column("staging", "INTEGER", true, 0, null, 1));
        // No foreign keys are expected, so a live table that had one would fail the equality
        // check.
        LinkedHashSet phoneForeignKeys = new LinkedHashSet();
        LinkedHashSet phoneIndices = new LinkedHashSet();
        phoneIndices.add(new TableInfo.Index("index_phones_staging_submissionCount", false, Arrays.asList(new String[]{"staging", "submissionCount"}), Arrays.asList(new String[]{"ASC", "ASC"})));
        TableInfo expectedPhones = new TableInfo("phones", phoneColumns, phoneForeignKeys, phoneIndices);
        // Reads the live columns, foreign keys and indices of phones; a missing table reads back
        // with no columns, differs from the snapshot and fails validation.
        TableInfo foundPhones = TableInfo.read(connection, "phones");
        if(!expectedPhones.equals(foundPhones)) {
            // The message names the table and its entity class, then prints the expected and found
            // descriptions under Expected: and Found: headings.
            return new RoomOpenDelegate.ValidationResult(false, "phones(com.jaltelin.bluetooth_codec_converter.data.crowdsource.local.PhoneEntity).\n Expected:\n" + expectedPhones + "\n Found:\n" + foundPhones);
        }
        // Checked only after phones matched, with the same conventions; isLeAudioSupported is
        // stored as INTEGER, as are submissionCount and staging.
        Map headphoneColumns = new LinkedHashMap();
        headphoneColumns.put("rowId", new TableInfo.Column("rowId", "INTEGER", true, 1, null, 1));
        headphoneColumns.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, 1));
        headphoneColumns.put("deviceName", new TableInfo.Column("deviceName", "TEXT", true, 0, null, 1));
        headphoneColumns.put("deviceClass", new TableInfo.Column("deviceClass", "TEXT", true, 0, null, 1));
        headphoneColumns.put("ouiPrefixes", new TableInfo.Column("ouiPrefixes", "TEXT", true, 0, null, 1));
        headphoneColumns.put("supportedCodecs", new TableInfo.Column("supportedCodecs", "TEXT", true, 0, null, 1));
        headphoneColumns.put("codecDetails", new TableInfo.Column("codecDetails", "TEXT", true, 0, null, 1));
        headphoneColumns.put("codecsByPhone", new TableInfo.Column("codecsByPhone", "TEXT", true, 0, null, 1));
        headphoneColumns.put("isLeAudioSupported", new TableInfo.Column("isLeAudioSupported", "INTEGER", true, 0, null, 1));
        headphoneColumns.put("submissionCount", new TableInfo.Column("submissionCount", "INTEGER", true, 0, null, 1));
        headphoneColumns.put("searchTarget", new TableInfo.Column("searchTarget", "TEXT", true, 0, null, 1));
        headphoneColumns.put("codecTokens", new TableInfo.Column("codecTokens", "TEXT", true, 0, null, 1));
        headphoneColumns.put("staging", new TableInfo.Column("staging", "INTEGER", true, 0, null, 1));
        LinkedHashSet headphoneForeignKeys = new LinkedHashSet();
        LinkedHashSet headphoneIndices = new LinkedHashSet();
        headphoneIndices.add(new TableInfo.Index("index_headphones_staging_submissionCount", false, Arrays.asList(new String[]{"staging", "submissionCount"}), Arrays.asList(new String[]{"ASC", "ASC"})));
        TableInfo expectedHeadphones = new TableInfo("headphones", headphoneColumns, headphoneForeignKeys, headphoneIndices);
        TableInfo foundHeadphones = TableInfo.read(connection, "headphones");
        if(!expectedHeadphones.equals(foundHeadphones)) {
            return new RoomOpenDelegate.ValidationResult(false, "headphones(com.jaltelin.bluetooth_codec_converter.data.crowdsource.local.HeadphoneEntity).\n Expected:\n" + expectedHeadphones + "\n Found:\n" + foundHeadphones);
        }
        Map metaColumns = new LinkedHashMap();
        // key sits at primary-key position 1, matching PRIMARY KEY(`key`) in the CREATE statement;
        // value is an ordinary NOT NULL text column.
        metaColumns.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
        metaColumns.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
        LinkedHashSet metaForeignKeys = new LinkedHashSet();
        LinkedHashSet metaIndices = new LinkedHashSet();
        TableInfo expectedMeta = new TableInfo("codec_meta", metaColumns, metaForeignKeys, metaIndices);
        TableInfo foundMeta = TableInfo.read(connection, "codec_meta");
        if(!expectedMeta.equals(foundMeta)) {
            return new RoomOpenDelegate.ValidationResult(false, "codec_meta(com.jaltelin.bluetooth_codec_converter.data.crowdsource.local.CodecMetaEntity).\n Expected:\n" + expectedMeta + "\n Found:\n" + foundMeta);
        }
        // Reached only when all three tables match; success carries a null message.
        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}
