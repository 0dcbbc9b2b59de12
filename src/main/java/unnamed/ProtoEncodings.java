/*
 * Holds one shared map encoder, created once, for maps with string keys and message values.
 */
package unnamed;

public abstract class ProtoEncodings {
    public static final MapEncoder stringMessage;

    static {
        ScalarType scalarType = WireType.STRING;
        MessageType messageType = WireType.MESSAGE;
        MapEncoding encoding = MapEncoding.create();
        stringMessage = new MapEncoder(scalarType, messageType, encoding);
    }
}
