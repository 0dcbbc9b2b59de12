/*
 * Message type with a name, a three-bit presence mask, an enabled flag, a stored mode number and a
 * list of items. dynamicMethod dispatches on a method number to hand out message info, new
 * instances, a builder, the shared default instance or a lazily created parser, and the default
 * instance is registered with Listener when the class loads.
 */
package unnamed;

public final class ConfigMessage extends Listener {
    private String name = "";
    /**
     * Bits 1, 2 and 4 back hasFirstFlag, hasSecondFlag and hasThirdFlag.
     */
    private int presenceBits;
    private boolean enabled;
    private int mode;
    private RandomAccessList items = EmptyProtoLists.EMPTY;
    private static final ConfigMessage DEFAULT_INSTANCE = new ConfigMessage();
    /**
     * volatile so the double-checked creation in dynamicMethod publishes a fully built parser to
     * other threads.
     */
    private static volatile MessageSchema2 parser;

    public final boolean hasFirstFlag() {
        return (this.presenceBits & 1) != 0;
    }

    public final boolean hasSecondFlag() {
        return (this.presenceBits & 2) != 0;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean hasThirdFlag() {
        return (this.presenceBits & 4) != 0;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final RandomAccessList getItems() {
        return this.items;
    }

    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Maps stored values 0 to 6 onto 1 to 7; anything else gives 0, which is raised to 1, so the
     * result is always 1 to 7. Example: mode 3 returns 4, and mode 9 returns 1, the same as mode
     * 0.
     */
    public final int getModeValue() {
        int n;
        switch (this.mode) {
            case 0: {
                n = 1;
                break;
            }
            case 1: {
                n = 2;
                break;
            }
            case 2: {
                n = 3;
                break;
            }
            case 3: {
                n = 4;
                break;
            }
            case 4: {
                n = 5;
                break;
            }
            case 5: {
                n = 6;
                break;
            }
            case 6: {
                n = 7;
                break;
            }
            default: {
                n = 0;
            }
        }
        if (n == 0) {
            n = 1;
        }
        return n;
    }

    @Override
    public final Object dynamicMethod(int methodToDispatch) {
        // The argument is shifted down by one, so 1 returns the byte 1, 3 the message info, 4 a
        // new instance, 5 a builder, 6 the default instance and 7 the parser.
        switch (methodToDispatch - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objectArray = new Object[]{"", "", ProtoConstants.verifier, "", "", ""};
                return new ProtoMessageInfo(DEFAULT_INSTANCE
                        , "", objectArray);
            }
            case 3: {
                return new ConfigMessage();
            }
            case 4: {
                return new MessageBuilder(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                MessageSchema2 messageLite = parser;
                if (messageLite == null) {
                    Class clazz = ConfigMessage.class;
                    // The field is read again under the class lock so only one parser is created
                    // even when two threads both find it null.
                    synchronized (clazz) {
                        messageLite = parser;
                        if (messageLite == null) {
                            messageLite = new ProtoDefaultInstance(DEFAULT_INSTANCE);
                            parser = messageLite;
                        }
                    }
                }
                return messageLite;
            }
        }
        throw null;
    }

    static {
        // Runs after DEFAULT_INSTANCE is assigned, since static initializers run in textual order.
        Listener.registerDefaultInstance(ConfigMessage.class, DEFAULT_INSTANCE);
    }
}
