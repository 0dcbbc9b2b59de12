/*
 * Holds one protocol-buffer style record of a device name, timing values, byte counters, a sample
 * count and a repeated list of CodecEntry items, with field presence kept as bits in bitField0.
 * Each scalar setter stores its value and sets its bit, and each has method tests that same bit.
 * The entries list starts as a shared immutable empty list, and every list mutator first calls
 * ensureEntriesMutable, which swaps in a mutable copy. The runtime reaches construction, builders
 * and parsing through dynamicMethod, all anchored on the default instance registered in the static
 * block.
 */
package unnamed;

import java.util.List;

public final class CodecListMessage extends ProtoMessage {

    /**
     * Shared empty message created once in the static block; newBuilder and dynamicMethod's
     * builder and parser all start from it.
     */
    private static final CodecListMessage defaultInstance;
    /**
     * Volatile so the double-checked lazy creation in dynamicMethod hands other threads a fully
     * built parser.
     */
    private static volatile MessageSchema2 parser;
    private long bytesIn;
    /**
     * Presence bits: 1 deviceName, 2 startMillis, 4 endMillis, 8 sampleCount, 16 bytesIn, 32
     * bytesOut, 64 duration.
     */
    private int bitField0;
    private String deviceName = "";
    private long bytesOut;
    private long duration;
    private long startMillis;
    private long endMillis;
    /**
     * Starts as the shared EMPTY list, which must not be written; ensureEntriesMutable replaces it
     * before any change.
     */
    private RandomAccessList entries = EmptyProtoLists.EMPTY;
    private int sampleCount;

    static {
        CodecListMessage protoData;

        protoData = new CodecListMessage();
        defaultInstance = protoData;
        ProtoMessage.registerDefaultInstance(CodecListMessage.class, protoData);
    }

    public static CodecListBuilder newBuilder() {
        // The cast holds only if createBuilder yields a CodecListBuilder, the type dynamicMethod
        // builds for code 5.
        return (CodecListBuilder) defaultInstance.createBuilder();
    }

    public final long getEndMillis() {
        return endMillis;
    }

    public final boolean hasSampleCount() {
        return (bitField0 & 8) != 0;
    }

    public final int getSampleCount() {
        return sampleCount;
    }

    public final boolean hasBytesOut() {
        return (bitField0 & 32) != 0;
    }

    public final long getBytesOut() {
        return bytesOut;
    }

    public final boolean hasDuration() {
        return (bitField0 & 64) != 0;
    }

    public final long getDuration() {
        return duration;
    }

    public final void setEntry(int entryIndex, CodecEntry entryValue) {
        // Copies the list first if it is still the shared immutable one, so the default instance's
        // list is never written.
        ensureEntriesMutable();
        entries.set(entryIndex, entryValue);
    }

    public final void addEntry(CodecEntry entryValue) {
        // getClass() on null throws NullPointerException, rejecting a null entry before the list
        // is touched.
        entryValue.getClass();
        ensureEntriesMutable();
        entries.add(entryValue);
    }

    public final void addAllEntries(Iterable entriesToAdd) {
        ensureEntriesMutable();
        Callback.addAll(entriesToAdd, entries);
    }

    public final void clearEntries() {
        // Replaces the field rather than emptying the list in place, so a list already returned by
        // getEntriesList keeps its items; the next mutation copies EMPTY afresh.
        entries = EmptyProtoLists.EMPTY;
    }

    public final void removeEntry(int indexToRemove) {
        ensureEntriesMutable();
        entries.remove(indexToRemove);
    }

    public final void setDeviceName(String deviceName) {
        // The null check runs before the presence bit is set, so a failed call leaves the message
        // unchanged.
        deviceName.getClass();
        bitField0 |= 1;
        this.deviceName = deviceName;
    }

    public final void setStartMillis(long startMillis) {
        bitField0 |= 2;
        this.startMillis = startMillis;
    }

    public final void setEndMillis(long endMillis) {
        bitField0 |= 4;
        this.endMillis = endMillis;
    }

    public final void setBytesIn(long bytesIn) {
        bitField0 |= 16;
        this.bytesIn = bytesIn;
    }

    public final void setBytesOut(long bytesOut) {
        bitField0 |= 32;
        this.bytesOut = bytesOut;
    }

    // Answers the runtime's generic requests: init check, message info, new instance, builder, default instance, parser.
    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        Object object;
        // Codes are shifted down by one: 1 init check, 3 message info, 4 new instance, 5 builder,
        // 6 default instance, 7 parser; 2 and any other value reach throw null, which raises a
        // NullPointerException.
        switch (methodToInvoke - 1) {
            case 0:
                // The init check answers byte 1 whatever the fields hold.
                object = (byte) 1;
                return object;
            case 2: {
                // Built anew on each request; CodecEntry.class in the object array gives the
                // runtime the class of the repeated entries.
                Object initMsg = new ProtoMessageInfo(
                        defaultInstance,
                        "",
                        new Object[]{
                                "", "", CodecEntry.class, "", "", "", "", "", "", ""}
                );


                object = initMsg;

                return object;
            }
            case 3:
                // A fresh instance has every presence bit clear and entries still set to the
                // shared EMPTY list.
                object = new CodecListMessage();
                return object;
            case 4:
                object = new CodecListBuilder(defaultInstance);
                return object;
            case 5:
                object = defaultInstance;
                return object;
            case 6:
                MessageSchema2 messageSchema2 = parser;
                if (messageSchema2 == null) {
                    synchronized (CodecListMessage.class) {
                        // Re-read under the class lock so two threads racing past the first check
                        // create only one parser.
                        messageSchema2 = parser;
                        if (messageSchema2 == null) {
                            messageSchema2 = new DefaultInstanceParser(defaultInstance);
                            parser = messageSchema2;
                        }
                    }
                }
                return messageSchema2;
        }
        throw null;
    }

    public final void setDuration(long duration) {
        bitField0 |= 64;
        this.duration = duration;
    }

    public final void ensureEntriesMutable() {
        RandomAccessList randomAccessList;

        randomAccessList = entries;
        // The cast requires every list stored in entries, EMPTY and the copies alike, to carry the
        // MutableMarker flag.
        if (((MutableMarker) randomAccessList).isMutable) {
            return;
        }
        entries = ProtoLists.mutableCopy(randomAccessList);
    }

    public final List getEntriesList() {
        // Returns the stored list itself; in-place adds and removals on this message show through
        // it until clearEntries or a copy replaces the field.
        return entries;
    }

    public final int getEntriesCount() {
        return entries.size();
    }

    public final CodecEntry getEntry(int position) {
        return (CodecEntry) entries.get(position);
    }

    public final String getDeviceName() {
        return deviceName;
    }

    public final boolean hasStartMillis() {
        return (bitField0 & 2) != 0;
    }

    public final long getStartMillis() {
        return startMillis;
    }

    public final boolean hasEndMillis() {
        return (bitField0 & 4) != 0;
    }
}
