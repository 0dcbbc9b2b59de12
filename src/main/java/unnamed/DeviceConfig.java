/*
 * Protocol buffer message holding device settings: several booleans, a level, a label, an optional
 * header and a repeated list of CodecSettings. The presence of optional fields is tracked as bits
 * in presenceBits. dynamicMethod answers the runtime's numbered requests for a new instance, a
 * builder, the default instance, message info, or a lazily created shared object. New instances
 * are built through newBuilder.
 */
package unnamed;

import java.util.List;

public final class DeviceConfig extends Listener {
    /**
     * Created lazily in dynamicMethod case 6 with double-checked locking; volatile makes the
     * published reference visible to other threads.
     */
    private static volatile MessageSchema2 DEFAULT_INSTANCE2;
    private static final DeviceConfig DEFAULT_INSTANCE = new DeviceConfig();
    private int presenceBits;
    private int level;
    private boolean active;
    private ConfigHeader header_;
    private boolean enabled;
    private boolean locked;
    private boolean muted;
    /**
     * Defaults of an empty string and a shared empty list mean the getters return non-null values
     * until something is set.
     */
    private String label = "";
    private RandomAccessList items = EmptyProtoLists.EMPTY;

    static {
        Listener.registerDefaultInstance(DeviceConfig.class, DEFAULT_INSTANCE);
    }

    public static DefaultStateHolder newBuilder() {
        return (DefaultStateHolder) DEFAULT_INSTANCE.createBuilder();
    }

    public final boolean isLocked() {
        return locked;
    }

    public final boolean hasTimestamp() {
        return (this.presenceBits & 0x40) != 0;
    }

    public final boolean isMuted() {
        return muted;
    }

    public final void setLabel(String value) {
        // Bit 2 marks the label as set; the field alone cannot tell an explicitly set empty label
        // from the default.
        presenceBits |= 2;
        label = value;
    }

    public final void setItem(int index, CodecSettings codecSettings) {
        RandomAccessList list = items;
        // Copy on write: the shared empty list is not mutable, so the first write swaps in a
        // mutable copy stored back in items, and later writes reuse it. set still throws
        // IndexOutOfBoundsException for an index outside the current size.
        if (!((MutableMarker) list).isMutable) {
            list = ProtoLists.mutableCopy(list);
            items = list;
        }
        list.set(index, codecSettings);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // The runtime's method number is 1-based and is mapped to a 0-based case; case 1 and
        // unknown numbers reach throw null, which raises NullPointerException.
        int index = method - 1;
        switch (index) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                // Message info is built from the default instance; CodecSettings.class in the
                // object array gives the element type of the repeated items field.
                return new ProtoMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", CodecSettings.class, "", "", "", "", ""});
            case 3:
                return new DeviceConfig();
            case 4:
                return new DefaultStateHolder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageSchema2 schema = DEFAULT_INSTANCE2;
                if (schema != null) {
                    return schema;
                }
                // The second read inside the lock stops two racing threads from each creating an
                // instance.
                synchronized (DeviceConfig.class) {
                    schema = DEFAULT_INSTANCE2;
                    if (schema == null) {
                        schema = new ProtoDefaultInstance(DEFAULT_INSTANCE);
                        DEFAULT_INSTANCE2 = schema;
                    }
                }
                return schema;
        }
    }

    public final boolean isActive() {
        return (this.presenceBits & 1) != 0;
    }

    public final int getLevel() {
        return this.level;
    }

    public final String getLabel() {
        return this.label;
    }

    public final List getItems() {
        // Returns the backing list itself; after setItem swaps in a copy, a reference returned
        // earlier still points at the old list.
        return this.items;
    }

    public final int getItemCount() {
        return this.items.size();
    }

    public final CodecSettings getItem(int index) {
        return (CodecSettings) this.items.get(index);
    }

    public final boolean hasLevel() {
        return (this.presenceBits & 0x8) != 0;
    }

    public final ConfigHeader getHeader() {
        ConfigHeader configHeader = this.header_;
        // An unset header yields the shared default instance rather than null.
        return configHeader == null ? ConfigHeader.getDefaultInstance() : configHeader;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
