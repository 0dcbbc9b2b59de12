/*
 * Lite protocol-buffer message holding a type code, a name and a payload. The one default instance
 * is created and registered in the static initializer, and the builder factories, parseFrom and
 * dynamicMethod all start from it; the static setters write fields straight onto a given instance.
 */
package unnamed;

import java.util.Objects;

public final class ProtoRecord extends GeneratedMessageLite2 {
    private static final ProtoRecord DEFAULT_INSTANCE;

    static {
        ProtoRecord defaultStub = new ProtoRecord();
        DEFAULT_INSTANCE = defaultStub;

        GeneratedMessageLite2.registerDefaultInstance(ProtoRecord.class, defaultStub);
    }


    public static ProtoRecordBuilder newBuilder() {
        return (ProtoRecordBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * The builder starts from the default instance and then takes proto's values through
     * mergeFrom.
     */
    public static ProtoRecordBuilder newBuilder(ProtoRecord proto) {
        BaseTaskWrapper wrapper = DEFAULT_INSTANCE.createBuilder();
        wrapper.mergeFrom(proto);

        return (ProtoRecordBuilder) wrapper;
    }


    public static ProtoRecord parseFrom(byte[] data, re4 extensionRegistry) {
        return (ProtoRecord) GeneratedMessageLite2.parseFromBytes(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * A code that ProtoLists.normalize maps to 0 is reported as 7; any other result is returned as
     * is.
     */
    public final int getType() {
        int type = ProtoLists.normalize(typeCode);

        if (type == 0) {
            type = 7;
        }

        return type;
    }

    public static void setType(ProtoRecord instance, int nodeType) {
        instance.typeCode = ProtoLists.forNumber(nodeType);
    }

    public static void setName(ProtoRecord instance, String nameValue) {
        // A null value throws NullPointerException before the field changes; setPayload does the
        // same.
        Objects.requireNonNull(nameValue);
        instance.name = nameValue;
    }

    public static void setPayload(ProtoRecord instance, ge4 payloadData) {
        Objects.requireNonNull(payloadData);
        instance.payload = payloadData;
    }

    public static ProtoRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private int typeCode;
    private String name = "";
    private ge4 payload = ge4.b;

    public final ge4 getPayload() {
        return payload;
    }

    public final String getName() {
        return name;
    }


    public final Object dynamicMethod(int methodToInvoke) {
        // MAP is indexed from 1, so methodToInvoke 0 throws ArrayIndexOutOfBoundsException, and a
        // mapped value outside 1 to 6 reaches throw null, which raises NullPointerException.
        switch (ProtoMethodSwitch.MAP[methodToInvoke - 1]) {
            case 1: {
                return new ProtoRecord();
            }

            case 2: {
                return new ProtoRecordBuilder(DEFAULT_INSTANCE);
            }

            case 3: {
                Object[] fieldInfo = {"", "", ""};
                return new rf4(DEFAULT_INSTANCE, "", fieldInfo);
            }

            case 4: {
                return DEFAULT_INSTANCE;
            }

            case 5: {
                // Double-checked creation: the volatile field is read without the lock, then
                // rechecked under the class lock so only one EmptyMarker is installed.
                ProtoParser parser = ProtoRecord.parser;
                if (parser == null) {
                    synchronized (ProtoRecord.class) {
                        parser = ProtoRecord.parser;
                        if (parser == null) {
                            parser = new EmptyMarker();
                            ProtoRecord.parser = parser;
                        }
                    }
                }
                return parser;
            }

            case 6: {
                return Byte.valueOf((byte) 1);
            }

            default: {
                throw null;
            }
        }
    }

    private volatile static ProtoParser parser;
}
