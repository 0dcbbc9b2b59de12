/*
 * Message type with four repeated fields: two held as a94 lists of type g94 and two as b94 lists,
 * each starting at a shared empty constant. The add methods make a field writable before
 * appending, the clear methods put the shared constant back, and the getters hand out the live
 * field. dynamicMethod answers numbered requests for the default instance, a new instance, a
 * builder, schema data and a lazily built parser.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class DeviceProfileMessage extends Listener {
    /**
     * Built once in the static block and registered through Listener.m; newBuilder and
     * dynamicMethod both start from it.
     */
    private static final DeviceProfileMessage DEFAULT_INSTANCE;
    /**
     * Created on first request in dynamicMethod; volatile so the unlocked read sees a fully
     * published value.
     */
    private static volatile MessageSchema2 PARSER;
    private a94 firstInner_ = g94.e;
    private a94 secondInner_ = g94.e;
    private b94 thirdInner_ = ja4.e;
    private b94 fourthInner_ = ja4.e;

    static {
        DeviceProfileMessage deviceProfileMessage = new DeviceProfileMessage();
        DEFAULT_INSTANCE = deviceProfileMessage;
        Listener.m(DeviceProfileMessage.class, deviceProfileMessage);
    }

    public static DeviceProfileMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static zu4 newBuilder() {
        return (zu4) DEFAULT_INSTANCE.h();
    }

    /**
     * Before appending, a field whose MutableMarker flag a is false is swapped for zzg(size +
     * size), so a three-element list is replaced by zzg(6); Callback.b then appends into the new
     * field. Each add method follows the same pattern, with f73.s for the b94 fields.
     */
    public final void addAllFirstInner(Iterable iterable) {
        a94 firstInner = this.firstInner_;
        if (!((MutableMarker) firstInner).a) {
            g94 list = (g94) firstInner;
            int size = list.c;
            firstInner = list.zzg(size + size);
            this.firstInner_ = firstInner;
        }
        Callback.b(iterable, firstInner);
    }

    public final void addAllSecondInner(List list) {
        a94 secondInner = this.secondInner_;
        if (!((MutableMarker) secondInner).a) {
            g94 intList = (g94) secondInner;
            int size = intList.c;
            secondInner = intList.zzg(size + size);
            this.secondInner_ = secondInner;
        }
        Callback.b(list, secondInner);
    }

    public final void addAllThirdInner(ArrayList arrayList) {
        b94 thirdInner = this.thirdInner_;
        if (!((MutableMarker) thirdInner).a) {
            thirdInner = f73.s(thirdInner);
            this.thirdInner_ = thirdInner;
        }
        Callback.b(arrayList, thirdInner);
    }

    public final void addAllFourthInner(Iterable iterable) {
        b94 fourthInner = this.fourthInner_;
        if (!((MutableMarker) fourthInner).a) {
            fourthInner = f73.s(fourthInner);
            this.fourthInner_ = fourthInner;
        }
        Callback.b(iterable, fourthInner);
    }

    /**
     * Each clear restores the shared empty constant rather than emptying the current list.
     */
    public final void clearFirstInner() {
        this.firstInner_ = g94.e;
    }

    public final void clearSecondInner() {
        this.secondInner_ = g94.e;
    }

    public final void clearThirdInner() {
        this.thirdInner_ = ja4.e;
    }

    public final void clearFourthInner() {
        this.fourthInner_ = ja4.e;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The request code is shifted down by one: 1 gives byte 1, 3 the schema object ka4, 4 a
        // new instance, 5 a builder, 6 the default instance and 7 the parser; 2 and any other code
        // reach throw null, which raises NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new ka4(DEFAULT_INSTANCE, "", new Object[]{"", "", "", qt4.class, "", ev4.class});
            case 3:
                return new DeviceProfileMessage();
            case 4:
                return new zu4(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageSchema2 messageSchema2;
                MessageSchema2 messageSchema22 = PARSER;
                if (messageSchema22 == null) {
                    // Double-checked locking: the field is read again under the class lock, so
                    // only one ProtoDefaultInstance is stored even when several threads race here.
                    synchronized (DeviceProfileMessage.class) {
                        messageSchema2 = PARSER;
                        if (messageSchema2 == null) {
                            messageSchema2 = new ProtoDefaultInstance(DEFAULT_INSTANCE);
                            PARSER = messageSchema2;
                        }
                    }
                    return messageSchema2;
                }
                return messageSchema22;
            default:
                throw null;
        }
    }

    public final List getFirstInnerList() {
        return this.firstInner_;
    }

    /**
     * The counts for the first two fields cast to g94, the same type the add methods cast them to.
     */
    public final int getFirstInnerCount() {
        return ((g94) this.firstInner_).size();
    }

    public final List getSecondInnerList() {
        return this.secondInner_;
    }

    public final int getSecondInnerCount() {
        return ((g94) this.secondInner_).size();
    }

    public final b94 getThirdInnerList() {
        return this.thirdInner_;
    }

    public final int getThirdInnerCount() {
        return this.thirdInner_.size();
    }

    public final b94 getFourthInnerList() {
        return this.fourthInner_;
    }

    public final int getFourthInnerCount() {
        return this.fourthInner_.size();
    }
}
