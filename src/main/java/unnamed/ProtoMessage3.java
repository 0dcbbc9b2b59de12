/*
 * Message type built on Listener, with one shared default instance that is registered when the
 * class loads. dynamicMethod answers numbered requests for that default instance, new instances, a
 * CallbackWrapper, the message info and a lazily created parser. The four list fields start out as
 * the same shared empty list. hasName tests presence bit 0 of zzb.
 */
package unnamed;

import java.util.List;

public final class ProtoMessage3 extends Listener {
    /**
     * Volatile so that a parser created under the lock is seen fully built by threads that read it
     * without the lock.
     */
    private static volatile MessageSchema2 parser;
    private static final ProtoMessage3 DEFAULT_INSTANCE = new ProtoMessage3();
    private int zzb;
    private boolean zzh;
    /**
     * Field initializers run in textual order, so each chained field reads a value that is already
     * set, and all four start as ProtoArrayList.EMPTY.
     */
    private RandomAccessList zze = ProtoArrayList.EMPTY;
    private RandomAccessList zzf = zze;
    private RandomAccessList zzg = zzf;
    private RandomAccessList zzi = zzg;

    static {
        // Registered during class loading, so the default is available before any instance is
        // requested.
        Listener.registerDefaultInstance(ProtoMessage3.class, DEFAULT_INSTANCE);
    }

    public static ProtoMessage3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The switch uses i - 1, so i = 1 gives the byte 1, 3 gives the message info, 4 a new
        // message, 5 a CallbackWrapper around the default, 6 the default and 7 the parser; i = 2
        // and any other value throw.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The info is built from the default instance and this table, which pairs entry
                // strings with the classes ProtoListEntry, NameMessage and ConfigUpdateEntry.
                Object[] objArr = {"", "", ProtoListEntry.class, "", NameMessage.class, "", ConfigUpdateEntry.class, "", "", ProtoListEntry.class};
                return new ProtoMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ProtoMessage3();
            case 4:
                return new CallbackWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: a second read inside the lock stops two threads that
                // both saw null from creating two parsers.
                MessageSchema2 messageSchema2 = parser;
                if (messageSchema2 == null) {
                    synchronized (ProtoMessage3.class) {
                        messageSchema2 = parser;
                        if (messageSchema2 == null) {
                            messageSchema2 = new ProtoDefaultInstance(DEFAULT_INSTANCE);
                            parser = messageSchema2;
                        }
                    }
                }
                return messageSchema2;
            default:
                throw null;
        }
    }

    public final List getFirstList() {
        return this.zze;
    }

    public final List getSecondList() {
        return this.zzf;
    }

    public final List getThirdList() {
        return this.zzg;
    }

    /**
     * True only when bit 0 of zzb is set; the other bits of zzb do not matter here.
     */
    public final boolean hasName() {
        return (this.zzb & 1) != 0;
    }

    public final boolean isPresent() {
        return this.zzh;
    }

    /**
     * Unlike the other list getters, this one returns the RandomAccessList type itself.
     */
    public final RandomAccessList getFourthList() {
        return this.zzi;
    }
}
