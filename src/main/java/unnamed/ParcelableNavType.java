/*
 * Navigation argument type for any class that implements Parcelable or Serializable. Values are
 * stored in and read from a Bundle. String default values are rejected, and two instances are
 * equal exactly when they wrap the same class.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

public final class ParcelableNavType extends NavType {
    public final Class type;

    public ParcelableNavType(Class cls) {
        super(true);
        if (Parcelable.class.isAssignableFrom(cls) || Serializable.class.isAssignableFrom(cls)) {
            this.type = cls;
            return;
        }
        // Classes that implement neither interface are rejected through ParcelCheck.failWith
        // before the type field is set.
        ParcelCheck.failWith(cls, " does not implement Parcelable or Serializable.");
        throw null;
    }

    @Override // unnamed.NavType
    public final String getName() {
        return this.type.getName();
    }

    @Override // unnamed.NavType
    public final Object parseValue(String value) {
        value.getClass();
        throw new UnsupportedOperationException("Parcelables don't support default values.");
    }

    @Override // unnamed.NavType
    public final Object get(Bundle bundle, String key) {
        bundle.getClass();
        return bundle.get(key);
    }

    @Override // unnamed.NavType
    public final void put(Bundle bundle, String key, Object value) {
        key.getClass();
        // cast throws ClassCastException when a non-null value is not an instance of the wrapped
        // class. A null value passes the cast.
        this.type.cast(value);
        // A null value goes through putParcelable, so the key is still written.
        if (value == null || (value instanceof Parcelable)) {
            bundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) value);
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The exact class comparison means a subclass of ParcelableNavType never equals this type.
        return other != null && ParcelableNavType.class.equals(other.getClass()) && this.type.equals(((ParcelableNavType) other).type);
    }

    @Override
    public final int hashCode() {
        return this.type.hashCode();
    }
}
