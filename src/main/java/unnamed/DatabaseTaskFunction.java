/*
 * Maps one argument to a result, choosing the branch by type. The branches unwrap a Context, read
 * a deferred value, wrap a list in a ListTransform, describe audio or Bluetooth devices, set flags
 * on RequestOptions, run one SQL statement, score a string, or copy a record into PhoneCodecData.
 * In the phones and headphones tables, staging 1 marks staged rows and staging 0 marks kept rows.
 * The SQL branches drop staged rows, promote them to kept rows, delete kept rows, or count them.
 * Each SQL branch prepares its statement, steps it once and closes it in a finally block.
 */
package unnamed;

import kotlin.Unit;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.AudioDeviceInfo;

import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.PhoneCodecData;

import java.util.List;
import java.util.Objects;

// Each type selects one of several small single-argument functions.
public final class DatabaseTaskFunction implements UnaryFunction {

    /**
     * Values 0 to 28 have their own cases; any other value falls to the PhoneCodecData branch.
     */
    public final int type;

    public DatabaseTaskFunction(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke(Object arg) {
        final int type = this.type;
        // Branches that only change their argument return Unit.
        Object result = Unit.INSTANCE;
        switch (type) {
            // A null context throws. A ContextWrapper yields its base context, and any other
            // Context yields null.
            case 0: {
                Context context = (Context) arg;
                java.util.Objects.requireNonNull(context);
                if (context instanceof ContextWrapper) {
                    result = ((ContextWrapper) context).getBaseContext();
                } else {
                    result = null;
                }
                break;
            }
            case 1: {
                // The argument is cast directly, so a value of another type throws a
                // ClassCastException.
                result = ((PrecomputedDeferredImpl) arg).value;
                break;
            }
            // Types 2 to 12 each wrap the list with a different mode number, not in order: 2→5,
            // 3→1, 4→8, 5→7, 6→10, 7→4, 8→0, 9→6, 10→2, 11→3, 12→9. Eleven types map to modes 0 to
            // 10 with no repeats.
            case 2: {
                java.util.Objects.requireNonNull((List<?>) arg);
                result = new ListTransform(5, (List<?>) arg);
                break;
            }
            case 3: {
                java.util.Objects.requireNonNull((List<?>) arg);
                result = new ListTransform(1, (List<?>) arg);
                break;
            }
            case 4: {
                java.util.Objects.requireNonNull((List<?>) arg);
                result = new ListTransform(8, (List<?>) arg);
                break;
            }
            case 5: {
                java.util.Objects.requireNonNull((List<?>) arg);
                result = new ListTransform(7, (List<?>) arg);
                break;
            }
            case 6: {
                java.util.Objects.requireNonNull((List<?>) arg);
                ListTransform transform = new ListTransform(10, (List<?>) arg);
                result = transform;
                break;
            }
            case 7: {
                java.util.Objects.requireNonNull((List<?>) arg);
                result = new ListTransform(4, (List<?>) arg);
                break;
            }
            case 8: {
                java.util.Objects.requireNonNull((List<?>) arg);
                result = new ListTransform(0, (List<?>) arg);
                break;
            }
            case 9: {
                java.util.Objects.requireNonNull((List<?>) arg);
                result = new ListTransform(6, (List<?>) arg);
                break;
            }
            case 10: {
                java.util.Objects.requireNonNull((List<?>) arg);
                result = new ListTransform(2, (List<?>) arg);
                break;
            }
            case 11: {
                java.util.Objects.requireNonNull((List<?>) arg);
                result = new ListTransform(3, (List<?>) arg);
                break;
            }
            case 12: {
                List<?> list = (List<?>) arg;
                Objects.requireNonNull(list);
                result = new ListTransform(9, list);
                break;
            }
            case 13: {
                // The int device type becomes its decimal string, e.g. type 8 gives "8".
                Objects.requireNonNull((AudioDeviceInfo) arg);
                result = String.valueOf(((AudioDeviceInfo) arg).getType());
                break;
            }
            case 14: {
                result = BaseQuery.describeDevice((BluetoothDevice) arg);
                break;
            }
            case 15: {
                java.util.Objects.requireNonNull((RequestOptions) arg);
                RequestOptions options = (RequestOptions) arg;
                result = Unit.INSTANCE;
                options.enabled = true;
                options.retained = true;
                options.saved = true;
                break;
            }
            case 16: {
                // Types 16 and 27 are identical: both set only enabled. Type 15 also sets retained
                // and saved.
                java.util.Objects.requireNonNull((RequestOptions) arg);
                RequestOptions options = (RequestOptions) arg;
                result = Unit.INSTANCE;
                options.enabled = true;
                break;
            }
            case 17: {
                final SQLiteConnectionWrapper connection = (SQLiteConnectionWrapper) arg;
                java.util.Objects.requireNonNull(connection);
                // The finally block closes the statement even if step throws. In that case the
                // exception propagates and no result is returned.
                final SQLiteStatementHandle statement = connection.prepare("DELETE FROM phones WHERE staging = 1");
                try {
                    statement.step();
                    result = Unit.INSTANCE;
                } finally {
                    statement.close();
                }
                break;
            }
            case 18: {
                java.util.Objects.requireNonNull((SQLiteConnectionWrapper) arg);
                SQLiteConnectionWrapper connection = (SQLiteConnectionWrapper) arg;
                final SQLiteStatementHandle statement = connection.prepare("SELECT COUNT(*) FROM phones WHERE staging = 0");
                boolean hasRow;
                try {
                    // COUNT(*) always yields one row, so the 0 branch is only a fallback. The long
                    // count is narrowed to int and boxed as an Integer.
                    hasRow = statement.step();
                    if (hasRow) {
                        result = (int) statement.getLong(0);
                    } else {
                        result = 0;
                    }
                } finally {
                    statement.close();
                }
                break;
            }
            case 19: {
                java.util.Objects.requireNonNull((SQLiteConnectionWrapper) arg);
                final SQLiteConnectionWrapper connection = (SQLiteConnectionWrapper) arg;
                final SQLiteStatementHandle statement = connection.prepare("SELECT value FROM codec_meta WHERE `key` = ?");
                try {
                    // The parameter index is 1-based. The result is null when no row matches or
                    // the stored value is SQL NULL; otherwise it is the text value.
                    statement.bindText(1, (String) "available_codecs");
                    final boolean hasRow = statement.step();
                    result = null;
                    if (hasRow) {
                        final boolean isNullValue = statement.isNull(0);
                        if (!isNullValue) {
                            result = statement.getText(0);
                        }
                    }
                } finally {
                    statement.close();
                }
                break;
            }
            case 20: {
                java.util.Objects.requireNonNull((SQLiteConnectionWrapper) arg);
                final SQLiteConnectionWrapper connection = (SQLiteConnectionWrapper) arg;
                final SQLiteStatementHandle stmt = connection.prepare("SELECT value FROM codec_meta WHERE `key` = ?");
                try {
                    // Works like type 19 but reads the last_import key, with the same null results
                    // for a missing row or a NULL value.
                    stmt.bindText(1, (String) "last_import");
                    final boolean x = stmt.step();
                    result = null;
                    if (x) {
                        final boolean y = stmt.isNull(0);
                        if (!y) {
                            result = stmt.getText(0);
                        }
                    }
                } finally {
                    stmt.close();
                }
                break;
            }
            case 21: {
                java.util.Objects.requireNonNull((SQLiteConnectionWrapper) arg);
                final SQLiteConnectionWrapper connection = (SQLiteConnectionWrapper) arg;
                // Types 17 and 21 drop staged rows, from phones and from headphones respectively.
                final SQLiteStatementHandle statementHandle = connection.prepare("DELETE FROM headphones WHERE staging = 1");
                try {
                    statementHandle.step();
                    result = Unit.INSTANCE;
                } finally {
                    statementHandle.close();
                }
                break;
            }
            case 22: {
                java.util.Objects.requireNonNull((SQLiteConnectionWrapper) arg);
                final SQLiteConnectionWrapper connection = (SQLiteConnectionWrapper) arg;
                // Types 22 and 23 promote staged rows to kept rows, for headphones and for phones
                // respectively.
                final SQLiteStatementHandle sqLiteStatement = connection.prepare("UPDATE headphones SET staging = 0 WHERE staging = 1");
                try {
                    sqLiteStatement.step();
                    result = Unit.INSTANCE;
                } finally {
                    sqLiteStatement.close();
                }
                break;
            }
            case 23: {
                java.util.Objects.requireNonNull((SQLiteConnectionWrapper) arg);
                SQLiteConnectionWrapper connection = (SQLiteConnectionWrapper) arg;
                SQLiteStatementHandle sqLiteStatement = connection.prepare("UPDATE phones SET staging = 0 WHERE staging = 1");
                try {
                    sqLiteStatement.step();
                    result = Unit.INSTANCE;
                } finally {
                    sqLiteStatement.close();
                }
                break;
            }
            case 24: {
                java.util.Objects.requireNonNull((SQLiteConnectionWrapper) arg);
                final SQLiteConnectionWrapper connection = (SQLiteConnectionWrapper) arg;
                // Types 24 and 25 delete the kept rows, for phones and for headphones
                // respectively, and leave staged rows in place.
                final SQLiteStatementHandle sqLiteStatement = connection.prepare("DELETE FROM phones WHERE staging = 0");
                try {
                    sqLiteStatement.step();
                    result = Unit.INSTANCE;
                } finally {
                    sqLiteStatement.close();
                }
                break;
            }
            case 25: {
                java.util.Objects.requireNonNull((SQLiteConnectionWrapper) arg);
                final SQLiteConnectionWrapper connection = (SQLiteConnectionWrapper) arg;
                final SQLiteStatementHandle stmt = connection.prepare("DELETE FROM headphones WHERE staging = 0");
                try {
                    stmt.step();
                    result = Unit.INSTANCE;
                } finally {
                    stmt.close();
                }
                break;
            }
            case 26: {
                java.util.Objects.requireNonNull((SQLiteConnectionWrapper) arg);
                final SQLiteConnectionWrapper connection = (SQLiteConnectionWrapper) arg;
                // Counts kept headphone rows, working like type 18 does for phones.
                final SQLiteStatementHandle statement = connection.prepare("SELECT COUNT(*) FROM headphones WHERE staging = 0");
                boolean bl;
                try {
                    bl = statement.step();
                    if (bl) {
                        result = (int) statement.getLong(0);
                    } else {
                        result = 0;
                    }
                } finally {
                    statement.close();
                }
                break;
            }
            case 27: {
                java.util.Objects.requireNonNull((RequestOptions) arg);
                RequestOptions requestOptions = (RequestOptions) arg;
                result = Unit.INSTANCE;
                requestOptions.enabled = true;
                break;
            }
            case 28: {
                java.util.Objects.requireNonNull((String) arg);
                // The result is boxed as a Long: 0 for a string that StringUtils.isBlank accepts,
                // 300 for any other. A null string throws first.
                result = (long) (StringUtils.isBlank((String) arg) ? 0 : 300);
                break;
            }
            default: {
                // Copies the record's fields into PhoneCodecData in order, passing null as the
                // eleventh argument. Any argument that is not a PhoneCodecRecord throws a
                // ClassCastException.
                result = new PhoneCodecData(((PhoneCodecRecord) arg).manufacturer, ((PhoneCodecRecord) arg).model, ((PhoneCodecRecord) arg).device, ((PhoneCodecRecord) arg).androidVersion, ((PhoneCodecRecord) arg).sdkVersion, ((PhoneCodecRecord) arg).supportedCodecs, ((PhoneCodecRecord) arg).sampleRates, ((PhoneCodecRecord) arg).bitsPerSample, ((PhoneCodecRecord) arg).channelModes, ((PhoneCodecRecord) arg).codecQualities, null, ((PhoneCodecRecord) arg).appVersion);
            }
        }
        return result;
    }
}
