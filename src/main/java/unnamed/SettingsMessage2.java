/*
 * Holds one protocol-buffer style settings record of seven strings, two longs and two map fields,
 * with presence tracked in bitField0. Each setter stores a value and sets its bit, each clear
 * method removes the bit and restores the default instance's value, and has methods test the bit.
 * Both maps start as the shared EMPTY map and are replaced through mutableCopy the first time
 * their getters find them not flagged mutable. Construction, builders and parsing go through
 * dynamicMethod, rooted in the default instance registered at class load.
 */
package unnamed;

public final class SettingsMessage2 extends ProtoMessage {
    /**
     * Created in the static block; each clear method copies its field back from it.
     */
    private static final SettingsMessage2 defaultInstance;
    private static volatile MessageSchema2 parser;
    /**
     * Presence bits: 1 name, 2 label, 4 comment, 8 count, 16 hint, 32 note, 64 tag, 128 total, 256
     * path.
     */
    private int bitField0;
    private long count;
    private ProtoMapField payloadBytes;
    private long total;
    /**
     * Field initializers run in declaration order, so this line gives EMPTY to both payloadBytes,
     * declared earlier without a value, and headerBytes.
     */
    private ProtoMapField headerBytes = payloadBytes = ProtoMapField.EMPTY;
    private String name = "";
    private String label = "";
    private String comment = "";
    private String hint = "";
    private String note = "";
    private String tag = "";
    private String path = "";

    static {
        SettingsMessage2 protoData;
        protoData = new SettingsMessage2();
        defaultInstance = protoData;
        ProtoMessage.registerDefaultInstance(SettingsMessage2.class, protoData);
    }

    public static WrappedCallback newBuilder() {
        return (WrappedCallback) defaultInstance.createBuilder();
    }

    public static SettingsMessage2 getDefaultInstance() {
        return defaultInstance;
    }

    public final ProtoMapField getPayloadBytes() {
        ProtoMapField result;
        result = payloadBytes;
        // A map not flagged mutable, such as EMPTY, is swapped for the result of mutableCopy and
        // stored, so callers receive a map they can change and later calls return that stored map.
        if (!result.isMutable) {
            result = result.mutableCopy();
            payloadBytes = result;
        }
        return result;
    }

    public final ProtoMapField getHeaderBytes() {
        ProtoMapField result;
        result = headerBytes;
        // Same steps as getPayloadBytes, applied to headerBytes.
        if (!result.isMutable) {
            result = result.mutableCopy();
            headerBytes = result;
        }
        return result;
    }

    public final void setPath(String pathValue) {
        bitField0 |= 256;
        path = pathValue;
    }

    public final void clearPath() {
        // ~256 keeps every bit except path's, so the other presence flags survive.
        bitField0 &= ~256;
        // Restores the default instance's path, empty as the static block constructs it.
        path = defaultInstance.path;
    }

    public final boolean hasName() {
        return (bitField0 & 1) != 0;
    }

    public final String getName() {
        return name;
    }

    public final boolean hasLabel() {
        return (bitField0 & 2) != 0;
    }

    public final String getLabel() {
        return label;
    }

    public final boolean hasComment() {
        return (bitField0 & 4) != 0;
    }

    public final String getComment() {
        return comment;
    }

    public final boolean hasCount() {
        return (bitField0 & 8) != 0;
    }

    public final long getCount() {
        return count;
    }

    public final boolean hasHint() {
        return (bitField0 & 16) != 0;
    }

    public final String getHint() {
        return hint;
    }

    public final boolean hasNote() {
        return (bitField0 & 32) != 0;
    }

    public final String getNote() {
        return note;
    }

    public final boolean hasTag() {
        return (bitField0 & 64) != 0;
    }

    public final String getTag() {
        return tag;
    }

    public final boolean hasTotal() {
        return (bitField0 & 128) != 0;
    }

    public final long getTotal() {
        return total;
    }

    public final boolean hasPath() {
        return (bitField0 & 256) != 0;
    }

    public final String getPath() {
        return path;
    }

    public final void setName(String nameValue) {
        bitField0 |= 1;
        name = nameValue;
    }

    public final void clearName() {
        // -2 is ~1 in two's complement, clearing only the name bit; the other clear methods use
        // -3, -5, -17, -33 and -65 the same way for bits 2, 4, 16, 32 and 64.
        bitField0 &= -2;
        name = defaultInstance.name;
    }

    public final void setLabel(String labelValue) {
        bitField0 |= 2;
        label = labelValue;
    }

    public final void clearLabel() {
        bitField0 &= -3;
        label = defaultInstance.label;
    }

    public final void setComment(String commentValue) {
        bitField0 |= 4;
        comment = commentValue;
    }

    public final void clearComment() {
        bitField0 &= -5;
        comment = defaultInstance.comment;
    }

    public final void setCount(long countValue) {
        bitField0 |= 8;
        count = countValue;
    }

    public final void setHint(String hintValue) {
        bitField0 |= 16;
        hint = hintValue;
    }

    public final void clearHint() {
        bitField0 &= -17;
        hint = defaultInstance.hint;
    }

    public final void setNote(String noteValue) {
        bitField0 |= 32;
        note = noteValue;
    }

    public final void clearNote() {
        bitField0 &= -33;
        note = defaultInstance.note;
    }

    public final void setTag(String tagValue) {
        bitField0 |= 64;
        tag = tagValue;
    }

    public final void clearTag() {
        bitField0 &= -65;
        tag = defaultInstance.tag;
    }

    public final void setTotal(long totalValue) {
        bitField0 |= 128;
        total = totalValue;
    }

    // Answers the runtime's generic requests: init check, message info, new instance, builder, default instance, parser.
    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        MessageSchema2 currentParser;
        // The code is reduced by one before the switch: 1 init check, 3 message info, 4 new
        // instance, 5 builder, 6 default instance, 7 parser; 2 and anything else fall to throw
        // null, a NullPointerException.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                // PayloadBytesEntry.defaultEntry and HeaderBytesEntry.defaultEntry in the object
                // array give the runtime the entry types for the two map fields; the other
                // elements are strings passed on as they are.
                Object initMsg = new ProtoMessageInfo(
                        defaultInstance,
                        "",
                        new Object[] {
                            "", "", "", "", "", "", "", "", "", "", PayloadBytesEntry.defaultEntry, "", HeaderBytesEntry.defaultEntry,
                            ""
                        });
                return initMsg;
            }
            case 3:
                return new SettingsMessage2();
            case 4:
                // WrappedCallback is the builder type that newBuilder casts to.
                return new WrappedCallback(defaultInstance);
            case 5:
                return defaultInstance;
            case 6:
                currentParser = parser;
                if (currentParser == null) {
                    synchronized (SettingsMessage2.class) {
                        // Second read under the class lock; with the volatile field this creates
                        // one parser even when threads race.
                        currentParser = parser;
                        if (currentParser == null) {
                            parser = new DefaultInstanceParser(defaultInstance);
                            currentParser = parser;
                        }
                    }
                }
                return currentParser;
        }
        throw null;
    }
}
