/*
 * Provides an insertion-ordered map that can be locked: every mutator first checks the mutable
 * flag and throws when it is off. Equality and hashing treat byte arrays by content, so two maps
 * holding equal arrays compare and hash alike. EMPTY is a shared locked instance, and mutableCopy
 * is how callers get a writable map from a locked one.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class LockableMap extends LinkedHashMap {
  /**
   * Shared empty map; the static block turns mutable off, so any put, putAll, remove or clear on
   * it throws.
   */
  public static final LockableMap EMPTY;
  // Writes are rejected once this is false.
  public boolean mutable;

  static {
    EMPTY = new LockableMap();
    EMPTY.mutable = false;
  }

  /**
   * Copies keep the default mutable value of false, so a map built here is locked until
   * mutableCopy or the caller sets the flag.
   */
  public LockableMap(Map map) {
    super(map);
  }

  public LockableMap() {
    this.mutable = true;
  }

  /**
   * Called at the start of every mutator, so a locked map throws before the underlying map is
   * touched.
   */
  public final void checkMutable() {
    if (!this.mutable) {
      Checks.throwUnsupported();
    }
  }

  /**
   * Byte arrays hash by content, seeded with their length; for example {1, 2} gives 2*31+1 = 63,
   * then 63*31+2 = 1955.
   */
  public static int hashOf(Object data) {
    if (data instanceof byte[]) {
      byte[] bytes = (byte[]) data;
      int hash = bytes.length;
      Charset charset = Encodings.UTF_8;

      for (int i = 0; i < bytes.length; i++) {
        hash = hash * 31 + bytes[i];
      }

      // A zero result maps to 1, so an empty array hashes to 1 rather than 0.
      return hash == 0 ? 1 : hash;
    } else if (!(data instanceof RawValue)) {
      return data.hashCode();
    } else {
      // RawValue keys or values cannot be hashed, so hashCode fails on any map that holds one.
      Checks.throwUnsupported();
      return 0;
    }
  }

  /**
   * An empty source yields a fresh mutable map without copying.
   */
  public final LockableMap mutableCopy() {
    if (isEmpty()) {
      return new LockableMap();
    } else {
      // The copy constructor leaves the copy locked, so the flag is switched on here.
      LockableMap copy = new LockableMap(this);
      copy.mutable = true;
      return copy;
    }
  }

  @Override
  public final void clear() {
    checkMutable();
    super.clear();
  }

  @Override
  public final Set entrySet() {
    // An empty map reports the shared empty set rather than the backing entry view.
    return (isEmpty() ? Collections.EMPTY_SET : super.entrySet());
  }

  @Override
  public final boolean equals(Object other) {
    // Any Map can be equal to this one, not only another LockableMap.
    if (other instanceof Map) {
      Map<?, ?> m = (Map<?, ?>) other;
      if (this != m) {
        if (size() != m.size()) {
          return false;
        } else {
          Iterator iterator = entrySet().iterator();

          Object value1;
          Object value2;
          do {
            if (!iterator.hasNext()) {
              return true;
            }

            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iterator.next();
            if (!m.containsKey(entry.getKey())) {
              return false;
            }

            // The loop continues while each pair matches: two byte arrays are compared element by
            // element, and any other pair uses equals.
            value1 = entry.getValue();
            value2 = m.get(entry.getKey());

          } while (!(value1 instanceof byte[]) || !(value2 instanceof byte[]) ?
            value1.equals(value2) :
            Arrays.equals((byte[]) value1, (byte[]) value2));

          // Reached only when a value pair differs.
          return false;
        }
      } else {
        return true;
      }
    } else {
      return false;
    }
  }

  @Override
  public final int hashCode() {
    // Sums key-hash XOR value-hash over the entries, so the result does not depend on iteration
    // order and byte-array contents count.
    int hash = 0;

    int keyHash;
    for (Iterator iterator = entrySet().iterator(); iterator.hasNext();) {
      Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iterator.next();
      keyHash = hashOf(entry.getKey());
      int valueHash = hashOf(entry.getValue());
      hash += valueHash ^ keyHash;
    }

    return hash;
  }

  @Override
  public final Object put(Object key, Object value) {
    checkMutable();
    Charset charset = Encodings.UTF_8;
    // These calls throw NullPointerException on a null key or value before anything is stored.
    key.getClass();
    value.getClass();
    return super.put(key, value);
  }

  @Override
  public final void putAll(Map from) {
    checkMutable();
    // Every entry is checked for null before any is inserted, so a null fails without a partial
    // insert.
    Iterator iterator = from.keySet().iterator();

    while (iterator.hasNext()) {
      Object key = iterator.next();
      Charset charset = Encodings.UTF_8;
      key.getClass();
      from.get(key).getClass();
    }

    super.putAll(from);
  }

  @Override
  public final Object remove(Object key) {
    checkMutable();
    return super.remove(key);
  }
}
