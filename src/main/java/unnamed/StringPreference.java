/*
 * String preference whose stored text is its value: parse and asString pass the string through
 * unchanged. The cached value sits in a volatile field, so a write on one thread is seen by reads
 * on others. asString throws ClassCastException for a non-String value.
 */
package unnamed;

public final class StringPreference extends BasePreference {
    public final String defaultValue;
    public volatile String cachedValue;

    public StringPreference(String key, PreferenceType preferenceType, String defaultValue) {
        super(key, preferenceType);
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return this.defaultValue;
    }

    @Override
    public Object parse(String raw) {
        return raw;
    }

    @Override
    public Object asString(Object value) {
        return (String) value;
    }

    @Override
    public Object getCachedValue() {
        return cachedValue;
    }

    @Override
    public void setCachedValue(Object value) {
        cachedValue = (String) value;
    }
}
