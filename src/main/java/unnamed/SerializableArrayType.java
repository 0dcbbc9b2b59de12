/*
 * A navigation type for arrays of Serializable elements, bound to one element class. The
 * constructor rejects non-Serializable element types and resolves a class from a name built on the
 * element's name. get and put read and write arrays in a Bundle under a key, with put checking the
 * array against the resolved class. Default values from strings are rejected, and equality and
 * hashing use only the resolved class.
 */
package unnamed;

import android.os.Bundle;

import java.io.Serializable;

public final class SerializableArrayType extends NavType {
    public final Class arrayClass;

    public SerializableArrayType(Class type) {
        super(true);
        // The check runs before the class lookup, so a non-Serializable type fails with an
        // illegal-argument error and is never looked up.
        if (!Serializable.class.isAssignableFrom(type)) {
            Failures.illegalArgument(type, " does not implement Serializable.");
            throw null;
        }
        Class resolvedClass;
        try {
            resolvedClass = Class.forName("" + type.getName() + ";");
        } catch (ClassNotFoundException e) {
            ErrorHelper.rethrow(e);
            throw null;
        }
        this.arrayClass = resolvedClass;
    }

    @Override
    public final Object get(Bundle bundle, String key) {
        // Calling getClass forces a NullPointerException right away when the bundle is null.
        bundle.getClass();
        // A missing key gives null. A stored value that is not a Serializable[] fails this cast
        // with ClassCastException.
        return (Serializable[]) bundle.get(key);
    }

    @Override
    public final String getTypeName() {
        return this.arrayClass.getName();
    }

    @Override
    public final Object getDefaultValue(String value) {
        value.getClass();
        throw new UnsupportedOperationException("Arrays don't support default values.");
    }

    @Override
    public final void put(Bundle bundle, String key, Object value) {
        Serializable[] serializables = (Serializable[]) value;
        key.getClass();
        // Class.cast throws ClassCastException if the array is not an instance of the resolved
        // class, so a mismatched array is never stored.
        this.arrayClass.cast(serializables);
        bundle.putSerializable(key, serializables);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The exact class is compared rather than using instanceof, so only two
        // SerializableArrayType instances can be equal.
        if (other == null || !SerializableArrayType.class.equals(other.getClass())) {
            return false;
        }
        return Equality.areEqual(this.arrayClass, ((SerializableArrayType) other).arrayClass);
    }

    @Override
    public final int hashCode() {
        // Built from the same field that equals compares, so equal types give equal hashes.
        return this.arrayClass.hashCode();
    }
}
