/*
 * One-argument function whose behaviour depends on mode and the stored string: mode 0 renames an
 * AudioStats copy, mode 1 tests a SettingCriteria value for equality, mode 2 writes into a
 * ValueStore, and other modes combine strings.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ConfigTransformFunction implements Function1 {

    public final int mode;
    public final String key;

    public ConfigTransformFunction(String key, int mode) {
        this.mode = mode;
        this.key = key;
    }

    public ConfigTransformFunction(StoreKeys keys, String str) {
        this.mode = 2;
        this.key = str;
    }

    @Override
    public final Object invoke(Object param) {
        int i = this.mode;
        String str = this.key;
        switch (i) {
            case 0:
                AudioStats statsState = (AudioStats) param;
                statsState.getClass();
                String text = str;
                // An empty key keeps the stats' current name, e.g. key "" on stats named "A"
                // yields a copy still named "A".
                if (text.length() == 0) {
                    text = statsState.name;
                }
                return AudioStats.copy(statsState, text, 0, 0, 0, 0, 0, 0L, 0L, 0L, 0L, null, 0L, null, 16381);
            case 1:
                SettingCriteria state = (SettingCriteria) param;
                state.getClass();
                return Equality.areEqual(state.value, str);
            case 2:
                ValueStore store = (ValueStore) param;
                store.put(StoreKeys.primaryKey, str);
                StoreKeys.storeValue(store, str);
                return null;
            default:
                String existingValue = (String) param;
                existingValue.getClass();
                // A blank existing value is replaced by the key only when the key is longer, e.g.
                // "  " with key "abc" gives "abc"; a non-blank value gets the key prepended, so
                // "x" becomes "abcx".
                if (StringUtils.isBlank(existingValue)) {
                    if (existingValue.length() < str.length()) {
                        return str;
                    }
                    return existingValue;
                }
                return str.concat(existingValue);
        }
    }
}
