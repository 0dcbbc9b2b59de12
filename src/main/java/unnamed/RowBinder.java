/*
 * Records statement arguments before the SQL is run. Each bind writes a type code (1 null, 2 long,
 * 3 double, 4 string, 5 blob) and the value into the parallel array slot for that index.
 * toStatement then pairs the sql text with a bind action over this binder.
 */
package unnamed;

import java.util.TreeMap;

public final class RowBinder implements StatementBinder {
  public static final TreeMap POOL = new TreeMap();

  public final long[] longs;

  public final double[] doubles;

  public final int[] types;

  public final byte[][] blobs;

  public final String[] strings;

  public volatile String sql;
  public int bindCount;
  public RowBinder(int i) {
    // Each array has one more slot than the count, so every index from 0 up to the count can be
    // used directly; a count of 3 allows index 3.
    this.types = new int[i + 1];
    this.longs = new long[i + 1];
    this.doubles = new double[i + 1];
    this.strings = new String[i + 1];
    this.blobs = new byte[i + 1][];
  }

  @Override
  public final void bindNull(int i) {
    this.types[i] = 1;
  }

  @Override
  public final void bindDouble(int i, double d) {
    this.types[i] = 3;
    this.doubles[i] = d;
  }

  @Override
  public final void close() {
  }

  @Override
  public final void bindLong(int i, long j) {
    this.types[i] = 2;
    this.longs[i] = j;
  }

  @Override
  public final void bindBlob(byte[] bArr, int i) {
    this.types[i] = 5;
    this.blobs[i] = bArr;
  }

  public final BoundQuery toStatement() {
    String str = this.sql;
    if (str == null) {
      // The sql field must be set before this is called; when it is null, throwIllegalState
      // reports it.
      CoroutineErrors.throwIllegalState("Required value was null.");
      str = null;
    }
    BindAction bindAction = new BindAction(this, 29);
    return new BoundQuery(str, bindAction);
  }

  @Override
  public final void bindString(int i, String str) {
    this.types[i] = 4;
    this.strings[i] = str;
  }
}
