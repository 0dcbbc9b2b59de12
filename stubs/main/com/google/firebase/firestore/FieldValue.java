// Stand-in for Firestore's FieldValue (Firestore is not served here): write sentinels resolved against the stored value when a write is applied.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class FieldValue {

    /** Gives the value to store, from the value stored before (null when absent). */
    abstract Object resolve(Object previous);

    public static FieldValue increment(long delta) {
        return new FieldValue() {
            @Override
            Object resolve(Object previous) {
                if (previous instanceof Double || previous instanceof Float) {
                    return ((Number) previous).doubleValue() + delta;
                }
                return (previous instanceof Number ? ((Number) previous).longValue() : 0L) + delta;
            }
        };
    }

    public static FieldValue increment(double delta) {
        return new FieldValue() {
            @Override
            Object resolve(Object previous) {
                return (previous instanceof Number ? ((Number) previous).doubleValue() : 0d) + delta;
            }
        };
    }

    public static FieldValue arrayUnion(Object... elements) {
        return new FieldValue() {
            @Override
            Object resolve(Object previous) {
                List<Object> result = previous instanceof List ? new ArrayList<>((List<?>) previous) : new ArrayList<>();
                for (Object element : elements) {
                    // Elements compare by equals, so Integer 1 and Long 1 differ here, while
                    // Firestore treats equal numbers of both types as the same value.
                    if (!result.contains(element)) {
                        result.add(element);
                    }
                }
                return result;
            }
        };
    }

    public static FieldValue arrayRemove(Object... elements) {
        return new FieldValue() {
            @Override
            Object resolve(Object previous) {
                List<Object> result = previous instanceof List ? new ArrayList<>((List<?>) previous) : new ArrayList<>();
                result.removeAll(Arrays.asList(elements));
                return result;
            }
        };
    }

    public static FieldValue serverTimestamp() {
        return new FieldValue() {
            @Override
            Object resolve(Object previous) {
                // Takes this device's clock when the write is applied, not the server's time.
                return Timestamp.now();
            }
        };
    }

    public static FieldValue delete() {
        return Deletion.INSTANCE;
    }

    static final class Deletion extends FieldValue {
        static final Deletion INSTANCE = new Deletion();

        @Override
        Object resolve(Object previous) {
            return null;
        }
    }
}
