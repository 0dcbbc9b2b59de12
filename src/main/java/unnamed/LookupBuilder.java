package unnamed;

import java.util.HashMap;

/** Stand-in for Kotlin's MapBuilder (kotlin.collections.builders): a map filled by put() and made read-only by build(). */
public final class LookupBuilder extends HashMap<Object, Object> {
    private boolean built;

    @Override
    public Object put(Object key, Object value) {
        if (built) {
            throw new UnsupportedOperationException();
        }
        return super.put(key, value);
    }

    public LookupBuilder build() {
        built = true;
        return this;
    }
}
