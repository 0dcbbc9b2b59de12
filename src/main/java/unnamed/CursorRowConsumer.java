/*
 * Reads one cursor row per accept call into the target given at construction. The kind decides
 * both the target's type and which columns are read, so the column order in the producing query
 * must match the case used.
 */
package unnamed;

import android.database.Cursor;

import java.util.HashMap;

public final class CursorRowConsumer implements ValueConsumer {

  public final int kind;

  public final Object target;

  public CursorRowConsumer(Object obj, int i) {
    this.kind = i;
    this.target = obj;
  }

  @Override
  public final void accept(Object obj) {
    switch (this.kind) {
      case 0:
        HashMap hashMap = (HashMap) this.target;
        Cursor cursor = (Cursor) obj;
        // Column 0 becomes the map key, so a later row with the same key replaces the earlier
        // entry.
        int i = cursor.getInt(0);
        long j = cursor.getLong(1);
        VersionStamp noneVersion = VersionStamp.NONE;
        // The timestamp is built from column 3 first, then column 2; the same pairing is used for
        // the snapshot version below.
        VersionStamp version = new VersionStamp(new TimestampValue(cursor.getInt(3), cursor.getLong(2)));
        DocumentKeyRef documentKey = new DocumentKeyRef(PathCodec.decodePath(cursor.getString(4)));
        Integer valueOf = Integer.valueOf(i);
        IndexOffsetValue offset = new IndexOffsetValue(version, documentKey, cursor.getInt(5));
        hashMap.put(valueOf, new IndexStateValue(j, offset));
        return;
      case 1:
        try {
          Cursor cursor2 = (Cursor) obj;
          // Only an exact match on "BUILD_OVERLAYS" sets the flag. Other rows leave it unchanged,
          // so it only ever goes from unset to TRUE.
          if ("BUILD_OVERLAYS".equals(cursor2.getString(0))) {
            ((Boolean[]) this.target)[0] = Boolean.TRUE;
            return;
          }
          return;
        } catch (IllegalArgumentException e) {
          AnimationBase.fail("SQLitePersistence.DataMigration failed to parse: %s", e);
          throw null;
        }
      default:
        TargetMetadataCache cache = (TargetMetadataCache) this.target;
        Cursor cursor3 = (Cursor) obj;
        // Fails with a NullPointerException before any field is written if the cache is null.
        cache.getClass();
        cache.highestTargetId = cursor3.getInt(0);
        cache.lastSequenceNumber = cursor3.getInt(1);
        VersionStamp noneVersion2 = VersionStamp.NONE;
        cache.lastSnapshotVersion = new VersionStamp(new TimestampValue(cursor3.getInt(3), cursor3.getLong(2)));
        cache.targetCount = cursor3.getLong(4);
        return;
    }
  }
}
