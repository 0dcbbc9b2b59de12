/*
 * Collects pending changes keyed by ChangeKey. On build, it sorts each key into one of three
 * KeySets by its ChangeType ordinal and wraps them with the token and the lenient flag in a
 * ChangeSet.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ChangeSetBuilder {
    public int pendingCount = 0;
    public final HashMap changes = new HashMap();
    public boolean insertable = true;
    public DataBlob token = DataBlob.EMPTY;
    public boolean lenient = false;

    public final ChangeSet build() {
        KeySet keySet = ChangeKey.EMPTY_KEYS;
        KeySet keySet2 = keySet;
        KeySet keySet3 = keySet2;
        Iterator iterator = this.changes.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            ChangeKey changeKey = (ChangeKey) entry.getKey();
            ChangeType changeType = (ChangeType) entry.getValue();
            // Ordinal 0 goes to the third set passed to ChangeSet, 1 to the first and 2 to the
            // second. All three sets start from ChangeKey.EMPTY_KEYS.
            int ordinal = changeType.ordinal();
            if (ordinal == 0) {
                keySet3 = keySet3.insert(changeKey);
            } else if (ordinal == 1) {
                keySet = keySet.insert(changeKey);
            } else {
                if (ordinal != 2) {
                    Failures.fail("Encountered invalid change type: %s", changeType);
                    throw null;
                }
                keySet2 = keySet2.insert(changeKey);
            }
        }
        return new ChangeSet(this.token, this.lenient, keySet, keySet2, keySet3);
    }
}
