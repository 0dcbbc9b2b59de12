/*
 * Returns the static j73.a serializer on every call.
 */
package unnamed;

public final class SerializerCompanion {
    public final xt1 serializer() {
        return j73.a;
    }
}
