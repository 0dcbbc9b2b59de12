/*
 * Converts a u92 into one of four states, testing e(), d(), flag 4 in b and then f() in that
 * order; the first match wins, and each state keeps a fixed code from 1 to 4.
 */
package unnamed;

public enum DocumentState {
    NO_DOCUMENT(1),
    FOUND_DOCUMENT(2),
    UNKNOWN_DOCUMENT(3),
    INVALID_DOCUMENT(4);

    public final int code;

    DocumentState(int i) {
        this.code = i;
    }

    public static DocumentState fromMutableDocument(u92 document) {
        if (document.e()) {
            return NO_DOCUMENT;
        }
        if (document.d()) {
            return FOUND_DOCUMENT;
        }
        if (BuilderUtils.hasFlag(document.b, 4)) {
            return UNKNOWN_DOCUMENT;
        }
        AnimationBase.checkState(!document.f(), "MutableDocument has an unknown type");
        return INVALID_DOCUMENT;
    }
}
