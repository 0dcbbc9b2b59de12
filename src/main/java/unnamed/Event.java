/*
 * Holds a named, timestamped event that owns a private copy of its parameter map. It also has a
 * static rule that picks which value to keep when a parameter is set again, based on the key and
 * the type of the old value. Equality, hashing and toString all use name, timestamp and params
 * together.
 */
package unnamed;

import java.util.HashMap;

public final class Event {
    /**
     * Keys whose Double values coerceValue rounds to Long before any other rule is checked.
     */
    public static final dm1 ROUNDED_KEYS = dm1.n(3, "", "_err", "");
    public String name;
    public final long timestamp;
    public final HashMap params;

    public Event(String name, long timeMillis, HashMap params) {
        this.name = name;
        this.timestamp = timeMillis;
        // Copies the caller's map, so later changes on either side stay apart; a null map gives an
        // empty one.
        HashMap copy = new HashMap();
        this.params = copy;
        if (params != null) {
            copy.putAll(params);
        }
    }

    // Chooses the value to store for a parameter, given the old and the new value.
    public static Object coerceValue(Object old, Object value, String key) {
        if (ROUNDED_KEYS.contains(key) && (value instanceof Double)) {
            // Math.round rounds half up: 2.5 becomes 3L and -2.5 becomes -2L.
            return Long.valueOf(Math.round(((Double) value).doubleValue()));
        }
        // Underscore keys keep an existing non-String old value; an old String or a null old value
        // is replaced by the new value.
        if (key.startsWith("_")) {
            if (old instanceof String) {
                return value;
            }
            if (old != null) {
                return old;
            }
            return value;
        }
        if (old instanceof Double) {
            return value;
        }
        // Old null or any other type keeps the new value. An old String turns the new value into
        // text, so 5L is stored as "5".
        if (!(old instanceof Long)) {
            return old instanceof String ? value.toString() : value;
        }
        // An old Long keeps Long type: a new 4.6 is stored as 5L.
        return value instanceof Double ? Long.valueOf(Math.round(((Double) value).doubleValue())) : value;
    }

    @Override
    public final Event clone() {
        // Copies the map again, so the clone's params can change without touching this event.
        return new Event(this.name, this.timestamp, new HashMap(this.params));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Event) {
            Event event = (Event) obj;
            // name is mutable and part of equals and hashCode, so renaming an event that sits in a
            // hash collection breaks lookups.
            if (this.timestamp == event.timestamp && this.name.equals(event.name)) {
                return this.params.equals(event.params);
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.name.hashCode();
        long j = this.timestamp;
        // Computes ((name hash * 31) + timestamp folded by XOR of its high and low 32 bits) * 31 +
        // params hash.
        return this.params.hashCode() + (((hashCode * 31) + ((int) (j ^ (j >>> 32)))) * 31);
    }

    @Override
    public final String toString() {
        String str = this.name;
        long j = this.timestamp;
        String paramsText = this.params.toString();
        StringBuilder sb = new StringBuilder();
        sb.append("Event{name='");
        sb.append(str);
        sb.append("', timestamp=");
        sb.append(j);
        sb.append(", params=");
        sb.append(paramsText);
        sb.append("}");
        return sb.toString();
    }
}
