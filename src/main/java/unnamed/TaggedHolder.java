package unnamed;

import java.util.ArrayList;

/**
 * Each constructor sets `type` and picks the class stored in `value`. Every callback casts `value`
 * to the class it expects, so calling a method on a holder built for another kind throws
 * ClassCastException. The library kinds (sign-in, measurement, JSON, insets, ...) stand in
 * TaggedHolderLibrary; what the app itself builds stays here.
 */
public final class TaggedHolder {
    public final byte type;
    public Object value;
    /**
     * Type 16, the settings screen: the list adapter its fragment attaches.
     */
    public Object adapter;

    public TaggedHolder(final Object value, final byte type) {
        this.type = type;
        this.value = value;
    }

    /**
     * Type 16: the settings screen over its items; the saved path and scroll position and the
     * click callback go to the adapter the fragment builds from the same values.
     */
    public TaggedHolder(ArrayList arrayList, SavedScreenState savedState, PreferenceCallback callback) {
        byte b = 16;
        this.type = b;
        this.value = arrayList;
    }
}
